/*
 * Declares a table of named integer identifiers as public static fields of one final class; it
 * holds no logic, so other code reads a field by name and uses the number it holds. The 1078
 * values form one unbroken run: each field equals 0x7f0a0000 plus its zero-based position in
 * declaration order, running from 0x7f0a0000 to 0x7f0a0435. The declarations are sorted by name in
 * the order String.compareTo gives, which compares UTF-16 code units, so a name's alphabetical
 * place fixes its number. Because the numbers rise by exactly one per field, every value is
 * distinct, and comparing two fields' numbers gives the same result as comparing their names.
 */
package app.resources2;

/**
 * The class declares no methods and only static fields, so it is used through its fields and never
 * through an instance. None of the fields is final, which has two language-level effects: none is
 * a constant expression, so the values cannot be used as case labels in a switch statement and are
 * not inlined into code that reads them; and any class can assign a new value. The distinct,
 * sorted, base-plus-position properties hold for the values exactly as written here, not for any
 * value assigned later at run time.
 */
public final class ResourceIds {
    /**
     * Position 0, so the value is the base 0x7f0a0000 with nothing added, and every later field is
     * this base plus its own position. Names with an uppercase first letter come first because
     * String.compareTo compares code units: 'A' to 'Z' are 0x41 to 0x5A, the underscore is 0x5F,
     * and 'a' to 'z' are 0x61 to 0x7A, so uppercase sorts ahead of the underscore, which sorts
     * ahead of lowercase.
     */
    public static int ALT = 0x7f0a0000;

    /**
     * Position 1, value 0x7f0a0000 + 1. It comes before BOTTOM_START because the two names match
     * through "BOTTOM_" and first differ at 'E' (0x45) against 'S' (0x53), and the smaller code
     * unit wins.
     */
    public static int BOTTOM_END = 0x7f0a0001;

    public static int BOTTOM_START = 0x7f0a0002;

    /**
     * Position 3. CTRL sorts ahead of CropOverlayView even though "Cr" would follow "Ct" if case
     * were ignored: the second characters are 'T' (0x54) and 'r' (0x72), and the comparison is by
     * code unit, so case decides.
     */
    public static int CTRL = 0x7f0a0003;

    /**
     * Position 4, so the value is 0x7f0a0004. With the previous field this shows that a mixed-case
     * name is placed by the code unit of its first differing character, not by the letter's place
     * in the alphabet.
     */
    public static int CropOverlayView = 0x7f0a0004;

    public static int CropProgressBar = 0x7f0a0005;

    public static int FUNCTION = 0x7f0a0006;

    /**
     * Position 7 (0x7f0a0007). The underscore inside this name affects only where it falls
     * relative to names sharing the prefix "ImageView"; it follows FUNCTION because 'I' (0x49) is
     * greater than 'F' (0x46).
     */
    public static int ImageView_image = 0x7f0a0007;

    public static int LogsList = 0x7f0a0008;

    public static int META = 0x7f0a0009;

    public static int NO_DEBUG = 0x7f0a000a;

    public static int SHIFT = 0x7f0a000b;

    /**
     * Position 12 (0x0c). It follows SHIFT because the names share "SH" and then compare 'I'
     * (0x49) with 'O' (0x4F). Among the three "SHOW_" names, the character after the underscore
     * orders them, and PATH precedes PROGRESS at 'A' (0x41) against 'R' (0x52).
     */
    public static int SHOW_ALL = 0x7f0a000c;

    public static int SHOW_PATH = 0x7f0a000d;

    public static int SHOW_PROGRESS = 0x7f0a000e;

    public static int SYM = 0x7f0a000f;

    public static int TOP_END = 0x7f0a0010;

    /**
     * Position 17 (0x11). It is the last of the 18 names with an uppercase first letter, which
     * take positions 0 through 17.
     */
    public static int TOP_START = 0x7f0a0011;

    /**
     * Position 18 (0x12), the first name starting with a lowercase letter. The step from 0x11 on
     * the previous field to 0x12 here shows the run continues across the change of case with no
     * gap.
     */
    public static int above_wv_placeholder = 0x7f0a0012;

    public static int accelerate = 0x7f0a0013;

    /**
     * Position 20 (0x14). It precedes the numbered names that follow because, after the shared
     * "accessibility_", 'a' (0x61) is smaller than 'c' (0x63).
     */
    public static int accessibility_action_clickable_span = 0x7f0a0014;

    /**
     * Position 21 (0x15), the first of 32 numbered names with suffixes 0 through 31. Suffixes are
     * ordered as text, character by character, not by numeric value, so the declaration order is
     * 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9.
     */
    public static int accessibility_custom_action_0 = 0x7f0a0015;

    public static int accessibility_custom_action_1 = 0x7f0a0016;

    /**
     * Position 23 (0x17). Suffix 10 comes right after suffix 1 because "1" is a prefix of "10",
     * and a shorter string that is a prefix of a longer one sorts first.
     */
    public static int accessibility_custom_action_10 = 0x7f0a0017;

    public static int accessibility_custom_action_11 = 0x7f0a0018;

    public static int accessibility_custom_action_12 = 0x7f0a0019;

    public static int accessibility_custom_action_13 = 0x7f0a001a;

    public static int accessibility_custom_action_14 = 0x7f0a001b;

    public static int accessibility_custom_action_15 = 0x7f0a001c;

    public static int accessibility_custom_action_16 = 0x7f0a001d;

    public static int accessibility_custom_action_17 = 0x7f0a001e;

    public static int accessibility_custom_action_18 = 0x7f0a001f;

    public static int accessibility_custom_action_19 = 0x7f0a0020;

    /**
     * Position 33 (0x21). Suffix 2 follows suffix 19 at position 32 (0x20), because the first
     * digits '1' (0x31) and '2' (0x32) settle the comparison before the string lengths are
     * considered.
     */
    public static int accessibility_custom_action_2 = 0x7f0a0021;

    public static int accessibility_custom_action_20 = 0x7f0a0022;

    public static int accessibility_custom_action_21 = 0x7f0a0023;

    public static int accessibility_custom_action_22 = 0x7f0a0024;

    public static int accessibility_custom_action_23 = 0x7f0a0025;

    public static int accessibility_custom_action_24 = 0x7f0a0026;

    public static int accessibility_custom_action_25 = 0x7f0a0027;

    public static int accessibility_custom_action_26 = 0x7f0a0028;

    public static int accessibility_custom_action_27 = 0x7f0a0029;

    public static int accessibility_custom_action_28 = 0x7f0a002a;

    public static int accessibility_custom_action_29 = 0x7f0a002b;

    public static int accessibility_custom_action_3 = 0x7f0a002c;

    public static int accessibility_custom_action_30 = 0x7f0a002d;

    public static int accessibility_custom_action_31 = 0x7f0a002e;

    public static int accessibility_custom_action_4 = 0x7f0a002f;

    public static int accessibility_custom_action_5 = 0x7f0a0030;

    public static int accessibility_custom_action_6 = 0x7f0a0031;

    public static int accessibility_custom_action_7 = 0x7f0a0032;

    public static int accessibility_custom_action_8 = 0x7f0a0033;

    /**
     * Position 52 (0x34), the last numbered name. The numbered block runs from 21 to 52, which is
     * 52 - 21 + 1 = 32 entries, one for each suffix 0 through 31.
     */
    public static int accessibility_custom_action_9 = 0x7f0a0034;

    /**
     * Position 53 (0x35). A digit sorts before every letter, because '0' is 0x30 and 'D' is 0x44,
     * so this name precedes actionDown.
     */
    public static int action0 = 0x7f0a0035;

    public static int actionDown = 0x7f0a0036;

    /**
     * Position 55 (0x37), right after actionDown at 54, because "actionDown" is a prefix of this
     * name.
     */
    public static int actionDownUp = 0x7f0a0037;

    public static int actionUp = 0x7f0a0038;

    /**
     * Position 57 (0x39). It follows actionUp at 56 because '_' (0x5F) is greater than 'U' (0x55).
     * So every "action" name whose next character is a digit or uppercase letter precedes every
     * "action_" name.
     */
    public static int action_about = 0x7f0a0039;

    public static int action_bar = 0x7f0a003a;

    public static int action_bar_activity_content = 0x7f0a003b;

    public static int action_bar_container = 0x7f0a003c;

    public static int action_bar_root = 0x7f0a003d;

    public static int action_bar_spinner = 0x7f0a003e;

    public static int action_bar_subtitle = 0x7f0a003f;

    public static int action_bar_title = 0x7f0a0040;

    public static int action_container = 0x7f0a0041;

    public static int action_context_bar = 0x7f0a0042;

    public static int action_delete = 0x7f0a0043;

    public static int action_divider = 0x7f0a0044;

    public static int action_edit = 0x7f0a0045;

    public static int action_export = 0x7f0a0046;

    public static int action_image = 0x7f0a0047;

    public static int action_import = 0x7f0a0048;

    public static int action_menu_divider = 0x7f0a0049;

    public static int action_menu_presenter = 0x7f0a004a;

    public static int action_mode_bar = 0x7f0a004b;

    public static int action_mode_bar_stub = 0x7f0a004c;

    public static int action_mode_close_button = 0x7f0a004d;

    public static int action_print = 0x7f0a004e;

    public static int action_save = 0x7f0a004f;

    public static int action_select_all = 0x7f0a0050;

    public static int action_settings = 0x7f0a0051;

    public static int action_share = 0x7f0a0052;

    public static int action_start_selection = 0x7f0a0053;

    public static int action_tag = 0x7f0a0054;

    public static int action_text = 0x7f0a0055;

    /**
     * Position 86 (0x56). It comes after the whole "action_" group, ending with action_text at 85,
     * because at the seventh character '_' (0x5F) is smaller than 's' (0x73).
     */
    public static int actions = 0x7f0a0056;

    public static int activity_chooser_view_content = 0x7f0a0057;

    public static int activity_maps_stuff = 0x7f0a0058;

    public static int add = 0x7f0a0059;

    public static int addLogoLabel = 0x7f0a005a;

    public static int addPhoneView = 0x7f0a005b;

    public static int additionalPhonesBox = 0x7f0a005c;

    public static int addrErrHint = 0x7f0a005d;

    public static int address = 0x7f0a005e;

    public static int addressBtn = 0x7f0a005f;

    public static int addressInput = 0x7f0a0060;

    public static int address_input_box = 0x7f0a0061;

    public static int address_input_label = 0x7f0a0062;

    public static int adjust_height = 0x7f0a0063;

    public static int adjust_width = 0x7f0a0064;

    public static int advertBox = 0x7f0a0065;

    public static int afterCall_contact = 0x7f0a0066;

    public static int afterCall_contactActionsLayout = 0x7f0a0067;

    public static int afterCall_hourTV = 0x7f0a0068;

    public static int afterCall_mainLayout = 0x7f0a0069;

    public static int afterCall_reminderActionsLayout = 0x7f0a006a;

    public static int afterCall_title = 0x7f0a006b;

    public static int agreeLabel = 0x7f0a006c;

    public static int alertTitle = 0x7f0a006d;

    public static int aligned = 0x7f0a006e;

    public static int all = 0x7f0a006f;

    /**
     * Position 112 (0x70), one after all at 111 (0x6f). "all" is a prefix of this name, so the
     * shorter name takes the earlier number.
     */
    public static int allStates = 0x7f0a0070;

    public static int all_application_main = 0x7f0a0071;

    public static int always = 0x7f0a0072;

    public static int amPmPicker = 0x7f0a0073;

    public static int anchor = 0x7f0a0074;

    public static int anchorAddr = 0x7f0a0075;

    public static int anchorContactName = 0x7f0a0076;

    public static int anchorEmail = 0x7f0a0077;

    public static int anchorFb = 0x7f0a0078;

    public static int anchorInsta = 0x7f0a0079;

    public static int anchorMainPhone = 0x7f0a007a;

    public static int anchorName = 0x7f0a007b;

    public static int anchorWeb = 0x7f0a007c;

    /**
     * Position 125 (0x7d). It follows anchorWeb at 124 because 'W' (0x57) is smaller than '_'
     * (0x5F), so all camel-case "anchor" names come before the underscore ones.
     */
    public static int anchor_center_tab_app = 0x7f0a007d;

    public static int anchor_center_tab_da = 0x7f0a007e;

    public static int anchor_center_tab_sb = 0x7f0a007f;

    public static int anchor_tab_settings = 0x7f0a0080;

    public static int androidx_window_activity_scope = 0x7f0a0081;

    public static int animateToEnd = 0x7f0a0082;

    public static int animateToStart = 0x7f0a0083;

    public static int antiClockwise = 0x7f0a0084;

    public static int anticipate = 0x7f0a0085;

    public static int app_bar_layout = 0x7f0a0086;

    public static int app_label_box = 0x7f0a0087;

    public static int appbar = 0x7f0a0088;

    public static int appbar_text_container = 0x7f0a0089;

    public static int arc = 0x7f0a008a;

    public static int arrow = 0x7f0a008b;

    public static int arrowCallUs = 0x7f0a008c;

    public static int asConfigured = 0x7f0a008d;

    public static int async = 0x7f0a008e;

    public static int auto = 0x7f0a008f;

    public static int autoComplete = 0x7f0a0090;

    public static int autoCompleteToEnd = 0x7f0a0091;

    public static int autoCompleteToStart = 0x7f0a0092;

    public static int autoLaunchBox = 0x7f0a0093;

    public static int autoLaunchSwitcher = 0x7f0a0094;

    public static int autolaunchSubTitle = 0x7f0a0095;

    public static int autolaunchTitle = 0x7f0a0096;

    /**
     * Position 151 (0x97): 9 × 16 + 7 = 151. To find a field's position, subtract the base
     * 0x7f0a0000 and read the remaining hex as a count.
     */
    public static int back = 0x7f0a0097;

    public static int background = 0x7f0a0098;

    public static int badge_anchor = 0x7f0a0099;

    public static int banner_container = 0x7f0a009a;

    public static int barrier = 0x7f0a009b;

    public static int baseline = 0x7f0a009c;

    public static int beginOnFirstDraw = 0x7f0a009d;

    public static int beginning = 0x7f0a009e;

    public static int below_wv_placeholder = 0x7f0a009f;

    public static int bestChoice = 0x7f0a00a0;

    public static int bg_gradient = 0x7f0a00a1;

    public static int bg_gradient_main = 0x7f0a00a2;

    public static int blocking = 0x7f0a00a3;

    public static int blur = 0x7f0a00a4;

    public static int bottom = 0x7f0a00a5;

    public static int bottomTabBox = 0x7f0a00a6;

    public static int bottom_half = 0x7f0a00a7;

    public static int bottom_margin = 0x7f0a00a8;

    public static int bottom_part = 0x7f0a00a9;

    public static int bottom_part_background = 0x7f0a00aa;

    public static int bottom_separator = 0x7f0a00ab;

    public static int bottom_sheet_background = 0x7f0a00ac;

    public static int bottom_tab_box = 0x7f0a00ad;

    public static int bounce = 0x7f0a00ae;

    public static int bounceBoth = 0x7f0a00af;

    public static int bounceEnd = 0x7f0a00b0;

    public static int bounceStart = 0x7f0a00b1;

    /**
     * Position 178 (0xb2 = 11 × 16 + 2). It begins a run of "btn" names with an uppercase fourth
     * character, all of which precede the "btn_" names.
     */
    public static int btnAddAdditionalPhone = 0x7f0a00b2;

    public static int btnAddContact = 0x7f0a00b3;

    public static int btnAddCustomField = 0x7f0a00b4;

    public static int btnAgree = 0x7f0a00b5;

    public static int btnBack = 0x7f0a00b6;

    public static int btnBackStab = 0x7f0a00b7;

    public static int btnCancel = 0x7f0a00b8;

    public static int btnCheckStatus = 0x7f0a00b9;

    public static int btnConfirm = 0x7f0a00ba;

    public static int btnDelete = 0x7f0a00bb;

    public static int btnEdit = 0x7f0a00bc;

    public static int btnJoin = 0x7f0a00bd;

    public static int btnLogin = 0x7f0a00be;

    public static int btnNegative = 0x7f0a00bf;

    public static int btnNext = 0x7f0a00c0;

    public static int btnOk = 0x7f0a00c1;

    public static int btnOpen = 0x7f0a00c2;

    public static int btnPositive = 0x7f0a00c3;

    public static int btnRegister = 0x7f0a00c4;

    public static int btnSchedule = 0x7f0a00c5;

    public static int btnScheduleIcon = 0x7f0a00c6;

    public static int btnScheduleText = 0x7f0a00c7;

    public static int btnSeeMore = 0x7f0a00c8;

    public static int btnSet = 0x7f0a00c9;

    public static int btnShare = 0x7f0a00ca;

    public static int btnShowCaseIgnore = 0x7f0a00cb;

    public static int btnShowCaseNext = 0x7f0a00cc;

    public static int btnSignup = 0x7f0a00cd;

    public static int btnSkip = 0x7f0a00ce;

    public static int btnSpeak = 0x7f0a00cf;

    public static int btnToLogin = 0x7f0a00d0;

    /**
     * Position 209 (0xd1). It follows btnToLogin at 208 because 'T' (0x54) is smaller than '_'
     * (0x5F). The digit suffixes 1, 2, 3 then precede btn_cancel because digits sort before
     * lowercase letters.
     */
    public static int btn_1 = 0x7f0a00d1;

    public static int btn_2 = 0x7f0a00d2;

    public static int btn_3 = 0x7f0a00d3;

    public static int btn_cancel = 0x7f0a00d4;

    public static int btn_close = 0x7f0a00d5;

    public static int btn_close_popup = 0x7f0a00d6;

    public static int btn_custom_remind = 0x7f0a00d7;

    public static int btn_later = 0x7f0a00d8;

    public static int btn_minus = 0x7f0a00d9;

    public static int btn_minus_icon = 0x7f0a00da;

    public static int btn_negative = 0x7f0a00db;

    public static int btn_ok = 0x7f0a00dc;

    public static int btn_plus = 0x7f0a00dd;

    public static int btn_plus_icon = 0x7f0a00de;

    public static int btn_positive = 0x7f0a00df;

    public static int btn_search = 0x7f0a00e0;

    public static int btn_see_more = 0x7f0a00e1;

    public static int btn_see_profile = 0x7f0a00e2;

    public static int btn_share = 0x7f0a00e3;

    public static int btn_show_hide_campaign_field = 0x7f0a00e4;

    public static int btn_snooze = 0x7f0a00e5;

    public static int btn_snooze_confirm = 0x7f0a00e6;

    public static int btn_sound_off = 0x7f0a00e7;

    public static int btn_to_chart_page = 0x7f0a00e8;

    public static int btn_to_timer_page = 0x7f0a00e9;

    /**
     * Position 234 (0xea). Every "btn_" name precedes this one because, at the fourth character,
     * '_' (0x5F) is smaller than 's' (0x73).
     */
    public static int btns_box = 0x7f0a00ea;

    public static int bubble_anchor = 0x7f0a00eb;

    /**
     * Position 236 (0xec = 14 × 16 + 12). It precedes buttonAdd because it is a prefix of it, and
     * that name in turn precedes the "button_" names because 'A' is smaller than '_'.
     */
    public static int button = 0x7f0a00ec;

    public static int buttonAdd = 0x7f0a00ed;

    public static int buttonCancel = 0x7f0a00ee;

    public static int buttonOk = 0x7f0a00ef;

    public static int buttonPanel = 0x7f0a00f0;

    public static int buttonTab0 = 0x7f0a00f1;

    public static int buttonTab1 = 0x7f0a00f2;

    /**
     * Position 243 (0xf3), right after buttonTab1 at 242 (0xf2). The order again comes from 'T'
     * (0x54) being smaller than '_' (0x5F) at the first differing character.
     */
    public static int button_1 = 0x7f0a00f3;

    public static int button_2 = 0x7f0a00f4;

    public static int button_3 = 0x7f0a00f5;

    public static int button_box = 0x7f0a00f6;

    public static int button_close_advert = 0x7f0a00f7;

    public static int button_floating_action_welcome = 0x7f0a00f8;

    public static int button_panel = 0x7f0a00f9;

    public static int buttons_container = 0x7f0a00fa;

    public static int buttons_inner_container = 0x7f0a00fb;

    public static int cache_measures = 0x7f0a00fc;

    public static int cached_background_container = 0x7f0a00fd;

    public static int callDate = 0x7f0a00fe;

    /**
     * Position 255 (0xff), the largest position whose low 16 bits fit in one byte. The next field
     * has 0x100.
     */
    public static int callDuration = 0x7f0a00ff;

    /**
     * Position 256 (0x100). The carry into a third hex digit does not break the run: the value is
     * still the previous one plus 1, and nothing else in the class depends on the byte boundary.
     */
    public static int callImage = 0x7f0a0100;

    public static int callMeasure = 0x7f0a0101;

    public static int callUsBtn = 0x7f0a0102;

    public static int callUsBtnsBox = 0x7f0a0103;

    public static int call_contact = 0x7f0a0104;

    public static int caller_name = 0x7f0a0105;

    public static int caller_text = 0x7f0a0106;

    public static int camera_container = 0x7f0a0107;

    public static int cancel_action = 0x7f0a0108;

    public static int cancel_button = 0x7f0a0109;

    public static int card_view = 0x7f0a010a;

    public static int carryVelocity = 0x7f0a010b;

    public static int cbAgreeTerms = 0x7f0a010c;

    public static int cbDontAskAgain = 0x7f0a010d;

    public static int center = 0x7f0a010e;

    public static int centerCrop = 0x7f0a010f;

    public static int centerInside = 0x7f0a0110;

    public static int center_anchor = 0x7f0a0111;

    public static int center_horizontal = 0x7f0a0112;

    public static int center_vertical = 0x7f0a0113;

    public static int chain = 0x7f0a0114;

    public static int chain2 = 0x7f0a0115;

    public static int chains = 0x7f0a0116;

    public static int change_contact = 0x7f0a0117;

    public static int change_contact_log = 0x7f0a0118;

    public static int chart1 = 0x7f0a0119;

    public static int chat_contact = 0x7f0a011a;

    public static int checkbox = 0x7f0a011b;

    public static int checked = 0x7f0a011c;

    public static int chip = 0x7f0a011d;

    public static int chip1 = 0x7f0a011e;

    public static int chip2 = 0x7f0a011f;

    public static int chip3 = 0x7f0a0120;

    public static int chip_group = 0x7f0a0121;

    public static int chooseOnMapBtn = 0x7f0a0122;

    public static int chronometer = 0x7f0a0123;

    public static int circle_center = 0x7f0a0124;

    public static int clear_text = 0x7f0a0125;

    public static int click_box = 0x7f0a0126;

    public static int click_code_view = 0x7f0a0127;

    public static int click_field = 0x7f0a0128;

    public static int clip_horizontal = 0x7f0a0129;

    public static int clip_vertical = 0x7f0a012a;

    public static int clockwise = 0x7f0a012b;

    public static int close = 0x7f0a012c;

    public static int closePopup = 0x7f0a012d;

    public static int close_container = 0x7f0a012e;

    public static int closest = 0x7f0a012f;

    public static int codeInput = 0x7f0a0130;

    public static int code_input = 0x7f0a0131;

    public static int collapseActionView = 0x7f0a0132;

    public static int collapse_arrow = 0x7f0a0133;

    public static int companyLogo = 0x7f0a0134;

    public static int compress = 0x7f0a0135;

    public static int confirm_button = 0x7f0a0136;

    public static int constraint = 0x7f0a0137;

    public static int contactNameErrHint = 0x7f0a0138;

    public static int contactNameInput = 0x7f0a0139;

    public static int contact_last_information = 0x7f0a013a;

    public static int contact_name = 0x7f0a013b;

    public static int contact_name_box = 0x7f0a013c;

    public static int contact_name_edit = 0x7f0a013d;

    public static int contact_name_input_label = 0x7f0a013e;

    public static int contact_photo = 0x7f0a013f;

    public static int contact_title = 0x7f0a0140;

    public static int container = 0x7f0a0141;

    public static int content = 0x7f0a0142;

    public static int contentPanel = 0x7f0a0143;

    public static int contiguous = 0x7f0a0144;

    public static int continuousVelocity = 0x7f0a0145;

    public static int coordinator = 0x7f0a0146;

    public static int cos = 0x7f0a0147;

    public static int counterclockwise = 0x7f0a0148;

    public static int countriesRecycler = 0x7f0a0149;

    public static int country_code_label = 0x7f0a014a;

    public static int country_label = 0x7f0a014b;

    public static int country_name_label = 0x7f0a014c;

    public static int country_region_label = 0x7f0a014d;

    public static int cropImageView = 0x7f0a014e;

    public static int crop_image_menu_crop = 0x7f0a014f;

    public static int crop_image_menu_flip = 0x7f0a0150;

    public static int crop_image_menu_flip_horizontally = 0x7f0a0151;

    public static int crop_image_menu_flip_vertically = 0x7f0a0152;

    public static int crop_image_menu_rotate_left = 0x7f0a0153;

    public static int crop_image_menu_rotate_right = 0x7f0a0154;

    public static int currentState = 0x7f0a0155;

    public static int custom = 0x7f0a0156;

    public static int customFieldsBox = 0x7f0a0157;

    public static int customPanel = 0x7f0a0158;

    public static int custom_tab_badge = 0x7f0a0159;

    public static int custom_tab_title = 0x7f0a015a;

    public static int cut = 0x7f0a015b;

    /**
     * Position 348 (0x15c). It follows cut at 347 because 'd' is greater than 'c'. It precedes
     * daSwitcher because the two names first differ at the second character, where 'A' (0x41) is
     * smaller than 'a' (0x61).
     */
    public static int dAssistOffStabScreen = 0x7f0a015c;

    public static int daSwitcher = 0x7f0a015d;

    public static int daViewPager = 0x7f0a015e;

    /**
     * Position 351 (0x15f). It follows daViewPager at 350 because, at the third character, 'V'
     * (0x56) is smaller than 'c' (0x63). The comparison stops at the first difference, so the rest
     * of each name plays no part.
     */
    public static int dachshund = 0x7f0a015f;

    public static int dark = 0x7f0a0160;

    public static int dataBinding = 0x7f0a0161;

    public static int date_picker_actions = 0x7f0a0162;

    public static int date_time_picker = 0x7f0a0163;

    public static int day_name = 0x7f0a0164;

    public static int daysBox = 0x7f0a0165;

    public static int daysOfMonthPicker = 0x7f0a0166;

    public static int daysPicker = 0x7f0a0167;

    public static int debugAdView = 0x7f0a0168;

    public static int decelerate = 0x7f0a0169;

    public static int decelerateAndComplete = 0x7f0a016a;

    public static int decor_content_parent = 0x7f0a016b;

    public static int default_activity_button = 0x7f0a016c;

    public static int deltaRelative = 0x7f0a016d;

    public static int demo_tag = 0x7f0a016e;

    public static int dependency_ordering = 0x7f0a016f;

    public static int desc_label = 0x7f0a0170;

    public static int description = 0x7f0a0171;

    public static int descriptionInput = 0x7f0a0172;

    public static int description_box = 0x7f0a0173;

    public static int design_bottom_sheet = 0x7f0a0174;

    public static int design_menu_item_action_area = 0x7f0a0175;

    public static int design_menu_item_action_area_stub = 0x7f0a0176;

    public static int design_menu_item_text = 0x7f0a0177;

    public static int design_navigation_view = 0x7f0a0178;

    public static int dialogMessage = 0x7f0a0179;

    public static int dialog_button = 0x7f0a017a;

    public static int dimensions = 0x7f0a017b;

    public static int direct = 0x7f0a017c;

    public static int disableHome = 0x7f0a017d;

    public static int disableIntraAutoTransition = 0x7f0a017e;

    public static int disablePostScroll = 0x7f0a017f;

    public static int disableScroll = 0x7f0a0180;

    public static int disjoint = 0x7f0a0181;

    public static int divider = 0x7f0a0182;

    public static int dmaIcon = 0x7f0a0183;

    public static int dma_capture_base_activity_button = 0x7f0a0184;

    public static int dma_capture_base_activity_surface_view = 0x7f0a0185;

    public static int done = 0x7f0a0186;

    public static int dontAskAgainBox = 0x7f0a0187;

    public static int dragAnticlockwise = 0x7f0a0188;

    public static int dragClockwise = 0x7f0a0189;

    public static int dragDown = 0x7f0a018a;

    public static int dragEnd = 0x7f0a018b;

    public static int dragLeft = 0x7f0a018c;

    public static int dragRight = 0x7f0a018d;

    public static int dragStart = 0x7f0a018e;

    public static int dragUp = 0x7f0a018f;

    public static int draggable_zone = 0x7f0a0190;

    public static int dropdown_editable = 0x7f0a0191;

    public static int dropdown_menu = 0x7f0a0192;

    public static int dropdown_noneditable = 0x7f0a0193;

    public static int dtSelector = 0x7f0a0194;

    public static int easeIn = 0x7f0a0195;

    public static int easeInOut = 0x7f0a0196;

    public static int easeOut = 0x7f0a0197;

    public static int east = 0x7f0a0198;

    public static int editText1 = 0x7f0a0199;

    public static int edit_note = 0x7f0a019a;

    public static int edit_phone_number = 0x7f0a019b;

    public static int edit_query = 0x7f0a019c;

    public static int edit_reminder_button = 0x7f0a019d;

    public static int edittext_container = 0x7f0a019e;

    public static int edittext_dropdown_editable = 0x7f0a019f;

    public static int edittext_dropdown_noneditable = 0x7f0a01a0;

    public static int elastic = 0x7f0a01a1;

    public static int emailBtn = 0x7f0a01a2;

    public static int emailErrHint = 0x7f0a01a3;

    public static int emailInput = 0x7f0a01a4;

    public static int email_box_label = 0x7f0a01a5;

    public static int email_input_box = 0x7f0a01a6;

    public static int empty = 0x7f0a01a7;

    public static int empty_view = 0x7f0a01a8;

    /**
     * Position 425 (0x1a9 = 1 × 256 + 10 × 16 + 9). Counting from position 0 makes this the 426th
     * field.
     */
    public static int end = 0x7f0a01a9;

    public static int endCallButton = 0x7f0a01aa;

    public static int endToStart = 0x7f0a01ab;

    public static int end_padder = 0x7f0a01ac;

    public static int end_time = 0x7f0a01ad;

    public static int enterAlways = 0x7f0a01ae;

    public static int enterAlwaysCollapsed = 0x7f0a01af;

    public static int enterOtpInfoLabel = 0x7f0a01b0;

    public static int enterSmsCodeInfoLabel = 0x7f0a01b1;

    public static int errHint = 0x7f0a01b2;

    public static int err_hint_label = 0x7f0a01b3;

    public static int et_note_title = 0x7f0a01b4;

    public static int et_search_input = 0x7f0a01b5;

    public static int exitUntilCollapsed = 0x7f0a01b6;

    public static int expand_activities_button = 0x7f0a01b7;

    public static int expanded_menu = 0x7f0a01b8;

    public static int fabAddOptions = 0x7f0a01b9;

    public static int fabBtnsView = 0x7f0a01ba;

    public static int fabFrame = 0x7f0a01bb;

    public static int fade = 0x7f0a01bc;

    public static int fbBtn = 0x7f0a01bd;

    public static int fbErrHint = 0x7f0a01be;

    public static int fbInput = 0x7f0a01bf;

    public static int fb_input_box = 0x7f0a01c0;

    public static int fb_input_label = 0x7f0a01c1;

    public static int fill = 0x7f0a01c2;

    public static int fillNext = 0x7f0a01c3;

    public static int fill_horizontal = 0x7f0a01c4;

    public static int fill_vertical = 0x7f0a01c5;

    public static int filled = 0x7f0a01c6;

    public static int fitCenter = 0x7f0a01c7;

    public static int fitEnd = 0x7f0a01c8;

    public static int fitStart = 0x7f0a01c9;

    public static int fitToContents = 0x7f0a01ca;

    public static int fitXY = 0x7f0a01cb;

    public static int fixed = 0x7f0a01cc;

    public static int flip = 0x7f0a01cd;

    public static int floating = 0x7f0a01ce;

    public static int forever = 0x7f0a01cf;

    public static int fragment_container_view_tag = 0x7f0a01d0;

    public static int fragment_dialog_no_location_access_cancel = 0x7f0a01d1;

    public static int fragment_dialog_no_location_access_enable = 0x7f0a01d2;

    public static int fragment_dialog_no_location_access_text = 0x7f0a01d3;

    public static int fragment_dialog_no_location_access_text_wrapper = 0x7f0a01d4;

    public static int fragment_dialog_no_location_access_title = 0x7f0a01d5;

    public static int fragment_dialog_no_location_access_title_wrapper = 0x7f0a01d6;

    public static int fragment_dialog_no_location_horizontal_line = 0x7f0a01d7;

    public static int fragment_dialog_no_location_vertical_line = 0x7f0a01d8;

    public static int fragment_edit_address_edittext_address = 0x7f0a01d9;

    public static int fragment_edit_address_edittext_number = 0x7f0a01da;

    public static int fragment_edit_address_root = 0x7f0a01db;

    public static int fragment_edit_address_send_location = 0x7f0a01dc;

    public static int fragment_edit_address_textview_number = 0x7f0a01dd;

    public static int fragment_edit_address_textview_street = 0x7f0a01de;

    /**
     * Position 479 (0x1df). It follows every "fragment_" name, the last of which is at 478,
     * because at the ninth character '_' (0x5F) is smaller than 's' (0x73).
     */
    public static int fragments_box = 0x7f0a01df;

    public static int frost = 0x7f0a01e0;

    public static int fullscreen_header = 0x7f0a01e1;

    public static int ghost_view = 0x7f0a01e2;

    public static int ghost_view_holder = 0x7f0a01e3;

    public static int glide_custom_view_target_tag = 0x7f0a01e4;

    public static int gone = 0x7f0a01e5;

    public static int gradient_center_anchor = 0x7f0a01e6;

    public static int graph = 0x7f0a01e7;

    public static int graph_wrap = 0x7f0a01e8;

    public static int group_divider = 0x7f0a01e9;

    public static int grouping = 0x7f0a01ea;

    public static int groups = 0x7f0a01eb;

    public static int guideline = 0x7f0a01ec;

    public static int header_title = 0x7f0a01ed;

    public static int hideable = 0x7f0a01ee;

    public static int home = 0x7f0a01ef;

    public static int homeAsUp = 0x7f0a01f0;

    public static int honorRequest = 0x7f0a01f1;

    public static int horizontal_only = 0x7f0a01f2;

    public static int hoursPicker = 0x7f0a01f3;

    public static int hybrid = 0x7f0a01f4;

    public static int icon = 0x7f0a01f5;

    public static int iconAndTextButton_iconIV = 0x7f0a01f6;

    public static int iconAndTextButton_mainLayout = 0x7f0a01f7;

    public static int iconAndTextButton_reminder = 0x7f0a01f8;

    public static int iconAndTextButton_textTV = 0x7f0a01f9;

    public static int iconContainer = 0x7f0a01fa;

    public static int icon_box = 0x7f0a01fb;

    public static int icon_container = 0x7f0a01fc;

    public static int icon_frame = 0x7f0a01fd;

    public static int icon_group = 0x7f0a01fe;

    public static int icon_only = 0x7f0a01ff;

    /**
     * Position 512 (0x200 = 2 × 256). Positions 0 to 511 fill exactly two blocks of 256 values,
     * and this field starts the third.
     */
    public static int ifRoom = 0x7f0a0200;

    public static int ignore = 0x7f0a0201;

    public static int ignoreRequest = 0x7f0a0202;

    public static int image = 0x7f0a0203;

    public static int imageView = 0x7f0a0204;

    public static int imageViewIcon = 0x7f0a0205;

    public static int imageViewShowCase = 0x7f0a0206;

    public static int imageViewShowCaseClose = 0x7f0a0207;

    public static int image_box = 0x7f0a0208;

    public static int immediateStop = 0x7f0a0209;

    public static int included = 0x7f0a020a;

    public static int indicator_container = 0x7f0a020b;

    public static int info = 0x7f0a020c;

    public static int input = 0x7f0a020d;

    public static int input_label = 0x7f0a020e;

    public static int instErrHint = 0x7f0a020f;

    public static int instagramBtn = 0x7f0a0210;

    public static int instagramInput = 0x7f0a0211;

    public static int instagram_input_box = 0x7f0a0212;

    public static int instagram_input_label = 0x7f0a0213;

    public static int invisible = 0x7f0a0214;

    public static int inward = 0x7f0a0215;

    public static int iso_tag = 0x7f0a0216;

    public static int italic = 0x7f0a0217;

    public static int item_touch_helper_previous_elevation = 0x7f0a0218;

    public static int ivClickPointer = 0x7f0a0219;

    public static int ivSeeMorePointer = 0x7f0a021a;

    public static int iv_bg = 0x7f0a021b;

    public static int iv_close = 0x7f0a021c;

    public static int iv_logout = 0x7f0a021d;

    public static int iv_profile_logo = 0x7f0a021e;

    public static int iv_share_btn = 0x7f0a021f;

    public static int iv_tab_app = 0x7f0a0220;

    public static int iv_tab_app_badge = 0x7f0a0221;

    public static int iv_tab_da = 0x7f0a0222;

    public static int iv_tab_da_badge = 0x7f0a0223;

    public static int iv_tab_sb = 0x7f0a0224;

    public static int iv_tab_sb_badge = 0x7f0a0225;

    public static int iv_tab_settings = 0x7f0a0226;

    public static int iv_tab_settings_badge = 0x7f0a0227;

    public static int iv_take_wonership = 0x7f0a0228;

    public static int iv_whatsapp_btn = 0x7f0a0229;

    public static int jumpToEnd = 0x7f0a022a;

    public static int jumpToStart = 0x7f0a022b;

    public static int label_enter_phone = 0x7f0a022c;

    public static int label_send_sms = 0x7f0a022d;

    public static int label_when = 0x7f0a022e;

    public static int labeled = 0x7f0a022f;

    public static int layout = 0x7f0a0230;

    public static int layoutMain = 0x7f0a0231;

    public static int layoutNoteEdit = 0x7f0a0232;

    public static int layoutNoteEditActivity = 0x7f0a0233;

    public static int layoutNoteList = 0x7f0a0234;

    public static int layoutNoteView = 0x7f0a0235;

    public static int layoutTexts = 0x7f0a0236;

    public static int left = 0x7f0a0237;

    public static int leftToRight = 0x7f0a0238;

    public static int legacy = 0x7f0a0239;

    public static int light = 0x7f0a023a;

    /**
     * Position 571 (0x23b). The next two fields, at 572 and 573, show that digits sort before
     * uppercase letters: '3' (0x33) is smaller than 'F' (0x46), so the name ending in a digit
     * precedes the one ending in "Fade".
     */
    public static int line1 = 0x7f0a023b;

    public static int line3 = 0x7f0a023c;

    public static int lineFade = 0x7f0a023d;

    public static int lineMove = 0x7f0a023e;

    public static int linear = 0x7f0a023f;

    public static int linearEditPhoneLayout = 0x7f0a0240;

    public static int linearLayoutButtons = 0x7f0a0241;

    public static int linearLayoutFiles = 0x7f0a0242;

    public static int link_to_settings = 0x7f0a0243;

    public static int listMode = 0x7f0a0244;

    public static int listView1 = 0x7f0a0245;

    public static int list_item = 0x7f0a0246;

    public static int locale = 0x7f0a0247;

    public static int log_layout = 0x7f0a0248;

    public static int logo = 0x7f0a0249;

    public static int logoErrHint = 0x7f0a024a;

    public static int logoutBtn = 0x7f0a024b;

    public static int logs_toolbar = 0x7f0a024c;

    public static int long_minus = 0x7f0a024d;

    public static int ltr = 0x7f0a024e;

    public static int main = 0x7f0a024f;

    public static int mainSbPhoneView = 0x7f0a0250;

    public static int main_bubble = 0x7f0a0251;

    public static int main_circle_progress = 0x7f0a0252;

    public static int main_content = 0x7f0a0253;

    public static int main_linear_layout = 0x7f0a0254;

    public static int mapViewHolder = 0x7f0a0255;

    public static int map_box = 0x7f0a0256;

    public static int map_pin = 0x7f0a0257;

    public static int maps_popup_layout_snippet = 0x7f0a0258;

    public static int maps_popup_layout_title = 0x7f0a0259;

    public static int maps_view_bottom_panel = 0x7f0a025a;

    public static int maps_view_bottom_panel_textview = 0x7f0a025b;

    /**
     * Position 604 (0x25c). It comes directly after the name one line above because that name is a
     * prefix of this one.
     */
    public static int maps_view_bottom_panel_textview_city = 0x7f0a025c;

    public static int markdownView = 0x7f0a025d;

    public static int masked = 0x7f0a025e;

    public static int match_constraint = 0x7f0a025f;

    public static int match_parent = 0x7f0a0260;

    public static int material_clock_display = 0x7f0a0261;

    public static int material_clock_face = 0x7f0a0262;

    public static int material_clock_hand = 0x7f0a0263;

    public static int material_clock_period_am_button = 0x7f0a0264;

    public static int material_clock_period_pm_button = 0x7f0a0265;

    public static int material_clock_period_toggle = 0x7f0a0266;

    public static int material_hour_text_input = 0x7f0a0267;

    public static int material_hour_tv = 0x7f0a0268;

    public static int material_label = 0x7f0a0269;

    public static int material_minute_text_input = 0x7f0a026a;

    public static int material_minute_tv = 0x7f0a026b;

    public static int material_textinput_timepicker = 0x7f0a026c;

    public static int material_timepicker_cancel_button = 0x7f0a026d;

    public static int material_timepicker_container = 0x7f0a026e;

    public static int material_timepicker_edit_text = 0x7f0a026f;

    public static int material_timepicker_mode_button = 0x7f0a0270;

    public static int material_timepicker_ok_button = 0x7f0a0271;

    public static int material_timepicker_view = 0x7f0a0272;

    public static int material_value_index = 0x7f0a0273;

    public static int matrix = 0x7f0a0274;

    public static int media_actions = 0x7f0a0275;

    public static int message = 0x7f0a0276;

    public static int middle = 0x7f0a0277;

    public static int midline = 0x7f0a0278;

    public static int mini = 0x7f0a0279;

    public static int minutesPicker = 0x7f0a027a;

    public static int monthPicker = 0x7f0a027b;

    public static int month_grid = 0x7f0a027c;

    public static int month_navigation_bar = 0x7f0a027d;

    public static int month_navigation_fragment_toggle = 0x7f0a027e;

    public static int month_navigation_next = 0x7f0a027f;

    public static int month_navigation_previous = 0x7f0a0280;

    public static int month_title = 0x7f0a0281;

    public static int motion_base = 0x7f0a0282;

    public static int move_to_trash = 0x7f0a0283;

    public static int mtrl_anchor_parent = 0x7f0a0284;

    public static int mtrl_calendar_day_selector_frame = 0x7f0a0285;

    public static int mtrl_calendar_days_of_week = 0x7f0a0286;

    public static int mtrl_calendar_frame = 0x7f0a0287;

    public static int mtrl_calendar_main_pane = 0x7f0a0288;

    public static int mtrl_calendar_months = 0x7f0a0289;

    public static int mtrl_calendar_selection_frame = 0x7f0a028a;

    public static int mtrl_calendar_text_input_frame = 0x7f0a028b;

    public static int mtrl_calendar_year_selector_frame = 0x7f0a028c;

    public static int mtrl_card_checked_layer_id = 0x7f0a028d;

    public static int mtrl_child_content_container = 0x7f0a028e;

    public static int mtrl_internal_children_alpha_tag = 0x7f0a028f;

    public static int mtrl_motion_snapshot_view = 0x7f0a0290;

    public static int mtrl_picker_fullscreen = 0x7f0a0291;

    public static int mtrl_picker_header = 0x7f0a0292;

    public static int mtrl_picker_header_selection_text = 0x7f0a0293;

    public static int mtrl_picker_header_title_and_selection = 0x7f0a0294;

    public static int mtrl_picker_header_toggle = 0x7f0a0295;

    public static int mtrl_picker_text_input_date = 0x7f0a0296;

    public static int mtrl_picker_text_input_range_end = 0x7f0a0297;

    public static int mtrl_picker_text_input_range_start = 0x7f0a0298;

    public static int mtrl_picker_title_text = 0x7f0a0299;

    public static int mtrl_view_tag_bottom_padding = 0x7f0a029a;

    public static int multiply = 0x7f0a029b;

    public static int nameErrHint = 0x7f0a029c;

    public static int nameInput = 0x7f0a029d;

    public static int name_box = 0x7f0a029e;

    public static int name_date_box = 0x7f0a029f;

    public static int name_input_label = 0x7f0a02a0;

    public static int navigation_bar_item_active_indicator_view = 0x7f0a02a1;

    public static int navigation_bar_item_icon_container = 0x7f0a02a2;

    public static int navigation_bar_item_icon_view = 0x7f0a02a3;

    public static int navigation_bar_item_labels_group = 0x7f0a02a4;

    public static int navigation_bar_item_large_label_view = 0x7f0a02a5;

    public static int navigation_bar_item_small_label_view = 0x7f0a02a6;

    public static int navigation_header_container = 0x7f0a02a7;

    public static int never = 0x7f0a02a8;

    public static int neverCompleteToEnd = 0x7f0a02a9;

    public static int neverCompleteToStart = 0x7f0a02aa;

    public static int next = 0x7f0a02ab;

    public static int noScroll = 0x7f0a02ac;

    public static int noState = 0x7f0a02ad;

    public static int none = 0x7f0a02ae;

    public static int normal = 0x7f0a02af;

    public static int north = 0x7f0a02b0;

    public static int note = 0x7f0a02b1;

    public static int noteDate = 0x7f0a02b2;

    public static int noteList = 0x7f0a02b3;

    public static int noteText = 0x7f0a02b4;

    public static int noteTitle = 0x7f0a02b5;

    public static int noteViewEdit = 0x7f0a02b6;

    public static int note_field = 0x7f0a02b7;

    public static int notification_background = 0x7f0a02b8;

    public static int notification_main_column = 0x7f0a02b9;

    public static int notification_main_column_container = 0x7f0a02ba;

    public static int off = 0x7f0a02bb;

    public static int ok_btn = 0x7f0a02bc;

    public static int on = 0x7f0a02bd;

    public static int onAttachStateChangeListener = 0x7f0a02be;

    public static int onDateChanged = 0x7f0a02bf;

    public static int onInterceptTouchReturnSwipe = 0x7f0a02c0;

    public static int onTouch = 0x7f0a02c1;

    public static int outline = 0x7f0a02c2;

    public static int outward = 0x7f0a02c3;

    public static int oval = 0x7f0a02c4;

    public static int overflow_banner_container = 0x7f0a02c5;

    public static int overflow_banner_image_placeholder = 0x7f0a02c6;

    public static int overflow_confirm = 0x7f0a02c7;

    public static int overflow_time_picker = 0x7f0a02c8;

    public static int overshoot = 0x7f0a02c9;

    public static int packed = 0x7f0a02ca;

    public static int page_chart = 0x7f0a02cb;

    public static int page_timer = 0x7f0a02cc;

    public static int panel = 0x7f0a02cd;

    public static int parallax = 0x7f0a02ce;

    public static int parent = 0x7f0a02cf;

    public static int parentPanel = 0x7f0a02d0;

    public static int parentRelative = 0x7f0a02d1;

    public static int parent_matrix = 0x7f0a02d2;

    public static int password_toggle = 0x7f0a02d3;

    public static int path = 0x7f0a02d4;

    public static int pathRelative = 0x7f0a02d5;

    public static int peekHeight = 0x7f0a02d6;

    public static int percent = 0x7f0a02d7;

    public static int phoneInput = 0x7f0a02d8;

    public static int phoneNum = 0x7f0a02d9;

    public static int phone_input = 0x7f0a02da;

    public static int phone_input_view = 0x7f0a02db;

    public static int phone_number_label = 0x7f0a02dc;

    public static int picker = 0x7f0a02dd;

    public static int pickerTitleHeader = 0x7f0a02de;

    public static int picker_tab_0 = 0x7f0a02df;

    public static int picker_tab_1 = 0x7f0a02e0;

    public static int picture = 0x7f0a02e1;

    public static int pin = 0x7f0a02e2;

    public static int player_box = 0x7f0a02e3;

    public static int pointFade = 0x7f0a02e4;

    public static int pointMove = 0x7f0a02e5;

    public static int position = 0x7f0a02e6;

    public static int postLayout = 0x7f0a02e7;

    public static int pref_container = 0x7f0a02e8;

    public static int preferences_detail = 0x7f0a02e9;

    public static int preferences_header = 0x7f0a02ea;

    public static int preferences_main = 0x7f0a02eb;

    public static int preferences_sliding_pane_layout = 0x7f0a02ec;

    public static int profileInput = 0x7f0a02ed;

    public static int profiles_list = 0x7f0a02ee;

    public static int progress = 0x7f0a02ef;

    public static int progress1 = 0x7f0a02f0;

    public static int progressAuthPage = 0x7f0a02f1;

    public static int progressBar = 0x7f0a02f2;

    public static int progressBox = 0x7f0a02f3;

    public static int progressIconBox = 0x7f0a02f4;

    public static int progress_bar = 0x7f0a02f5;

    public static int progress_circular = 0x7f0a02f6;

    public static int progress_horizontal = 0x7f0a02f7;

    public static int prompt = 0x7f0a02f8;

    public static int propertyValue1 = 0x7f0a02f9;

    public static int propertyValue2 = 0x7f0a02fa;

    public static int question = 0x7f0a02fb;

    public static int radio = 0x7f0a02fc;

    public static int ratio = 0x7f0a02fd;

    public static int rectangle = 0x7f0a02fe;

    public static int rectangles = 0x7f0a02ff;

    public static int recycler_view = 0x7f0a0300;

    public static int reject_call_with = 0x7f0a0301;

    public static int remind_logo = 0x7f0a0302;

    public static int reminder_item_note = 0x7f0a0303;

    public static int required_star_icon = 0x7f0a0304;

    public static int retryBox = 0x7f0a0305;

    public static int retryBtn = 0x7f0a0306;

    public static int reverseSawtooth = 0x7f0a0307;

    public static int right = 0x7f0a0308;

    public static int rightToLeft = 0x7f0a0309;

    public static int right_icon = 0x7f0a030a;

    public static int right_side = 0x7f0a030b;

    public static int right_subtop = 0x7f0a030c;

    /**
     * Position 781 (0x30d). The name on the next line differs from this one only by an underscore
     * and the case of one letter, yet the two fields hold distinct values, 781 and 782. Code must
     * refer to the exact name it means.
     */
    public static int rootLayout = 0x7f0a030d;

    public static int root_layout = 0x7f0a030e;

    public static int rounded = 0x7f0a030f;

    public static int row_index_key = 0x7f0a0310;

    public static int rtl = 0x7f0a0311;

    public static int runInBgBox = 0x7f0a0312;

    public static int runInBgSubTitle = 0x7f0a0313;

    public static int runInBgSwitcher = 0x7f0a0314;

    public static int runInBgTitle = 0x7f0a0315;

    public static int satellite = 0x7f0a0316;

    public static int save_non_transition_alpha = 0x7f0a0317;

    public static int save_overlay_view = 0x7f0a0318;

    public static int sawtooth = 0x7f0a0319;

    public static int scale = 0x7f0a031a;

    public static int scene_root = 0x7f0a031b;

    /**
     * Position 796 (0x31c), one after scene_root at 795. Adding the digit makes a name that sorts
     * directly after its prefix, as long as no other name shares that prefix.
     */
    public static int scene_root2 = 0x7f0a031c;

    public static int schemes_box = 0x7f0a031d;

    public static int screen = 0x7f0a031e;

    public static int scroll = 0x7f0a031f;

    public static int scrollIndicatorDown = 0x7f0a0320;

    public static int scrollIndicatorUp = 0x7f0a0321;

    public static int scrollView = 0x7f0a0322;

    public static int scrollView1 = 0x7f0a0323;

    public static int scrollable = 0x7f0a0324;

    public static int sd_fab = 0x7f0a0325;

    public static int sd_label = 0x7f0a0326;

    public static int sd_label_container = 0x7f0a0327;

    public static int sd_main_fab = 0x7f0a0328;

    public static int search_badge = 0x7f0a0329;

    public static int search_bar = 0x7f0a032a;

    public static int search_btn_box = 0x7f0a032b;

    public static int search_button = 0x7f0a032c;

    public static int search_close_btn = 0x7f0a032d;

    public static int search_edit_frame = 0x7f0a032e;

    public static int search_go_btn = 0x7f0a032f;

    public static int search_mag_icon = 0x7f0a0330;

    public static int search_plate = 0x7f0a0331;

    public static int search_src_text = 0x7f0a0332;

    public static int search_voice_btn = 0x7f0a0333;

    public static int secondaryLaunchBox = 0x7f0a0334;

    public static int secondaryLaunchSubTitle = 0x7f0a0335;

    public static int secondaryLaunchSwitcher = 0x7f0a0336;

    public static int secondaryLaunchTitle = 0x7f0a0337;

    public static int seekbar = 0x7f0a0338;

    public static int seekbar_value = 0x7f0a0339;

    public static int select_dialog_listview = 0x7f0a033a;

    public static int selected = 0x7f0a033b;

    public static int selection_type = 0x7f0a033c;

    public static int send = 0x7f0a033d;

    public static int send_sms_checkbox = 0x7f0a033e;

    public static int send_sms_on_change = 0x7f0a033f;

    public static int settings = 0x7f0a0340;

    public static int share_btn_box = 0x7f0a0341;

    public static int sharedValueSet = 0x7f0a0342;

    public static int sharedValueUnset = 0x7f0a0343;

    public static int sheetContentLayout = 0x7f0a0344;

    public static int sheetTitle = 0x7f0a0345;

    public static int sheetTitleLayout = 0x7f0a0346;

    public static int shieldIcon = 0x7f0a0347;

    public static int shortcut = 0x7f0a0348;

    public static int showCaseMessageViewLayout = 0x7f0a0349;

    public static int showCustom = 0x7f0a034a;

    public static int showHome = 0x7f0a034b;

    public static int showTitle = 0x7f0a034c;

    public static int sin = 0x7f0a034d;

    public static int skip = 0x7f0a034e;

    public static int skipCollapsed = 0x7f0a034f;

    public static int skip_description = 0x7f0a0350;

    public static int skipped = 0x7f0a0351;

    public static int slide = 0x7f0a0352;

    public static int snackbar_action = 0x7f0a0353;

    public static int snackbar_text = 0x7f0a0354;

    public static int snap = 0x7f0a0355;

    public static int snapMargins = 0x7f0a0356;

    public static int snooze_label = 0x7f0a0357;

    public static int south = 0x7f0a0358;

    public static int spacer = 0x7f0a0359;

    public static int special_effects_controller_view_tag = 0x7f0a035a;

    public static int spinner = 0x7f0a035b;

    public static int spline = 0x7f0a035c;

    public static int split_action_bar = 0x7f0a035d;

    public static int spread = 0x7f0a035e;

    public static int spread_inside = 0x7f0a035f;

    public static int spring = 0x7f0a0360;

    public static int square = 0x7f0a0361;

    public static int src_atop = 0x7f0a0362;

    public static int src_in = 0x7f0a0363;

    public static int src_over = 0x7f0a0364;

    public static int standard = 0x7f0a0365;

    public static int stars = 0x7f0a0366;

    public static int start = 0x7f0a0367;

    public static int startHorizontal = 0x7f0a0368;

    public static int startToEnd = 0x7f0a0369;

    public static int startVertical = 0x7f0a036a;

    public static int start_time = 0x7f0a036b;

    public static int staticLayout = 0x7f0a036c;

    public static int staticPostLayout = 0x7f0a036d;

    public static int statusIcon = 0x7f0a036e;

    public static int status_bar_latest_event_content = 0x7f0a036f;

    public static int stop = 0x7f0a0370;

    public static int stretch = 0x7f0a0371;

    public static int sub_app_box = 0x7f0a0372;

    public static int sub_box = 0x7f0a0373;

    public static int sub_da_box = 0x7f0a0374;

    public static int sub_question = 0x7f0a0375;

    public static int sub_question_1 = 0x7f0a0376;

    public static int sub_question_2 = 0x7f0a0377;

    public static int sub_sb_box = 0x7f0a0378;

    public static int submenuarrow = 0x7f0a0379;

    public static int submit_area = 0x7f0a037a;

    public static int suggestion = 0x7f0a037b;

    public static int supportScrollUp = 0x7f0a037c;

    public static int surface_view = 0x7f0a037d;

    public static int swipe_btn = 0x7f0a037e;

    public static int swipe_layout = 0x7f0a037f;

    /**
     * Position 896 (0x380). The next field at 897 differs only in case and an underscore. 'W'
     * (0x57) is smaller than '_' (0x5F), so the camel-case name takes the lower number.
     */
    public static int switchWidget = 0x7f0a0380;

    public static int switch_widget = 0x7f0a0381;

    public static int tab0 = 0x7f0a0382;

    public static int tab1 = 0x7f0a0383;

    public static int tabBox = 0x7f0a0384;

    public static int tabLayout = 0x7f0a0385;

    public static int tabMode = 0x7f0a0386;

    public static int tab_app = 0x7f0a0387;

    public static int tab_da = 0x7f0a0388;

    public static int tab_sb = 0x7f0a0389;

    public static int tab_settings = 0x7f0a038a;

    public static int tag_accessibility_actions = 0x7f0a038b;

    public static int tag_accessibility_clickable_spans = 0x7f0a038c;

    public static int tag_accessibility_heading = 0x7f0a038d;

    public static int tag_accessibility_pane_title = 0x7f0a038e;

    public static int tag_day_position = 0x7f0a038f;

    public static int tag_language = 0x7f0a0390;

    public static int tag_on_apply_window_listener = 0x7f0a0391;

    public static int tag_on_receive_content_listener = 0x7f0a0392;

    public static int tag_on_receive_content_mime_types = 0x7f0a0393;

    public static int tag_save_to_contact = 0x7f0a0394;

    public static int tag_screen_reader_focusable = 0x7f0a0395;

    public static int tag_share = 0x7f0a0396;

    public static int tag_state_description = 0x7f0a0397;

    public static int tag_transition_group = 0x7f0a0398;

    public static int tag_unhandled_key_event_manager = 0x7f0a0399;

    public static int tag_unhandled_key_listeners = 0x7f0a039a;

    public static int tag_window_insets_animation_callback = 0x7f0a039b;

    public static int takeOwnershipBtn = 0x7f0a039c;

    public static int terms_agree_box = 0x7f0a039d;

    public static int terrain = 0x7f0a039e;

    public static int test_checkbox_android_button_tint = 0x7f0a039f;

    public static int test_checkbox_app_button_tint = 0x7f0a03a0;

    public static int test_radiobutton_android_button_tint = 0x7f0a03a1;

    public static int test_radiobutton_app_button_tint = 0x7f0a03a2;

    /**
     * Position 931 (0x3a3). The following names show the prefix-first rule and then digits before
     * uppercase: this one at 931, text0 at 932, text2 at 933, then textEnd at 934, because '2'
     * (0x32) is smaller than 'E' (0x45).
     */
    public static int text = 0x7f0a03a3;

    public static int text0 = 0x7f0a03a4;

    public static int text2 = 0x7f0a03a5;

    public static int textEnd = 0x7f0a03a6;

    public static int textOff = 0x7f0a03a7;

    public static int textOffItemBox = 0x7f0a03a8;

    public static int textOffItemSubTitle = 0x7f0a03a9;

    public static int textOffItemSwitcher = 0x7f0a03aa;

    public static int textOffItemTitle = 0x7f0a03ab;

    public static int textOn = 0x7f0a03ac;

    public static int textSpacerNoButtons = 0x7f0a03ad;

    public static int textSpacerNoTitle = 0x7f0a03ae;

    public static int textStart = 0x7f0a03af;

    public static int textTop = 0x7f0a03b0;

    public static int textView = 0x7f0a03b1;

    public static int textViewLabel = 0x7f0a03b2;

    public static int textViewShowCaseText = 0x7f0a03b3;

    public static int textViewShowCaseTitle = 0x7f0a03b4;

    /**
     * Position 949 (0x3b5). It follows every "textView" name, the last of which is at 948, because
     * at the fifth character 'V' (0x56) is smaller than 'W' (0x57).
     */
    public static int textWatcher = 0x7f0a03b5;

    /**
     * Position 950 (0x3b6). It comes after all the camel-case "text" names because '_' (0x5F) is
     * greater than every uppercase letter at the fifth character.
     */
    public static int text_box = 0x7f0a03b6;

    public static int text_input_end_icon = 0x7f0a03b7;

    public static int text_input_error_icon = 0x7f0a03b8;

    public static int text_input_start_icon = 0x7f0a03b9;

    /**
     * Position 954 (0x3ba). It follows text_input_start_icon at 953 because, at the fifth
     * character, '_' (0x5F) is smaller than the lowercase 'i' (0x69).
     */
    public static int textinput_counter = 0x7f0a03ba;

    public static int textinput_error = 0x7f0a03bb;

    public static int textinput_helper_text = 0x7f0a03bc;

    public static int textinput_placeholder = 0x7f0a03bd;

    public static int textinput_prefix_text = 0x7f0a03be;

    public static int textinput_suffix_text = 0x7f0a03bf;

    public static int texture = 0x7f0a03c0;

    public static int time = 0x7f0a03c1;

    public static int timerView = 0x7f0a03c2;

    public static int timer_label = 0x7f0a03c3;

    public static int tip_anchor = 0x7f0a03c4;

    public static int title = 0x7f0a03c5;

    public static int titleDividerNoCustom = 0x7f0a03c6;

    public static int title_template = 0x7f0a03c7;

    public static int toggle = 0x7f0a03c8;

    public static int toolbar = 0x7f0a03c9;

    public static int toolbarTitle = 0x7f0a03ca;

    public static int toolbar_container = 0x7f0a03cb;

    public static int toolbar_title = 0x7f0a03cc;

    public static int top = 0x7f0a03cd;

    public static int topPanel = 0x7f0a03ce;

    public static int top_box = 0x7f0a03cf;

    public static int top_half = 0x7f0a03d0;

    public static int top_part = 0x7f0a03d1;

    public static int top_right_box = 0x7f0a03d2;

    public static int touch_outside = 0x7f0a03d3;

    public static int transitionToEnd = 0x7f0a03d4;

    public static int transitionToStart = 0x7f0a03d5;

    public static int transition_current_scene = 0x7f0a03d6;

    public static int transition_layout_save = 0x7f0a03d7;

    public static int transition_position = 0x7f0a03d8;

    public static int transition_scene_layoutid_cache = 0x7f0a03d9;

    public static int transition_transform = 0x7f0a03da;

    public static int triangle = 0x7f0a03db;

    public static int tv = 0x7f0a03dc;

    public static int tvAboveAgree = 0x7f0a03dd;

    public static int tvAddress = 0x7f0a03de;

    public static int tvDescription = 0x7f0a03df;

    public static int tvEmail = 0x7f0a03e0;

    public static int tvFb = 0x7f0a03e1;

    public static int tvInstagram = 0x7f0a03e2;

    public static int tvPhone = 0x7f0a03e3;

    public static int tvSbName = 0x7f0a03e4;

    public static int tvSchedule = 0x7f0a03e5;

    public static int tvStatus = 0x7f0a03e6;

    public static int tvTermsAgreeError = 0x7f0a03e7;

    public static int tvWebsite = 0x7f0a03e8;

    public static int tvWhatsApp = 0x7f0a03e9;

    public static int tv_center = 0x7f0a03ea;

    public static int tv_enter_phone_number_label = 0x7f0a03eb;

    public static int tv_fill_contact_information_label = 0x7f0a03ec;

    public static int tv_fill_contact_information_sublabel = 0x7f0a03ed;

    public static int tv_pr_disclosure1 = 0x7f0a03ee;

    /**
     * Position 1007 (0x3ef), directly after the suffix-1 name at 1006 (0x3ee). The suffixes are
     * compared as text, so 10 sorts between 1 and 2, and suffixes 2 through 9 take positions 1008
     * to 1015.
     */
    public static int tv_pr_disclosure10 = 0x7f0a03ef;

    public static int tv_pr_disclosure2 = 0x7f0a03f0;

    public static int tv_pr_disclosure3 = 0x7f0a03f1;

    public static int tv_pr_disclosure4 = 0x7f0a03f2;

    public static int tv_pr_disclosure5 = 0x7f0a03f3;

    public static int tv_pr_disclosure6 = 0x7f0a03f4;

    public static int tv_pr_disclosure7 = 0x7f0a03f5;

    public static int tv_pr_disclosure8 = 0x7f0a03f6;

    public static int tv_pr_disclosure9 = 0x7f0a03f7;

    public static int tv_profile_name = 0x7f0a03f8;

    public static int tv_share_btn = 0x7f0a03f9;

    public static int tv_tab_app = 0x7f0a03fa;

    public static int tv_tab_da = 0x7f0a03fb;

    public static int tv_tab_sb = 0x7f0a03fc;

    public static int tv_tab_settings = 0x7f0a03fd;

    public static int tv_whatsapp_btn = 0x7f0a03fe;

    public static int txt_data = 0x7f0a03ff;

    /**
     * Position 1024 (0x400 = 4 × 256). This is the first field whose low 16 bits need a fourth hex
     * digit, and as at 0x100 the run simply carries.
     */
    public static int unchecked = 0x7f0a0400;

    public static int underAutoLaunchDivider = 0x7f0a0401;

    public static int underRunInBgDivider = 0x7f0a0402;

    public static int underSecondaryLaunchDivider = 0x7f0a0403;

    public static int underTextOffDivider = 0x7f0a0404;

    public static int underTextOffItemDivider = 0x7f0a0405;

    public static int underTextOnDivider = 0x7f0a0406;

    public static int uneditable_label = 0x7f0a0407;

    public static int uniform = 0x7f0a0408;

    public static int unlabeled = 0x7f0a0409;

    public static int up = 0x7f0a040a;

    public static int upper_tabs = 0x7f0a040b;

    public static int useLogo = 0x7f0a040c;

    public static int user_icon = 0x7f0a040d;

    public static int user_icon_box = 0x7f0a040e;

    public static int version = 0x7f0a040f;

    public static int vertical_only = 0x7f0a0410;

    public static int view_holder_tag = 0x7f0a0411;

    public static int view_offset_helper = 0x7f0a0412;

    public static int view_pager = 0x7f0a0413;

    public static int view_transition = 0x7f0a0414;

    public static int view_tree_lifecycle_owner = 0x7f0a0415;

    public static int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a0416;

    public static int view_tree_saved_state_registry_owner = 0x7f0a0417;

    public static int view_tree_view_model_store_owner = 0x7f0a0418;

    /**
     * Position 1049 (0x419). It follows every "view_" name, ending with
     * view_tree_view_model_store_owner at 1048, because at the fifth character '_' (0x5F) is
     * smaller than 'p' (0x70).
     */
    public static int viewpump_layout_res = 0x7f0a0419;

    public static int viewpump_tag_id = 0x7f0a041a;

    public static int visible = 0x7f0a041b;

    public static int visible_removing_fragment_view_tag = 0x7f0a041c;

    public static int waIcon = 0x7f0a041d;

    public static int warn_icon = 0x7f0a041e;

    public static int webErrHint = 0x7f0a041f;

    public static int websiteBtn = 0x7f0a0420;

    public static int websiteInput = 0x7f0a0421;

    public static int websiteSchemes = 0x7f0a0422;

    public static int website_box = 0x7f0a0423;

    public static int website_box_label = 0x7f0a0424;

    public static int webview = 0x7f0a0425;

    public static int west = 0x7f0a0426;

    public static int whatsAppBtn = 0x7f0a0427;

    public static int whatsappPhoneBox = 0x7f0a0428;

    public static int whatsapp_btn_box = 0x7f0a0429;

    public static int wide = 0x7f0a042a;

    public static int withText = 0x7f0a042b;

    public static int withinBounds = 0x7f0a042c;

    public static int wrap = 0x7f0a042d;

    public static int wrap_content = 0x7f0a042e;

    public static int wrap_content_constrained = 0x7f0a042f;

    public static int wrap_view = 0x7f0a0430;

    public static int write_message = 0x7f0a0431;

    /**
     * Position 1074 (0x432). A name with an underscore as its second character still sorts by its
     * first character, and 'x' (0x78) places it among the last few fields.
     */
    public static int x_left = 0x7f0a0432;

    public static int x_right = 0x7f0a0433;

    /**
     * Position 1076 (0x434). The only names after it begin with 'z', the largest lowercase first
     * letter used.
     */
    public static int yearPicker = 0x7f0a0434;

    /**
     * Position 1077 (0x435), the last field. Positions 0 to 1077 give 1078 fields in all.
     * Inserting a new name at its sorted place while keeping the base-plus-position rule would
     * move every field after it up by one. Appending at the end leaves the existing numbers as
     * they are. The low 16 bits allow 65536 values under the 0x7f0a prefix, so 64458 remain before
     * the count would carry into the upper half. Every value stays below Integer.MAX_VALUE
     * (0x7fffffff), so each one is positive.
     */
    public static int zero_corner_chip = 0x7f0a0435;
}
