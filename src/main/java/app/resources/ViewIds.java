/*
 * Holds a flat table of 318 named int identifiers as public static fields and no methods, so its
 * only behavior is field access by name. In the order shown, names ascend by character code, so
 * uppercase letters precede lowercase ones, digits precede letters, and an underscore falls
 * between the two cases; values rise with the names from 2131361802 to 2131362862. That span holds
 * 1061 values, so many values within it have no name here. The lowest value exceeds the highest
 * DrawableIds value, 2131231187, by 130615, so no value appears in both tables.
 */
package app.resources;

/**
 * Final with no declared constructor, so the compiler supplies a public one; every member is
 * static, so an instance carries no state of its own.
 */
public final class ViewIds {
  /**
   * Like every field in this table, it is not final: it is no compile-time constant and cannot
   * label a switch case, and each use reads the current field value. The all-uppercase names come
   * first because uppercase codes sort below lowercase ones.
   */
  public static int NO_DEBUG = 2131361802;
  /**
   * Takes 2131361804, so 2131361803 is left without a name here.
   */
  public static int SHOW_ALL = 2131361804;
  public static int SHOW_PATH = 2131361805;
  public static int SHOW_PROGRESS = 2131361806;
  /**
   * Follows 2131361806 with 2131361811, so the four values from 2131361807 to 2131361810 are
   * unnamed.
   */
  public static int accelerate = 2131361811;
  /**
   * Starts an unbroken run of 33 fields with consecutive values, 2131361812 through 2131361844.
   */
  public static int accessibility_action_clickable_span = 2131361812;
  public static int accessibility_custom_action_0 = 2131361813;
  public static int accessibility_custom_action_1 = 2131361814;
  /**
   * Sorting is by characters, not by number, so the suffix 10 follows the suffix 1 directly:
   * 2131361814 then 2131361815.
   */
  public static int accessibility_custom_action_10 = 2131361815;
  public static int accessibility_custom_action_11 = 2131361816;
  public static int accessibility_custom_action_12 = 2131361817;
  public static int accessibility_custom_action_13 = 2131361818;
  public static int accessibility_custom_action_14 = 2131361819;
  public static int accessibility_custom_action_15 = 2131361820;
  public static int accessibility_custom_action_16 = 2131361821;
  public static int accessibility_custom_action_17 = 2131361822;
  public static int accessibility_custom_action_18 = 2131361823;
  public static int accessibility_custom_action_19 = 2131361824;
  /**
   * Suffix 2 lands at 2131361825, right after suffix 19 at 2131361824; a field's value cannot be
   * derived from its number, since 2131361813 plus 2 gives 2131361815, the value of suffix 10.
   */
  public static int accessibility_custom_action_2 = 2131361825;
  public static int accessibility_custom_action_20 = 2131361826;
  public static int accessibility_custom_action_21 = 2131361827;
  public static int accessibility_custom_action_22 = 2131361828;
  public static int accessibility_custom_action_23 = 2131361829;
  public static int accessibility_custom_action_24 = 2131361830;
  public static int accessibility_custom_action_25 = 2131361831;
  public static int accessibility_custom_action_26 = 2131361832;
  public static int accessibility_custom_action_27 = 2131361833;
  public static int accessibility_custom_action_28 = 2131361834;
  public static int accessibility_custom_action_29 = 2131361835;
  public static int accessibility_custom_action_3 = 2131361836;
  public static int accessibility_custom_action_30 = 2131361837;
  public static int accessibility_custom_action_31 = 2131361838;
  public static int accessibility_custom_action_4 = 2131361839;
  public static int accessibility_custom_action_5 = 2131361840;
  public static int accessibility_custom_action_6 = 2131361841;
  public static int accessibility_custom_action_7 = 2131361842;
  public static int accessibility_custom_action_8 = 2131361843;
  public static int accessibility_custom_action_9 = 2131361844;
  /**
   * Sorts before action_about because the digit 0 has a lower code than the underscore; the values
   * 2131361846 to 2131361848 between the two have no name.
   */
  public static int action0 = 2131361845;
  public static int action_about = 2131361849;
  public static int action_bar = 2131361850;
  public static int action_bar_activity_content = 2131361851;
  public static int action_bar_container = 2131361852;
  public static int action_bar_root = 2131361853;
  public static int action_bar_spinner = 2131361854;
  public static int action_bar_subtitle = 2131361855;
  public static int action_bar_title = 2131361856;
  public static int action_container = 2131361857;
  public static int action_context_bar = 2131361858;
  public static int action_delete = 2131361859;
  public static int action_divider = 2131361860;
  public static int action_edit = 2131361861;
  public static int action_export = 2131361862;
  public static int action_image = 2131361863;
  public static int action_import = 2131361864;
  public static int action_menu_divider = 2131361865;
  public static int action_menu_presenter = 2131361866;
  public static int action_mode_bar = 2131361867;
  public static int action_mode_bar_stub = 2131361868;
  public static int action_mode_close_button = 2131361869;
  public static int action_print = 2131361870;
  public static int action_save = 2131361871;
  public static int action_select_all = 2131361872;
  public static int action_settings = 2131361873;
  public static int action_share = 2131361874;
  public static int action_start_selection = 2131361875;
  /**
   * Takes 2131361877, so 2131361876 has no field in this table.
   */
  public static int action_text = 2131361877;
  public static int actions = 2131361878;
  public static int activity_chooser_view_content = 2131361879;
  public static int add = 2131361881;
  /**
   * Jumps from 2131361881 to 2131361901, leaving the nineteen values 2131361882 to 2131361900
   * unnamed.
   */
  public static int alertTitle = 2131361901;
  public static int aligned = 2131361902;
  public static int always = 2131361906;
  public static int animateToEnd = 2131361922;
  public static int animateToStart = 2131361923;
  public static int anticipate = 2131361925;
  public static int asConfigured = 2131361933;
  public static int async = 2131361934;
  public static int auto = 2131361935;
  public static int autoComplete = 2131361936;
  public static int autoCompleteToEnd = 2131361937;
  public static int autoCompleteToStart = 2131361938;
  public static int baseline = 2131361948;
  public static int beginning = 2131361950;
  public static int blocking = 2131361955;
  public static int bottom = 2131361957;
  public static int bottom_part = 2131361961;
  public static int bounce = 2131361966;
  public static int btn_cancel = 2131362004;
  /**
   * Sits at 2131362012, eight above btn_cancel, so seven values between them have no name.
   */
  public static int btn_ok = 2131362012;
  public static int buttonPanel = 2131362032;
  public static int button_floating_action_welcome = 2131362040;
  public static int cancel_action = 2131362056;
  public static int cancel_button = 2131362057;
  public static int center = 2131362062;
  public static int chain = 2131362068;
  public static int checkbox = 2131362075;
  public static int checked = 2131362076;
  public static int chip = 2131362077;
  public static int chip_group = 2131362081;
  public static int chronometer = 2131362083;
  public static int clear_text = 2131362085;
  public static int collapseActionView = 2131362098;
  public static int confirm_button = 2131362102;
  public static int container = 2131362113;
  public static int content = 2131362114;
  public static int contentPanel = 2131362115;
  public static int coordinator = 2131362118;
  public static int cos = 2131362119;
  public static int custom = 2131362134;
  public static int customPanel = 2131362136;
  public static int cut = 2131362139;
  public static int date_picker_actions = 2131362146;
  public static int decelerate = 2131362153;
  public static int decelerateAndComplete = 2131362154;
  public static int decor_content_parent = 2131362155;
  public static int default_activity_button = 2131362156;
  public static int deltaRelative = 2131362157;
  public static int design_bottom_sheet = 2131362164;
  public static int design_menu_item_action_area = 2131362165;
  public static int design_menu_item_action_area_stub = 2131362166;
  public static int design_menu_item_text = 2131362167;
  public static int design_navigation_view = 2131362168;
  public static int dialogMessage = 2131362169;
  public static int dialog_button = 2131362170;
  public static int disableHome = 2131362173;
  public static int dragDown = 2131362186;
  public static int dragLeft = 2131362188;
  public static int dragRight = 2131362189;
  public static int dragUp = 2131362191;
  public static int easeIn = 2131362197;
  public static int easeInOut = 2131362198;
  public static int easeOut = 2131362199;
  /**
   * Precedes edit_query because uppercase T sorts below the underscore; it takes 2131362201,
   * skipping 2131362200 after easeOut.
   */
  public static int editText1 = 2131362201;
  public static int edit_query = 2131362204;
  public static int empty = 2131362215;
  public static int end = 2131362217;
  public static int end_padder = 2131362220;
  public static int et_note_title = 2131362228;
  public static int expand_activities_button = 2131362231;
  public static int expanded_menu = 2131362232;
  public static int fade = 2131362236;
  public static int fill = 2131362242;
  public static int filled = 2131362246;
  public static int fixed = 2131362252;
  public static int flip = 2131362253;
  public static int forever = 2131362255;
  public static int ghost_view = 2131362274;
  public static int gone = 2131362277;
  public static int group_divider = 2131362281;
  public static int home = 2131362287;
  public static int homeAsUp = 2131362288;
  public static int icon = 2131362293;
  public static int icon_group = 2131362302;
  public static int ifRoom = 2131362304;
  public static int ignore = 2131362305;
  public static int image = 2131362307;
  public static int imageView = 2131362308;
  public static int info = 2131362316;
  public static int invisible = 2131362324;
  public static int italic = 2131362327;
  public static int item_touch_helper_previous_elevation = 2131362328;
  public static int jumpToEnd = 2131362346;
  public static int jumpToStart = 2131362347;
  public static int labeled = 2131362351;
  /**
   * Begins six fields with consecutive values, 2131362352 through 2131362357; the bare prefix
   * sorts before every longer name that extends it.
   */
  public static int layout = 2131362352;
  public static int layoutMain = 2131362353;
  public static int layoutNoteEdit = 2131362354;
  public static int layoutNoteEditActivity = 2131362355;
  public static int layoutNoteList = 2131362356;
  public static int layoutNoteView = 2131362357;
  public static int left = 2131362359;
  public static int line1 = 2131362363;
  /**
   * Takes 2131362364, the value right after line1 at 2131362363; the digits in the two names have
   * no bearing on the values.
   */
  public static int line3 = 2131362364;
  public static int linear = 2131362367;
  public static int listMode = 2131362372;
  public static int listView1 = 2131362373;
  public static int list_item = 2131362374;
  public static int markdownView = 2131362397;
  public static int masked = 2131362398;
  public static int media_actions = 2131362421;
  public static int message = 2131362422;
  public static int middle = 2131362423;
  public static int mini = 2131362425;
  public static int mtrl_card_checked_layer_id = 2131362445;
  public static int mtrl_child_content_container = 2131362446;
  public static int mtrl_internal_children_alpha_tag = 2131362447;
  public static int multiply = 2131362459;
  public static int navigation_header_container = 2131362471;
  public static int never = 2131362472;
  public static int none = 2131362478;
  public static int normal = 2131362479;
  /**
   * Starts five fields with consecutive values, 2131362482 through 2131362486; they sort before
   * the notification names because e has a lower code than i.
   */
  public static int noteDate = 2131362482;
  public static int noteList = 2131362483;
  public static int noteText = 2131362484;
  public static int noteTitle = 2131362485;
  public static int noteViewEdit = 2131362486;
  public static int notification_background = 2131362488;
  public static int notification_main_column = 2131362489;
  public static int notification_main_column_container = 2131362490;
  public static int off = 2131362491;
  public static int on = 2131362493;
  public static int outline = 2131362498;
  public static int packed = 2131362506;
  public static int parallax = 2131362510;
  /**
   * With parent before it, four fields take consecutive values 2131362511 to 2131362514, ordered
   * uppercase P, uppercase R, then underscore.
   */
  public static int parent = 2131362511;
  public static int parentPanel = 2131362512;
  public static int parentRelative = 2131362513;
  public static int parent_matrix = 2131362514;
  public static int password_toggle = 2131362515;
  public static int path = 2131362516;
  public static int pathRelative = 2131362517;
  public static int percent = 2131362519;
  public static int pin = 2131362530;
  public static int position = 2131362534;
  public static int postLayout = 2131362535;
  public static int progress_circular = 2131362550;
  public static int progress_horizontal = 2131362551;
  public static int question = 2131362555;
  public static int radio = 2131362556;
  public static int rectangles = 2131362559;
  public static int reverseSawtooth = 2131362567;
  public static int right = 2131362568;
  public static int right_icon = 2131362570;
  public static int right_side = 2131362571;
  public static int rounded = 2131362575;
  public static int save_non_transition_alpha = 2131362583;
  public static int sawtooth = 2131362585;
  public static int scale = 2131362586;
  public static int screen = 2131362590;
  public static int scrollIndicatorDown = 2131362592;
  public static int scrollIndicatorUp = 2131362593;
  public static int scrollView = 2131362594;
  public static int scrollView1 = 2131362595;
  public static int scrollable = 2131362596;
  public static int search_badge = 2131362601;
  public static int search_bar = 2131362602;
  /**
   * Takes 2131362604 after search_bar at 2131362602, so 2131362603 is the only value unnamed among
   * the ten search fields.
   */
  public static int search_button = 2131362604;
  public static int search_close_btn = 2131362605;
  public static int search_edit_frame = 2131362606;
  public static int search_go_btn = 2131362607;
  public static int search_mag_icon = 2131362608;
  public static int search_plate = 2131362609;
  public static int search_src_text = 2131362610;
  public static int search_voice_btn = 2131362611;
  public static int select_dialog_listview = 2131362618;
  public static int selected = 2131362619;
  public static int shortcut = 2131362632;
  public static int showCustom = 2131362634;
  public static int showHome = 2131362635;
  public static int showTitle = 2131362636;
  public static int sin = 2131362637;
  public static int slide = 2131362642;
  public static int snackbar_action = 2131362643;
  public static int snackbar_text = 2131362644;
  public static int spacer = 2131362649;
  public static int spline = 2131362652;
  public static int split_action_bar = 2131362653;
  public static int spread = 2131362654;
  public static int spread_inside = 2131362655;
  public static int square = 2131362657;
  public static int src_atop = 2131362658;
  public static int src_in = 2131362659;
  public static int src_over = 2131362660;
  public static int standard = 2131362661;
  public static int start = 2131362663;
  /**
   * Skips 2131362665 before startVertical and 2131362667 before staticLayout, so these neighbors
   * are not consecutive.
   */
  public static int startHorizontal = 2131362664;
  public static int startVertical = 2131362666;
  public static int staticLayout = 2131362668;
  public static int staticPostLayout = 2131362669;
  public static int status_bar_latest_event_content = 2131362671;
  public static int stop = 2131362672;
  public static int stretch = 2131362673;
  public static int submenuarrow = 2131362681;
  public static int submit_area = 2131362682;
  public static int tabMode = 2131362694;
  /**
   * The tag fields take 2131362699 to 2131362702 in a row, then 2131362709, then 2131362712 to
   * 2131362714, leaving two gaps inside the group.
   */
  public static int tag_accessibility_actions = 2131362699;
  public static int tag_accessibility_clickable_spans = 2131362700;
  public static int tag_accessibility_heading = 2131362701;
  public static int tag_accessibility_pane_title = 2131362702;
  public static int tag_screen_reader_focusable = 2131362709;
  public static int tag_transition_group = 2131362712;
  public static int tag_unhandled_key_event_manager = 2131362713;
  public static int tag_unhandled_key_listeners = 2131362714;
  /**
   * Shows the full ordering rule: text, then text2 for the digit, then names with uppercase S and
   * V, then the underscore names, then textinput in lowercase, with values 2131362723, 2131362725,
   * 2131362733, 2131362734, 2131362737, 2131362743, 2131362745, 2131362746.
   */
  public static int text = 2131362723;
  public static int text2 = 2131362725;
  public static int textSpacerNoButtons = 2131362733;
  public static int textSpacerNoTitle = 2131362734;
  public static int textView = 2131362737;
  public static int text_input_end_icon = 2131362743;
  public static int text_input_start_icon = 2131362745;
  public static int textinput_counter = 2131362746;
  public static int textinput_error = 2131362747;
  public static int textinput_helper_text = 2131362748;
  public static int time = 2131362753;
  public static int title = 2131362757;
  public static int titleDividerNoCustom = 2131362758;
  public static int title_template = 2131362759;
  public static int top = 2131362765;
  public static int topPanel = 2131362766;
  public static int top_part = 2131362769;
  public static int touch_outside = 2131362771;
  public static int transition_current_scene = 2131362774;
  public static int transition_layout_save = 2131362775;
  public static int transition_position = 2131362776;
  public static int transition_scene_layoutid_cache = 2131362777;
  public static int transition_transform = 2131362778;
  public static int triangle = 2131362779;
  /**
   * Jumps from 2131362779 to 2131362816, leaving the 36 values 2131362780 to 2131362815 without a
   * name here.
   */
  public static int unchecked = 2131362816;
  public static int uniform = 2131362824;
  public static int unlabeled = 2131362825;
  public static int up = 2131362826;
  public static int useLogo = 2131362828;
  public static int view_offset_helper = 2131362834;
  public static int visible = 2131362843;
  public static int withText = 2131362859;
  public static int wrap = 2131362861;
  /**
   * Highest value in the table, 1060 above the lowest; Integer.MAX_VALUE is 2147483647, so adding
   * more than 16120785 to it in int arithmetic overflows to a negative number.
   */
  public static int wrap_content = 2131362862;
}
