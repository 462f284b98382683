/*
 * Holds a flat table of public static int fields, each pairing a name with its own int value, and
 * has no methods, no instance state and no control flow. Names are declared in ascending string
 * order, and each value is exactly one more than the value declared before it, starting at
 * 0x7f060000. A field's value is therefore fixed by the name's position in the sorted list rather
 * than by anything in the name itself. Other code reads these fields directly by name, and the
 * first such read triggers the class's static initialization, which assigns every value at once.
 */
package app.resources2;

/**
 * Every member is static, so the implicit public constructor that the final class still gets
 * yields an object with no state of its own. The fields are not final, which has three
 * consequences: they are not constant variables, so readers load them at run time instead of
 * inlining them; they cannot appear as switch case labels, so callers must compare them with if
 * chains or maps; and any code can reassign one, with the new value seen by every later reader but
 * with no cross-thread visibility guarantee without other synchronization.
 */
public final class ColorResources {
  /**
   * The base of the sequence. All values share the high half 0x7f06 and differ only in the low
   * half, which counts up from 0x0000 in declaration order. Subtracting this field's value from
   * any other gives that field's zero-based position: for white, 0x7f0602df minus 0x7f060000 is
   * 0x2df, or 735. Every value is below 0x80000000, so each is a positive int, and none is zero.
   */
  public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;

  /**
   * Dark and light variants of the same base name land next to each other because "dark" sorts
   * before "light". Here light is dark plus one (0x7f060000 and 0x7f060001), but that holds only
   * for pairs with no other name sorting between them. It does not hold for the larger dark and
   * light blocks further down, where many other names intervene.
   */
  public static int abc_background_cache_hint_selector_material_light = 0x7f060001;

  public static int abc_btn_colored_borderless_text_material = 0x7f060002;

  public static int abc_btn_colored_text_material = 0x7f060003;

  public static int abc_color_highlight_material = 0x7f060004;

  public static int abc_decor_view_status_guard = 0x7f060005;

  public static int abc_decor_view_status_guard_light = 0x7f060006;

  public static int abc_hint_foreground_material_dark = 0x7f060007;

  public static int abc_hint_foreground_material_light = 0x7f060008;

  public static int abc_primary_text_disable_only_material_dark = 0x7f060009;

  public static int abc_primary_text_disable_only_material_light = 0x7f06000a;

  public static int abc_primary_text_material_dark = 0x7f06000b;

  public static int abc_primary_text_material_light = 0x7f06000c;

  /**
   * A base name sorts ahead of its longer forms with the same prefix, so the plain entry here
   * takes 0x7f06000d and the normal, pressed and selected forms that follow take 0x0e, 0x0f and
   * 0x10. Renaming any of these, or adding a name that sorts inside this run, shifts the value of
   * every later field in the table.
   */
  public static int abc_search_url_text = 0x7f06000d;

  public static int abc_search_url_text_normal = 0x7f06000e;

  public static int abc_search_url_text_pressed = 0x7f06000f;

  public static int abc_search_url_text_selected = 0x7f060010;

  public static int abc_secondary_text_material_dark = 0x7f060011;

  public static int abc_secondary_text_material_light = 0x7f060012;

  public static int abc_tint_btn_checkable = 0x7f060013;

  public static int abc_tint_default = 0x7f060014;

  public static int abc_tint_edittext = 0x7f060015;

  public static int abc_tint_seek_thumb = 0x7f060016;

  public static int abc_tint_spinner = 0x7f060017;

  public static int abc_tint_switch_track = 0x7f060018;

  /**
   * Another adjacent pair: the dark form is 0x7f060019 and the light form 0x7f06001a. Code that
   * compares these values treats them as two unrelated entries; nothing in the value says they are
   * variants of one name.
   */
  public static int accent_material_dark = 0x7f060019;

  public static int accent_material_light = 0x7f06001a;

  public static int androidx_core_ripple_material_light = 0x7f06001b;

  public static int androidx_core_secondary_text_default_material_light = 0x7f06001c;

  public static int app_shortcut_bg = 0x7f06001d;

  public static int appbar_color = 0x7f06001e;

  /**
   * The twelve entries sharing this prefix are contiguous, running from 0x7f06001f for the
   * background color to 0x7f06002a for the title color, because no other name sorts into the
   * middle of the group.
   */
  public static int appintro_background_color = 0x7f06001f;

  public static int appintro_bar_color = 0x7f060020;

  public static int appintro_default_fab_background_color = 0x7f060021;

  public static int appintro_default_selected_color = 0x7f060022;

  public static int appintro_default_unselected_color = 0x7f060023;

  public static int appintro_desc_color = 0x7f060024;

  public static int appintro_icon_tint = 0x7f060025;

  public static int appintro_navbar_color = 0x7f060026;

  public static int appintro_ripple_color = 0x7f060027;

  public static int appintro_separator_color = 0x7f060028;

  public static int appintro_statusbar_color = 0x7f060029;

  public static int appintro_title_color = 0x7f06002a;

  public static int avatar_tint = 0x7f06002b;

  public static int background_floating_material_dark = 0x7f06002c;

  public static int background_floating_material_light = 0x7f06002d;

  public static int background_material_dark = 0x7f06002e;

  public static int background_material_light = 0x7f06002f;

  /**
   * This field and the palette entry named with the same final word, m3_ref_palette_black at
   * 0x7f0600f6, hold different values (0x7f060030 here), so an equality check between the two is
   * false even though the names end alike.
   */
  public static int black = 0x7f060030;

  /**
   * The suffixes 50 and 70 sort as text, not as numbers; with only two-digit suffixes present the
   * text order agrees with numeric order, giving 0x31 and 0x32.
   */
  public static int black_opp_50 = 0x7f060031;

  public static int black_opp_70 = 0x7f060032;

  public static int black_overlay = 0x7f060033;

  public static int blue_default = 0x7f060034;

  public static int bright_foreground_disabled_material_dark = 0x7f060035;

  public static int bright_foreground_disabled_material_light = 0x7f060036;

  public static int bright_foreground_inverse_material_dark = 0x7f060037;

  public static int bright_foreground_inverse_material_light = 0x7f060038;

  public static int bright_foreground_material_dark = 0x7f060039;

  public static int bright_foreground_material_light = 0x7f06003a;

  public static int btn_green_color = 0x7f06003b;

  public static int btn_light_blue_color = 0x7f06003c;

  public static int btn_orange_color = 0x7f06003d;

  public static int btn_red_color = 0x7f06003e;

  public static int btn_red_logout = 0x7f06003f;

  public static int btn_white_text = 0x7f060040;

  /**
   * With single-digit suffixes, each value here equals 0x7f060040 plus the suffix: 1 gives 0x41, 2
   * gives 0x42, 3 gives 0x43. That arithmetic holds only while the suffixes stay one digit and no
   * name is inserted, since a suffix of 10 would sort as text between 1 and 2.
   */
  public static int button_color_blue_1 = 0x7f060041;

  public static int button_color_blue_2 = 0x7f060042;

  public static int button_color_blue_3 = 0x7f060043;

  public static int button_material_dark = 0x7f060044;

  public static int button_material_light = 0x7f060045;

  public static int card_background = 0x7f060046;

  public static int card_background_blue = 0x7f060047;

  public static int cardview_dark_background = 0x7f060048;

  public static int cardview_light_background = 0x7f060049;

  public static int cardview_shadow_end_color = 0x7f06004a;

  public static int cardview_shadow_start_color = 0x7f06004b;

  public static int checkbox_themeable_attribute_color = 0x7f06004c;

  /**
   * Names with uppercase letters sort by character code, and uppercase letters (0x41 to 0x5a) come
   * before the underscore (0x5f). That is why colorAccent (0x4d), the two colorPref names and
   * colorPrimary (0x50) all precede color_bg_progress_page (0x52). Within the camel-case run,
   * colorPref sorts before colorPrimary because 'f' is below 'i'.
   */
  public static int colorAccent = 0x7f06004d;

  public static int colorPrefBlack = 0x7f06004e;

  public static int colorPrefSummaryGray = 0x7f06004f;

  /**
   * Three similarly named fields hold three separate values: colorPrimary is 0x7f060050, primary
   * is 0x7f0602b1 and primary_material_light is 0x7f0602b6. Nothing in the table links them, so
   * code selecting one never gets another.
   */
  public static int colorPrimary = 0x7f060050;

  public static int colorPrimaryDark = 0x7f060051;

  public static int color_bg_progress_page = 0x7f060052;

  public static int color_black_white = 0x7f060053;

  public static int color_bottom_tab_box_bg = 0x7f060054;

  public static int color_bottom_tab_box_line = 0x7f060055;

  public static int color_btn_cancel_bg = 0x7f060056;

  public static int color_btn_cancel_text = 0x7f060057;

  public static int color_call_list_item_bg = 0x7f060058;

  public static int color_call_list_item_note_bg = 0x7f060059;

  public static int color_cancel_btn_bg = 0x7f06005a;

  public static int color_da_turn_on_war_bg = 0x7f06005b;

  public static int color_dma_tab_second = 0x7f06005c;

  public static int color_dma_tab_second_pressed = 0x7f06005d;

  public static int color_dma_tab_second_pressed_focused = 0x7f06005e;

  public static int color_edit_reminder_selector = 0x7f06005f;

  public static int color_edit_reminder_selector_bg = 0x7f060060;

  public static int color_floating_widget_bg = 0x7f060061;

  public static int color_floating_widget_btn = 0x7f060062;

  public static int color_floating_widget_person_bg = 0x7f060063;

  public static int color_intro_dma = 0x7f060064;

  public static int color_intro_dma_da = 0x7f060065;

  public static int color_intro_dma_telecom = 0x7f060066;

  public static int color_intro_dma_unselected_indicator = 0x7f060067;

  public static int color_intro_dma_unselected_indicator_da = 0x7f060068;

  public static int color_intro_dma_unselected_indicator_tele = 0x7f060069;

  public static int color_tutorial_status_slide3 = 0x7f06006a;

  public static int common_google_signin_btn_text_dark = 0x7f06006b;

  public static int common_google_signin_btn_text_dark_default = 0x7f06006c;

  public static int common_google_signin_btn_text_dark_disabled = 0x7f06006d;

  public static int common_google_signin_btn_text_dark_focused = 0x7f06006e;

  public static int common_google_signin_btn_text_dark_pressed = 0x7f06006f;

  public static int common_google_signin_btn_text_light = 0x7f060070;

  public static int common_google_signin_btn_text_light_default = 0x7f060071;

  public static int common_google_signin_btn_text_light_disabled = 0x7f060072;

  public static int common_google_signin_btn_text_light_focused = 0x7f060073;

  public static int common_google_signin_btn_text_light_pressed = 0x7f060074;

  public static int common_google_signin_btn_tint = 0x7f060075;

  public static int contact_photo_tint = 0x7f060076;

  /**
   * This group sorts before darkWhite because the third letter 'i' is below 'r', so the four
   * entries take 0x77 to 0x7a and darkWhite follows at 0x7b.
   */
  public static int daidalos_active_file = 0x7f060077;

  public static int daidalos_backgroud = 0x7f060078;

  public static int daidalos_gray = 0x7f060079;

  public static int daidalos_inactive_file = 0x7f06007a;

  public static int darkWhite = 0x7f06007b;

  public static int date_picker_am_pm_text_selector = 0x7f06007c;

  public static int design_bottom_navigation_shadow_color = 0x7f06007d;

  public static int design_box_stroke_color = 0x7f06007e;

  /**
   * The dark block here and the block beginning with design_default_color_background hold the same
   * thirteen suffixes in the same order. Each dark entry is therefore exactly thirteen below its
   * counterpart: background 0x7f and 0x8c, surface 0x8b and 0x98. This offset follows only from
   * the current layout; an added suffix in either block changes it.
   */
  public static int design_dark_default_color_background = 0x7f06007f;

  public static int design_dark_default_color_error = 0x7f060080;

  public static int design_dark_default_color_on_background = 0x7f060081;

  public static int design_dark_default_color_on_error = 0x7f060082;

  public static int design_dark_default_color_on_primary = 0x7f060083;

  public static int design_dark_default_color_on_secondary = 0x7f060084;

  public static int design_dark_default_color_on_surface = 0x7f060085;

  public static int design_dark_default_color_primary = 0x7f060086;

  public static int design_dark_default_color_primary_dark = 0x7f060087;

  public static int design_dark_default_color_primary_variant = 0x7f060088;

  public static int design_dark_default_color_secondary = 0x7f060089;

  public static int design_dark_default_color_secondary_variant = 0x7f06008a;

  public static int design_dark_default_color_surface = 0x7f06008b;

  public static int design_default_color_background = 0x7f06008c;

  public static int design_default_color_error = 0x7f06008d;

  public static int design_default_color_on_background = 0x7f06008e;

  public static int design_default_color_on_error = 0x7f06008f;

  public static int design_default_color_on_primary = 0x7f060090;

  public static int design_default_color_on_secondary = 0x7f060091;

  public static int design_default_color_on_surface = 0x7f060092;

  public static int design_default_color_primary = 0x7f060093;

  public static int design_default_color_primary_dark = 0x7f060094;

  public static int design_default_color_primary_variant = 0x7f060095;

  public static int design_default_color_secondary = 0x7f060096;

  public static int design_default_color_secondary_variant = 0x7f060097;

  public static int design_default_color_surface = 0x7f060098;

  public static int design_error = 0x7f060099;

  public static int design_fab_shadow_end_color = 0x7f06009a;

  public static int design_fab_shadow_mid_color = 0x7f06009b;

  public static int design_fab_shadow_start_color = 0x7f06009c;

  public static int design_fab_stroke_end_inner_color = 0x7f06009d;

  public static int design_fab_stroke_end_outer_color = 0x7f06009e;

  public static int design_fab_stroke_top_inner_color = 0x7f06009f;

  public static int design_fab_stroke_top_outer_color = 0x7f0600a0;

  public static int design_icon_tint = 0x7f0600a1;

  public static int design_snackbar_background_color = 0x7f0600a2;

  public static int dialog_text_color = 0x7f0600a3;

  public static int dialog_title_color = 0x7f0600a4;

  public static int dim_foreground_disabled_material_dark = 0x7f0600a5;

  public static int dim_foreground_disabled_material_light = 0x7f0600a6;

  public static int dim_foreground_material_dark = 0x7f0600a7;

  public static int dim_foreground_material_light = 0x7f0600a8;

  /**
   * The plain name and its form with a further suffix are adjacent, at 0xa9 and 0xaa, because the
   * shorter name is a prefix of the longer one and therefore sorts first.
   */
  public static int double_date_picker_button_text_selector = 0x7f0600a9;

  public static int double_date_picker_button_text_selector_ios = 0x7f0600aa;

  public static int end_call_color = 0x7f0600ab;

  public static int error_color_material_dark = 0x7f0600ac;

  public static int error_color_material_light = 0x7f0600ad;

  public static int fake_incomming_blue_background = 0x7f0600ae;

  public static int fake_ringer_screen_bg_color = 0x7f0600af;

  public static int floating_button_business = 0x7f0600b0;

  public static int floating_button_customer = 0x7f0600b1;

  public static int floating_button_light_white = 0x7f0600b2;

  public static int floating_button_spam = 0x7f0600b3;

  public static int floating_button_unregistered = 0x7f0600b4;

  public static int floating_button_unspam = 0x7f0600b5;

  public static int foreground_material_dark = 0x7f0600b6;

  public static int foreground_material_light = 0x7f0600b7;

  public static int glowpad_outer_ring_color = 0x7f0600b8;

  public static int gray = 0x7f0600b9;

  public static int grayc3 = 0x7f0600ba;

  public static int grey_background = 0x7f0600bb;

  public static int highlighted_text_material_dark = 0x7f0600bc;

  public static int highlighted_text_material_light = 0x7f0600bd;

  public static int icons_color = 0x7f0600be;

  public static int incoming_call_decline_circle = 0x7f0600bf;

  public static int incoming_call_widget_bitmap = 0x7f0600c0;

  public static int intro_bubbles_bg = 0x7f0600c1;

  public static int intro_telecom_bg = 0x7f0600c2;

  public static int intro_title_sub_text_color = 0x7f0600c3;

  public static int intro_title_text_color = 0x7f0600c4;

  public static int light_blue = 0x7f0600c5;

  /**
   * The m3 prefix sorts after light_blue ('l' below 'm') and before every material_ name, because
   * the digit '3' (0x33) is below the letter 'a' (0x61). That places the whole m3 block between
   * 0x7f0600c6 here and 0x7f060203, with material_blue_grey_800 following at 0x204.
   */
  public static int m3_appbar_overlay_color = 0x7f0600c6;

  public static int m3_assist_chip_icon_tint_color = 0x7f0600c7;

  public static int m3_assist_chip_stroke_color = 0x7f0600c8;

  public static int m3_button_background_color_selector = 0x7f0600c9;

  public static int m3_button_foreground_color_selector = 0x7f0600ca;

  public static int m3_button_outline_color_selector = 0x7f0600cb;

  public static int m3_button_ripple_color = 0x7f0600cc;

  public static int m3_button_ripple_color_selector = 0x7f0600cd;

  public static int m3_calendar_item_disabled_text = 0x7f0600ce;

  public static int m3_calendar_item_stroke_color = 0x7f0600cf;

  public static int m3_card_foreground_color = 0x7f0600d0;

  public static int m3_card_ripple_color = 0x7f0600d1;

  public static int m3_card_stroke_color = 0x7f0600d2;

  public static int m3_chip_assist_text_color = 0x7f0600d3;

  public static int m3_chip_background_color = 0x7f0600d4;

  public static int m3_chip_ripple_color = 0x7f0600d5;

  public static int m3_chip_stroke_color = 0x7f0600d6;

  public static int m3_chip_text_color = 0x7f0600d7;

  public static int m3_dark_default_color_primary_text = 0x7f0600d8;

  public static int m3_dark_default_color_secondary_text = 0x7f0600d9;

  public static int m3_dark_highlighted_text = 0x7f0600da;

  public static int m3_dark_hint_foreground = 0x7f0600db;

  public static int m3_dark_primary_text_disable_only = 0x7f0600dc;

  public static int m3_default_color_primary_text = 0x7f0600dd;

  public static int m3_default_color_secondary_text = 0x7f0600de;

  public static int m3_dynamic_dark_default_color_primary_text = 0x7f0600df;

  public static int m3_dynamic_dark_default_color_secondary_text = 0x7f0600e0;

  public static int m3_dynamic_dark_highlighted_text = 0x7f0600e1;

  public static int m3_dynamic_dark_hint_foreground = 0x7f0600e2;

  public static int m3_dynamic_dark_primary_text_disable_only = 0x7f0600e3;

  public static int m3_dynamic_default_color_primary_text = 0x7f0600e4;

  public static int m3_dynamic_default_color_secondary_text = 0x7f0600e5;

  public static int m3_dynamic_highlighted_text = 0x7f0600e6;

  public static int m3_dynamic_hint_foreground = 0x7f0600e7;

  public static int m3_dynamic_primary_text_disable_only = 0x7f0600e8;

  public static int m3_elevated_chip_background_color = 0x7f0600e9;

  public static int m3_highlighted_text = 0x7f0600ea;

  public static int m3_hint_foreground = 0x7f0600eb;

  public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f0600ec;

  public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f0600ed;

  public static int m3_navigation_bar_ripple_color_selector = 0x7f0600ee;

  public static int m3_navigation_item_background_color = 0x7f0600ef;

  public static int m3_navigation_item_icon_tint = 0x7f0600f0;

  public static int m3_navigation_item_ripple_color = 0x7f0600f1;

  public static int m3_navigation_item_text_color = 0x7f0600f2;

  public static int m3_popupmenu_overlay_color = 0x7f0600f3;

  public static int m3_primary_text_disable_only = 0x7f0600f4;

  public static int m3_radiobutton_ripple_tint = 0x7f0600f5;

  /**
   * The palette block opens with black at 0xf6 because "black" sorts before "dynamic". After it
   * come five dynamic tone series in the order neutral, neutral_variant, primary, secondary and
   * tertiary, each with thirteen entries, running from 0xf7 to 0x137 for sixty-five values in all.
   */
  public static int m3_ref_palette_black = 0x7f0600f6;

  /**
   * Tone suffixes sort as text, so each series runs 0, 10, 100, 20, 30 and so on up to 99. Here
   * neutral0 is 0xf7, neutral10 0xf8, neutral100 0xf9 and neutral20 0xfa. Stepping through values
   * by one therefore does not walk tones in numeric order; the tone-100 entry sits third in every
   * series.
   */
  public static int m3_ref_palette_dynamic_neutral0 = 0x7f0600f7;

  public static int m3_ref_palette_dynamic_neutral10 = 0x7f0600f8;

  public static int m3_ref_palette_dynamic_neutral100 = 0x7f0600f9;

  public static int m3_ref_palette_dynamic_neutral20 = 0x7f0600fa;

  public static int m3_ref_palette_dynamic_neutral30 = 0x7f0600fb;

  public static int m3_ref_palette_dynamic_neutral40 = 0x7f0600fc;

  public static int m3_ref_palette_dynamic_neutral50 = 0x7f0600fd;

  public static int m3_ref_palette_dynamic_neutral60 = 0x7f0600fe;

  public static int m3_ref_palette_dynamic_neutral70 = 0x7f0600ff;

  public static int m3_ref_palette_dynamic_neutral80 = 0x7f060100;

  public static int m3_ref_palette_dynamic_neutral90 = 0x7f060101;

  public static int m3_ref_palette_dynamic_neutral95 = 0x7f060102;

  public static int m3_ref_palette_dynamic_neutral99 = 0x7f060103;

  /**
   * Because "neutral_variant" begins with "neutral" followed by '_', which sorts after every
   * digit, the whole neutral series finishes (neutral99 at 0x103) before neutral_variant0 begins
   * at 0x104.
   */
  public static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f060104;

  public static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f060105;

  public static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f060106;

  public static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f060107;

  public static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060108;

  public static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f060109;

  public static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f06010a;

  public static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f06010b;

  public static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f06010c;

  public static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f06010d;

  public static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f06010e;

  public static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f06010f;

  public static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060110;

  public static int m3_ref_palette_dynamic_primary0 = 0x7f060111;

  public static int m3_ref_palette_dynamic_primary10 = 0x7f060112;

  public static int m3_ref_palette_dynamic_primary100 = 0x7f060113;

  public static int m3_ref_palette_dynamic_primary20 = 0x7f060114;

  public static int m3_ref_palette_dynamic_primary30 = 0x7f060115;

  public static int m3_ref_palette_dynamic_primary40 = 0x7f060116;

  public static int m3_ref_palette_dynamic_primary50 = 0x7f060117;

  public static int m3_ref_palette_dynamic_primary60 = 0x7f060118;

  public static int m3_ref_palette_dynamic_primary70 = 0x7f060119;

  public static int m3_ref_palette_dynamic_primary80 = 0x7f06011a;

  public static int m3_ref_palette_dynamic_primary90 = 0x7f06011b;

  public static int m3_ref_palette_dynamic_primary95 = 0x7f06011c;

  public static int m3_ref_palette_dynamic_primary99 = 0x7f06011d;

  public static int m3_ref_palette_dynamic_secondary0 = 0x7f06011e;

  public static int m3_ref_palette_dynamic_secondary10 = 0x7f06011f;

  public static int m3_ref_palette_dynamic_secondary100 = 0x7f060120;

  public static int m3_ref_palette_dynamic_secondary20 = 0x7f060121;

  public static int m3_ref_palette_dynamic_secondary30 = 0x7f060122;

  public static int m3_ref_palette_dynamic_secondary40 = 0x7f060123;

  public static int m3_ref_palette_dynamic_secondary50 = 0x7f060124;

  public static int m3_ref_palette_dynamic_secondary60 = 0x7f060125;

  public static int m3_ref_palette_dynamic_secondary70 = 0x7f060126;

  public static int m3_ref_palette_dynamic_secondary80 = 0x7f060127;

  public static int m3_ref_palette_dynamic_secondary90 = 0x7f060128;

  public static int m3_ref_palette_dynamic_secondary95 = 0x7f060129;

  public static int m3_ref_palette_dynamic_secondary99 = 0x7f06012a;

  public static int m3_ref_palette_dynamic_tertiary0 = 0x7f06012b;

  public static int m3_ref_palette_dynamic_tertiary10 = 0x7f06012c;

  public static int m3_ref_palette_dynamic_tertiary100 = 0x7f06012d;

  public static int m3_ref_palette_dynamic_tertiary20 = 0x7f06012e;

  public static int m3_ref_palette_dynamic_tertiary30 = 0x7f06012f;

  public static int m3_ref_palette_dynamic_tertiary40 = 0x7f060130;

  public static int m3_ref_palette_dynamic_tertiary50 = 0x7f060131;

  public static int m3_ref_palette_dynamic_tertiary60 = 0x7f060132;

  public static int m3_ref_palette_dynamic_tertiary70 = 0x7f060133;

  public static int m3_ref_palette_dynamic_tertiary80 = 0x7f060134;

  public static int m3_ref_palette_dynamic_tertiary90 = 0x7f060135;

  public static int m3_ref_palette_dynamic_tertiary95 = 0x7f060136;

  public static int m3_ref_palette_dynamic_tertiary99 = 0x7f060137;

  /**
   * The non-dynamic series follow in the order error, neutral, neutral_variant, primary, secondary
   * and tertiary, thirteen each, from 0x138 to 0x185. The error series has no dynamic counterpart
   * above, so position arithmetic between dynamic and non-dynamic entries with the same suffix
   * does not line up: dynamic primary0 is 0x111, while primary0 here is 0x15f.
   */
  public static int m3_ref_palette_error0 = 0x7f060138;

  public static int m3_ref_palette_error10 = 0x7f060139;

  public static int m3_ref_palette_error100 = 0x7f06013a;

  public static int m3_ref_palette_error20 = 0x7f06013b;

  public static int m3_ref_palette_error30 = 0x7f06013c;

  public static int m3_ref_palette_error40 = 0x7f06013d;

  public static int m3_ref_palette_error50 = 0x7f06013e;

  public static int m3_ref_palette_error60 = 0x7f06013f;

  public static int m3_ref_palette_error70 = 0x7f060140;

  public static int m3_ref_palette_error80 = 0x7f060141;

  public static int m3_ref_palette_error90 = 0x7f060142;

  public static int m3_ref_palette_error95 = 0x7f060143;

  public static int m3_ref_palette_error99 = 0x7f060144;

  public static int m3_ref_palette_neutral0 = 0x7f060145;

  public static int m3_ref_palette_neutral10 = 0x7f060146;

  public static int m3_ref_palette_neutral100 = 0x7f060147;

  public static int m3_ref_palette_neutral20 = 0x7f060148;

  public static int m3_ref_palette_neutral30 = 0x7f060149;

  public static int m3_ref_palette_neutral40 = 0x7f06014a;

  public static int m3_ref_palette_neutral50 = 0x7f06014b;

  public static int m3_ref_palette_neutral60 = 0x7f06014c;

  public static int m3_ref_palette_neutral70 = 0x7f06014d;

  public static int m3_ref_palette_neutral80 = 0x7f06014e;

  public static int m3_ref_palette_neutral90 = 0x7f06014f;

  public static int m3_ref_palette_neutral95 = 0x7f060150;

  public static int m3_ref_palette_neutral99 = 0x7f060151;

  public static int m3_ref_palette_neutral_variant0 = 0x7f060152;

  public static int m3_ref_palette_neutral_variant10 = 0x7f060153;

  public static int m3_ref_palette_neutral_variant100 = 0x7f060154;

  public static int m3_ref_palette_neutral_variant20 = 0x7f060155;

  public static int m3_ref_palette_neutral_variant30 = 0x7f060156;

  public static int m3_ref_palette_neutral_variant40 = 0x7f060157;

  public static int m3_ref_palette_neutral_variant50 = 0x7f060158;

  public static int m3_ref_palette_neutral_variant60 = 0x7f060159;

  public static int m3_ref_palette_neutral_variant70 = 0x7f06015a;

  public static int m3_ref_palette_neutral_variant80 = 0x7f06015b;

  public static int m3_ref_palette_neutral_variant90 = 0x7f06015c;

  public static int m3_ref_palette_neutral_variant95 = 0x7f06015d;

  public static int m3_ref_palette_neutral_variant99 = 0x7f06015e;

  public static int m3_ref_palette_primary0 = 0x7f06015f;

  public static int m3_ref_palette_primary10 = 0x7f060160;

  public static int m3_ref_palette_primary100 = 0x7f060161;

  public static int m3_ref_palette_primary20 = 0x7f060162;

  public static int m3_ref_palette_primary30 = 0x7f060163;

  public static int m3_ref_palette_primary40 = 0x7f060164;

  public static int m3_ref_palette_primary50 = 0x7f060165;

  public static int m3_ref_palette_primary60 = 0x7f060166;

  public static int m3_ref_palette_primary70 = 0x7f060167;

  public static int m3_ref_palette_primary80 = 0x7f060168;

  public static int m3_ref_palette_primary90 = 0x7f060169;

  public static int m3_ref_palette_primary95 = 0x7f06016a;

  public static int m3_ref_palette_primary99 = 0x7f06016b;

  public static int m3_ref_palette_secondary0 = 0x7f06016c;

  public static int m3_ref_palette_secondary10 = 0x7f06016d;

  public static int m3_ref_palette_secondary100 = 0x7f06016e;

  public static int m3_ref_palette_secondary20 = 0x7f06016f;

  public static int m3_ref_palette_secondary30 = 0x7f060170;

  public static int m3_ref_palette_secondary40 = 0x7f060171;

  public static int m3_ref_palette_secondary50 = 0x7f060172;

  public static int m3_ref_palette_secondary60 = 0x7f060173;

  public static int m3_ref_palette_secondary70 = 0x7f060174;

  public static int m3_ref_palette_secondary80 = 0x7f060175;

  public static int m3_ref_palette_secondary90 = 0x7f060176;

  public static int m3_ref_palette_secondary95 = 0x7f060177;

  public static int m3_ref_palette_secondary99 = 0x7f060178;

  public static int m3_ref_palette_tertiary0 = 0x7f060179;

  public static int m3_ref_palette_tertiary10 = 0x7f06017a;

  public static int m3_ref_palette_tertiary100 = 0x7f06017b;

  public static int m3_ref_palette_tertiary20 = 0x7f06017c;

  public static int m3_ref_palette_tertiary30 = 0x7f06017d;

  public static int m3_ref_palette_tertiary40 = 0x7f06017e;

  public static int m3_ref_palette_tertiary50 = 0x7f06017f;

  public static int m3_ref_palette_tertiary60 = 0x7f060180;

  public static int m3_ref_palette_tertiary70 = 0x7f060181;

  public static int m3_ref_palette_tertiary80 = 0x7f060182;

  public static int m3_ref_palette_tertiary90 = 0x7f060183;

  public static int m3_ref_palette_tertiary95 = 0x7f060184;

  public static int m3_ref_palette_tertiary99 = 0x7f060185;

  /**
   * Sorting after every tone series, white closes the palette block at 0x186. It is a different
   * value from the plain white field at 0x7f0602df.
   */
  public static int m3_ref_palette_white = 0x7f060186;

  public static int m3_selection_control_button_tint = 0x7f060187;

  public static int m3_selection_control_ripple_color_selector = 0x7f060188;

  public static int m3_slider_active_track_color = 0x7f060189;

  public static int m3_slider_halo_color = 0x7f06018a;

  public static int m3_slider_inactive_track_color = 0x7f06018b;

  public static int m3_slider_thumb_color = 0x7f06018c;

  public static int m3_switch_thumb_tint = 0x7f06018d;

  public static int m3_switch_track_tint = 0x7f06018e;

  /**
   * The dark system block holds twenty-six entries, 0x18f to 0x1a8, and includes four error
   * entries (error, error_container, on_error, on_error_container) that the dynamic dark block
   * below lacks.
   */
  public static int m3_sys_color_dark_background = 0x7f06018f;

  public static int m3_sys_color_dark_error = 0x7f060190;

  public static int m3_sys_color_dark_error_container = 0x7f060191;

  public static int m3_sys_color_dark_inverse_on_surface = 0x7f060192;

  public static int m3_sys_color_dark_inverse_primary = 0x7f060193;

  public static int m3_sys_color_dark_inverse_surface = 0x7f060194;

  public static int m3_sys_color_dark_on_background = 0x7f060195;

  public static int m3_sys_color_dark_on_error = 0x7f060196;

  public static int m3_sys_color_dark_on_error_container = 0x7f060197;

  public static int m3_sys_color_dark_on_primary = 0x7f060198;

  public static int m3_sys_color_dark_on_primary_container = 0x7f060199;

  public static int m3_sys_color_dark_on_secondary = 0x7f06019a;

  public static int m3_sys_color_dark_on_secondary_container = 0x7f06019b;

  public static int m3_sys_color_dark_on_surface = 0x7f06019c;

  public static int m3_sys_color_dark_on_surface_variant = 0x7f06019d;

  public static int m3_sys_color_dark_on_tertiary = 0x7f06019e;

  public static int m3_sys_color_dark_on_tertiary_container = 0x7f06019f;

  public static int m3_sys_color_dark_outline = 0x7f0601a0;

  public static int m3_sys_color_dark_primary = 0x7f0601a1;

  public static int m3_sys_color_dark_primary_container = 0x7f0601a2;

  public static int m3_sys_color_dark_secondary = 0x7f0601a3;

  public static int m3_sys_color_dark_secondary_container = 0x7f0601a4;

  public static int m3_sys_color_dark_surface = 0x7f0601a5;

  public static int m3_sys_color_dark_surface_variant = 0x7f0601a6;

  public static int m3_sys_color_dark_tertiary = 0x7f0601a7;

  public static int m3_sys_color_dark_tertiary_container = 0x7f0601a8;

  /**
   * With the four error names absent, this block has twenty-two entries, 0x1a9 to 0x1be. The
   * distance to the matching plain dark entry therefore varies: background is 0x1a9 against 0x18f,
   * a gap of 26, but inverse_on_surface is 0x1aa against 0x192, a gap of 24. A single offset
   * cannot map one block onto the other.
   */
  public static int m3_sys_color_dynamic_dark_background = 0x7f0601a9;

  public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0601aa;

  public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0601ab;

  public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0601ac;

  public static int m3_sys_color_dynamic_dark_on_background = 0x7f0601ad;

  public static int m3_sys_color_dynamic_dark_on_primary = 0x7f0601ae;

  public static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0601af;

  public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f0601b0;

  public static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0601b1;

  public static int m3_sys_color_dynamic_dark_on_surface = 0x7f0601b2;

  public static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0601b3;

  public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0601b4;

  public static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0601b5;

  public static int m3_sys_color_dynamic_dark_outline = 0x7f0601b6;

  public static int m3_sys_color_dynamic_dark_primary = 0x7f0601b7;

  public static int m3_sys_color_dynamic_dark_primary_container = 0x7f0601b8;

  public static int m3_sys_color_dynamic_dark_secondary = 0x7f0601b9;

  public static int m3_sys_color_dynamic_dark_secondary_container = 0x7f0601ba;

  public static int m3_sys_color_dynamic_dark_surface = 0x7f0601bb;

  public static int m3_sys_color_dynamic_dark_surface_variant = 0x7f0601bc;

  public static int m3_sys_color_dynamic_dark_tertiary = 0x7f0601bd;

  public static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f0601be;

  /**
   * The dynamic light block repeats the same twenty-two suffixes in the same order, 0x1bf to
   * 0x1d4, so each entry here is exactly twenty-two above its dynamic dark counterpart:
   * on_tertiary is 0x1b4 there and 0x1ca here.
   */
  public static int m3_sys_color_dynamic_light_background = 0x7f0601bf;

  public static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f0601c0;

  public static int m3_sys_color_dynamic_light_inverse_primary = 0x7f0601c1;

  public static int m3_sys_color_dynamic_light_inverse_surface = 0x7f0601c2;

  public static int m3_sys_color_dynamic_light_on_background = 0x7f0601c3;

  public static int m3_sys_color_dynamic_light_on_primary = 0x7f0601c4;

  public static int m3_sys_color_dynamic_light_on_primary_container = 0x7f0601c5;

  public static int m3_sys_color_dynamic_light_on_secondary = 0x7f0601c6;

  public static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f0601c7;

  public static int m3_sys_color_dynamic_light_on_surface = 0x7f0601c8;

  public static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f0601c9;

  public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f0601ca;

  public static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f0601cb;

  public static int m3_sys_color_dynamic_light_outline = 0x7f0601cc;

  public static int m3_sys_color_dynamic_light_primary = 0x7f0601cd;

  public static int m3_sys_color_dynamic_light_primary_container = 0x7f0601ce;

  public static int m3_sys_color_dynamic_light_secondary = 0x7f0601cf;

  public static int m3_sys_color_dynamic_light_secondary_container = 0x7f0601d0;

  public static int m3_sys_color_dynamic_light_surface = 0x7f0601d1;

  public static int m3_sys_color_dynamic_light_surface_variant = 0x7f0601d2;

  public static int m3_sys_color_dynamic_light_tertiary = 0x7f0601d3;

  public static int m3_sys_color_dynamic_light_tertiary_container = 0x7f0601d4;

  /**
   * The plain light block mirrors the plain dark block's twenty-six suffixes, 0x1d5 to 0x1ee. Each
   * entry is 0x46 (70) above its dark counterpart: background 0x18f becomes 0x1d5, and
   * tertiary_container 0x1a8 becomes 0x1ee. The offset covers the forty-four dynamic entries
   * sorting between the two blocks plus the twenty-six dark ones.
   */
  public static int m3_sys_color_light_background = 0x7f0601d5;

  public static int m3_sys_color_light_error = 0x7f0601d6;

  public static int m3_sys_color_light_error_container = 0x7f0601d7;

  public static int m3_sys_color_light_inverse_on_surface = 0x7f0601d8;

  public static int m3_sys_color_light_inverse_primary = 0x7f0601d9;

  public static int m3_sys_color_light_inverse_surface = 0x7f0601da;

  public static int m3_sys_color_light_on_background = 0x7f0601db;

  public static int m3_sys_color_light_on_error = 0x7f0601dc;

  public static int m3_sys_color_light_on_error_container = 0x7f0601dd;

  public static int m3_sys_color_light_on_primary = 0x7f0601de;

  public static int m3_sys_color_light_on_primary_container = 0x7f0601df;

  public static int m3_sys_color_light_on_secondary = 0x7f0601e0;

  public static int m3_sys_color_light_on_secondary_container = 0x7f0601e1;

  public static int m3_sys_color_light_on_surface = 0x7f0601e2;

  public static int m3_sys_color_light_on_surface_variant = 0x7f0601e3;

  public static int m3_sys_color_light_on_tertiary = 0x7f0601e4;

  public static int m3_sys_color_light_on_tertiary_container = 0x7f0601e5;

  public static int m3_sys_color_light_outline = 0x7f0601e6;

  public static int m3_sys_color_light_primary = 0x7f0601e7;

  public static int m3_sys_color_light_primary_container = 0x7f0601e8;

  public static int m3_sys_color_light_secondary = 0x7f0601e9;

  public static int m3_sys_color_light_secondary_container = 0x7f0601ea;

  public static int m3_sys_color_light_surface = 0x7f0601eb;

  public static int m3_sys_color_light_surface_variant = 0x7f0601ec;

  public static int m3_sys_color_light_tertiary = 0x7f0601ed;

  public static int m3_sys_color_light_tertiary_container = 0x7f0601ee;

  /**
   * The remaining m3 names, tabs through tonal, sort after every m3_sys name because 't' is above
   * 's', so they fill 0x1ef to 0x203 at the end of the m3 block.
   */
  public static int m3_tabs_icon_color = 0x7f0601ef;

  public static int m3_tabs_ripple_color = 0x7f0601f0;

  public static int m3_text_button_background_color_selector = 0x7f0601f1;

  public static int m3_text_button_foreground_color_selector = 0x7f0601f2;

  public static int m3_text_button_ripple_color_selector = 0x7f0601f3;

  public static int m3_textfield_filled_background_color = 0x7f0601f4;

  public static int m3_textfield_indicator_text_color = 0x7f0601f5;

  public static int m3_textfield_input_text_color = 0x7f0601f6;

  public static int m3_textfield_label_color = 0x7f0601f7;

  public static int m3_textfield_stroke_color = 0x7f0601f8;

  public static int m3_timepicker_button_background_color = 0x7f0601f9;

  public static int m3_timepicker_button_ripple_color = 0x7f0601fa;

  public static int m3_timepicker_button_text_color = 0x7f0601fb;

  public static int m3_timepicker_clock_text_color = 0x7f0601fc;

  public static int m3_timepicker_display_background_color = 0x7f0601fd;

  public static int m3_timepicker_display_ripple_color = 0x7f0601fe;

  public static int m3_timepicker_display_stroke_color = 0x7f0601ff;

  public static int m3_timepicker_display_text_color = 0x7f060200;

  public static int m3_timepicker_secondary_text_button_ripple_color = 0x7f060201;

  public static int m3_timepicker_secondary_text_button_text_color = 0x7f060202;

  public static int m3_tonal_button_ripple_color_selector = 0x7f060203;

  public static int material_blue_grey_800 = 0x7f060204;

  public static int material_blue_grey_900 = 0x7f060205;

  public static int material_blue_grey_950 = 0x7f060206;

  public static int material_cursor_color = 0x7f060207;

  public static int material_deep_teal_200 = 0x7f060208;

  public static int material_deep_teal_500 = 0x7f060209;

  public static int material_divider_color = 0x7f06020a;

  /**
   * These five series repeat the suffixes and order of the m3_ref_palette dynamic series, each
   * with thirteen entries and contiguous, so every entry here equals its counterpart there plus
   * 0x114 (276). For example, neutral0 is 0x20b against 0xf7, and tertiary99 is 0x24b against
   * 0x137. Any insertion between the two blocks breaks this relationship.
   */
  public static int material_dynamic_neutral0 = 0x7f06020b;

  public static int material_dynamic_neutral10 = 0x7f06020c;

  public static int material_dynamic_neutral100 = 0x7f06020d;

  public static int material_dynamic_neutral20 = 0x7f06020e;

  public static int material_dynamic_neutral30 = 0x7f06020f;

  public static int material_dynamic_neutral40 = 0x7f060210;

  public static int material_dynamic_neutral50 = 0x7f060211;

  public static int material_dynamic_neutral60 = 0x7f060212;

  public static int material_dynamic_neutral70 = 0x7f060213;

  public static int material_dynamic_neutral80 = 0x7f060214;

  public static int material_dynamic_neutral90 = 0x7f060215;

  public static int material_dynamic_neutral95 = 0x7f060216;

  public static int material_dynamic_neutral99 = 0x7f060217;

  public static int material_dynamic_neutral_variant0 = 0x7f060218;

  public static int material_dynamic_neutral_variant10 = 0x7f060219;

  public static int material_dynamic_neutral_variant100 = 0x7f06021a;

  public static int material_dynamic_neutral_variant20 = 0x7f06021b;

  public static int material_dynamic_neutral_variant30 = 0x7f06021c;

  public static int material_dynamic_neutral_variant40 = 0x7f06021d;

  public static int material_dynamic_neutral_variant50 = 0x7f06021e;

  public static int material_dynamic_neutral_variant60 = 0x7f06021f;

  public static int material_dynamic_neutral_variant70 = 0x7f060220;

  public static int material_dynamic_neutral_variant80 = 0x7f060221;

  public static int material_dynamic_neutral_variant90 = 0x7f060222;

  public static int material_dynamic_neutral_variant95 = 0x7f060223;

  public static int material_dynamic_neutral_variant99 = 0x7f060224;

  public static int material_dynamic_primary0 = 0x7f060225;

  public static int material_dynamic_primary10 = 0x7f060226;

  public static int material_dynamic_primary100 = 0x7f060227;

  public static int material_dynamic_primary20 = 0x7f060228;

  public static int material_dynamic_primary30 = 0x7f060229;

  public static int material_dynamic_primary40 = 0x7f06022a;

  public static int material_dynamic_primary50 = 0x7f06022b;

  public static int material_dynamic_primary60 = 0x7f06022c;

  public static int material_dynamic_primary70 = 0x7f06022d;

  public static int material_dynamic_primary80 = 0x7f06022e;

  public static int material_dynamic_primary90 = 0x7f06022f;

  public static int material_dynamic_primary95 = 0x7f060230;

  public static int material_dynamic_primary99 = 0x7f060231;

  public static int material_dynamic_secondary0 = 0x7f060232;

  public static int material_dynamic_secondary10 = 0x7f060233;

  public static int material_dynamic_secondary100 = 0x7f060234;

  public static int material_dynamic_secondary20 = 0x7f060235;

  public static int material_dynamic_secondary30 = 0x7f060236;

  public static int material_dynamic_secondary40 = 0x7f060237;

  public static int material_dynamic_secondary50 = 0x7f060238;

  public static int material_dynamic_secondary60 = 0x7f060239;

  public static int material_dynamic_secondary70 = 0x7f06023a;

  public static int material_dynamic_secondary80 = 0x7f06023b;

  public static int material_dynamic_secondary90 = 0x7f06023c;

  public static int material_dynamic_secondary95 = 0x7f06023d;

  public static int material_dynamic_secondary99 = 0x7f06023e;

  public static int material_dynamic_tertiary0 = 0x7f06023f;

  public static int material_dynamic_tertiary10 = 0x7f060240;

  public static int material_dynamic_tertiary100 = 0x7f060241;

  public static int material_dynamic_tertiary20 = 0x7f060242;

  public static int material_dynamic_tertiary30 = 0x7f060243;

  public static int material_dynamic_tertiary40 = 0x7f060244;

  public static int material_dynamic_tertiary50 = 0x7f060245;

  public static int material_dynamic_tertiary60 = 0x7f060246;

  public static int material_dynamic_tertiary70 = 0x7f060247;

  public static int material_dynamic_tertiary80 = 0x7f060248;

  public static int material_dynamic_tertiary90 = 0x7f060249;

  public static int material_dynamic_tertiary95 = 0x7f06024a;

  public static int material_dynamic_tertiary99 = 0x7f06024b;

  /**
   * Text ordering puts 50 after 300 and before 600, giving 100 at 0x24c, 300 at 0x24d, 50 at 0x24e
   * and 600 at 0x24f. Code cannot find a lighter or darker grey by adding to or subtracting from a
   * value.
   */
  public static int material_grey_100 = 0x7f06024c;

  public static int material_grey_300 = 0x7f06024d;

  public static int material_grey_50 = 0x7f06024e;

  public static int material_grey_600 = 0x7f06024f;

  public static int material_grey_800 = 0x7f060250;

  public static int material_grey_850 = 0x7f060251;

  public static int material_grey_900 = 0x7f060252;

  public static int material_harmonized_color_error = 0x7f060253;

  public static int material_harmonized_color_error_container = 0x7f060254;

  public static int material_harmonized_color_on_error = 0x7f060255;

  public static int material_harmonized_color_on_error_container = 0x7f060256;

  public static int material_on_background_disabled = 0x7f060257;

  public static int material_on_background_emphasis_high_type = 0x7f060258;

  public static int material_on_background_emphasis_medium = 0x7f060259;

  public static int material_on_primary_disabled = 0x7f06025a;

  public static int material_on_primary_emphasis_high_type = 0x7f06025b;

  public static int material_on_primary_emphasis_medium = 0x7f06025c;

  public static int material_on_surface_disabled = 0x7f06025d;

  public static int material_on_surface_emphasis_high_type = 0x7f06025e;

  public static int material_on_surface_emphasis_medium = 0x7f06025f;

  public static int material_on_surface_stroke = 0x7f060260;

  public static int material_slider_active_tick_marks_color = 0x7f060261;

  public static int material_slider_active_track_color = 0x7f060262;

  public static int material_slider_halo_color = 0x7f060263;

  public static int material_slider_inactive_tick_marks_color = 0x7f060264;

  public static int material_slider_inactive_track_color = 0x7f060265;

  public static int material_slider_thumb_color = 0x7f060266;

  public static int material_timepicker_button_background = 0x7f060267;

  public static int material_timepicker_button_stroke = 0x7f060268;

  public static int material_timepicker_clock_text_color = 0x7f060269;

  public static int material_timepicker_clockface = 0x7f06026a;

  public static int material_timepicker_modebutton_tint = 0x7f06026b;

  /**
   * The mtrl prefix sorts after material because the second letter 't' is above 'a', so this block
   * starts at 0x26c, right after the last material_ entry at 0x26b.
   */
  public static int mtrl_btn_bg_color_selector = 0x7f06026c;

  public static int mtrl_btn_ripple_color = 0x7f06026d;

  public static int mtrl_btn_stroke_color_selector = 0x7f06026e;

  public static int mtrl_btn_text_btn_bg_color_selector = 0x7f06026f;

  public static int mtrl_btn_text_btn_ripple_color = 0x7f060270;

  public static int mtrl_btn_text_color_disabled = 0x7f060271;

  public static int mtrl_btn_text_color_selector = 0x7f060272;

  public static int mtrl_btn_transparent_bg_color = 0x7f060273;

  public static int mtrl_calendar_item_stroke_color = 0x7f060274;

  public static int mtrl_calendar_selected_range = 0x7f060275;

  public static int mtrl_card_view_foreground = 0x7f060276;

  public static int mtrl_card_view_ripple = 0x7f060277;

  public static int mtrl_chip_background_color = 0x7f060278;

  public static int mtrl_chip_close_icon_tint = 0x7f060279;

  public static int mtrl_chip_surface_color = 0x7f06027a;

  public static int mtrl_chip_text_color = 0x7f06027b;

  public static int mtrl_choice_chip_background_color = 0x7f06027c;

  public static int mtrl_choice_chip_ripple_color = 0x7f06027d;

  public static int mtrl_choice_chip_text_color = 0x7f06027e;

  public static int mtrl_error = 0x7f06027f;

  public static int mtrl_fab_bg_color_selector = 0x7f060280;

  public static int mtrl_fab_icon_text_color_selector = 0x7f060281;

  public static int mtrl_fab_ripple_color = 0x7f060282;

  public static int mtrl_filled_background_color = 0x7f060283;

  public static int mtrl_filled_icon_tint = 0x7f060284;

  public static int mtrl_filled_stroke_color = 0x7f060285;

  public static int mtrl_indicator_text_color = 0x7f060286;

  public static int mtrl_navigation_bar_colored_item_tint = 0x7f060287;

  public static int mtrl_navigation_bar_colored_ripple_color = 0x7f060288;

  public static int mtrl_navigation_bar_item_tint = 0x7f060289;

  public static int mtrl_navigation_bar_ripple_color = 0x7f06028a;

  public static int mtrl_navigation_item_background_color = 0x7f06028b;

  public static int mtrl_navigation_item_icon_tint = 0x7f06028c;

  public static int mtrl_navigation_item_text_color = 0x7f06028d;

  public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f06028e;

  public static int mtrl_on_surface_ripple_color = 0x7f06028f;

  public static int mtrl_outlined_icon_tint = 0x7f060290;

  public static int mtrl_outlined_stroke_color = 0x7f060291;

  public static int mtrl_popupmenu_overlay_color = 0x7f060292;

  public static int mtrl_scrim_color = 0x7f060293;

  public static int mtrl_tabs_colored_ripple_color = 0x7f060294;

  public static int mtrl_tabs_icon_color_selector = 0x7f060295;

  public static int mtrl_tabs_icon_color_selector_colored = 0x7f060296;

  public static int mtrl_tabs_legacy_text_color_selector = 0x7f060297;

  public static int mtrl_tabs_ripple_color = 0x7f060298;

  public static int mtrl_text_btn_text_color_selector = 0x7f060299;

  public static int mtrl_textinput_default_box_stroke_color = 0x7f06029a;

  public static int mtrl_textinput_disabled_color = 0x7f06029b;

  public static int mtrl_textinput_filled_box_default_background_color = 0x7f06029c;

  public static int mtrl_textinput_focused_box_stroke_color = 0x7f06029d;

  public static int mtrl_textinput_hovered_box_stroke_color = 0x7f06029e;

  /**
   * Two adjacent dark/light pairs: 0x29f and 0x2a0 for the bar color, then 0x2a1 and 0x2a2 for the
   * divider color. In each pair, light equals dark plus one.
   */
  public static int navbar_color_dark = 0x7f06029f;

  public static int navbar_color_light = 0x7f0602a0;

  public static int navbar_divider_color_dark = 0x7f0602a1;

  public static int navbar_divider_color_light = 0x7f0602a2;

  public static int note_dialog_title_text_color = 0x7f0602a3;

  public static int notification_action_color_filter = 0x7f0602a4;

  public static int notification_icon_bg_color = 0x7f0602a5;

  public static int notification_material_background_media_default_color = 0x7f0602a6;

  public static int ok_cancel_gray = 0x7f0602a7;

  public static int ok_cancel_green = 0x7f0602a8;

  public static int picker_background = 0x7f0602a9;

  public static int picker_button_background = 0x7f0602aa;

  public static int picker_button_background_innactive = 0x7f0602ab;

  public static int picker_button_background_selected = 0x7f0602ac;

  public static int picker_default_selected_text_color = 0x7f0602ad;

  public static int picker_default_selector_color = 0x7f0602ae;

  public static int picker_default_text_color = 0x7f0602af;

  public static int preference_fallback_accent_color = 0x7f0602b0;

  /**
   * The shortest name sorts first, so primary at 0x2b1 and primary_dark at 0x2b2 precede the
   * longer primary_dark_material_* and primary_material_* names, which run from 0x2b3 to 0x2b6.
   */
  public static int primary = 0x7f0602b1;

  public static int primary_dark = 0x7f0602b2;

  public static int primary_dark_material_dark = 0x7f0602b3;

  public static int primary_dark_material_light = 0x7f0602b4;

  public static int primary_material_dark = 0x7f0602b5;

  public static int primary_material_light = 0x7f0602b6;

  public static int primary_text_default_material_dark = 0x7f0602b7;

  public static int primary_text_default_material_light = 0x7f0602b8;

  public static int primary_text_disabled_material_dark = 0x7f0602b9;

  public static int primary_text_disabled_material_light = 0x7f0602ba;

  public static int radiobutton_themeable_attribute_color = 0x7f0602bb;

  public static int rate_stars_color = 0x7f0602bc;

  public static int reject_background = 0x7f0602bd;

  public static int reject_text_color = 0x7f0602be;

  public static int reject_text_selected = 0x7f0602bf;

  public static int ripple_material_dark = 0x7f0602c0;

  public static int ripple_material_light = 0x7f0602c1;

  public static int sd_label_text_color = 0x7f0602c2;

  public static int sd_overlay_color = 0x7f0602c3;

  public static int secondary_text_default_material_dark = 0x7f0602c4;

  public static int secondary_text_default_material_light = 0x7f0602c5;

  public static int secondary_text_disabled_material_dark = 0x7f0602c6;

  public static int secondary_text_disabled_material_light = 0x7f0602c7;

  public static int share_later_btn_color = 0x7f0602c8;

  /**
   * The camel-case name and the underscored name hold different values, 0x2c9 and 0x2ca, because
   * 'B' sorts below '_'. Code referring to one of them never resolves to the other.
   */
  public static int statusBarColor = 0x7f0602c9;

  public static int status_bar_color = 0x7f0602ca;

  public static int subname_text_color = 0x7f0602cb;

  public static int switch_thumb_disabled_material_dark = 0x7f0602cc;

  public static int switch_thumb_disabled_material_light = 0x7f0602cd;

  public static int switch_thumb_material_dark = 0x7f0602ce;

  public static int switch_thumb_material_light = 0x7f0602cf;

  public static int switch_thumb_normal_material_dark = 0x7f0602d0;

  public static int switch_thumb_normal_material_light = 0x7f0602d1;

  /**
   * The test_ names are ordinary public fields that take their places in the sequence like any
   * other, at 0x2d2 to 0x2d4. Removing them would lower the value of every field declared after
   * them by three.
   */
  public static int test_color = 0x7f0602d2;

  public static int test_mtrl_calendar_day = 0x7f0602d3;

  public static int test_mtrl_calendar_day_selected = 0x7f0602d4;

  public static int text_color_primary = 0x7f0602d5;

  public static int text_color_primary_dark = 0x7f0602d6;

  public static int text_color_secondary = 0x7f0602d7;

  public static int text_color_secondary_dark = 0x7f0602d8;

  public static int tip_bg_color = 0x7f0602d9;

  public static int tooltip_background_dark = 0x7f0602da;

  public static int tooltip_background_light = 0x7f0602db;

  /**
   * The plain name sorts before its longer form, giving 0x2dc and 0x2dd. As with every field here,
   * the value says nothing about the color itself; only the name tells the two entries apart.
   */
  public static int transparent = 0x7f0602dc;

  public static int transparent_grey = 0x7f0602dd;

  public static int turquoiseGreen = 0x7f0602de;

  /**
   * This white at 0x2df and m3_ref_palette_white at 0x186 are separate entries with distinct
   * values, so a check against one does not match the other.
   */
  public static int white = 0x7f0602df;

  public static int white_almost_opacity_100 = 0x7f0602e0;

  public static int white_opacity_60 = 0x7f0602e1;

  public static int white_page_bg = 0x7f0602e2;

  public static int window_background = 0x7f0602e3;

  /**
   * The largest value in the table. Its low half, 0x2e4, is 740, so the fields occupy positions 0
   * through 740 with no gaps or repeats. A name that sorts after this one would take 0x7f0602e5,
   * while a name sorting anywhere earlier raises every value from its position onward by one,
   * which matters to any code that has stored old values.
   */
  public static int window_background_dark = 0x7f0602e4;
}
