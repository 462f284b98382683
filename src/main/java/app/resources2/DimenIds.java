/*
 * Holds 681 named int values as mutable static fields and nothing else: there are no methods, no
 * instance state and no logic that reads or writes them. The values start at 2131165184 and rise
 * by exactly one per field, in the same order as the names are listed. The names are sorted by raw
 * character code, so each value equals 2131165184 plus the field's zero-based position in that
 * sorted list. Any class that reads a field shares one copy per class loader. The first read of
 * any field runs the static initializer, which assigns all 681 fields at once.
 */
package app.resources2;

/**
 * Declared final, so no subclass can add or hide fields. Every member is a static int field
 * without the final modifier. These are therefore not compile-time constants: javac does not copy
 * their values into calling classes, each read goes to the field at run time, and none of them can
 * be used as a switch case label.
 */
public final class DimenIds
{
  /**
   * The first field takes the base value 2131165184, and the others follow as base plus position.
   * Uppercase letters sort before lowercase by character code ('W' is 87, 'a' is 97), so the four
   * Wheel* names take 2131165184 to 2131165187, ahead of every lowercase name. For example,
   * WheelItemTextSize is at position 2 and so gets 2131165186.
   */
  public static int WheelIndicatorSize = 2131165184;
  public static int WheelItemSpace = 2131165185;
  public static int WheelItemTextSize = 2131165186;
  public static int WheelMargins = 2131165187;
  /**
   * The abc_ names fill positions 4 to 84, which gives 81 fields with values 2131165188 to
   * 2131165268. For example, abc_action_bar_content_inset_material is at position 4, so it gets
   * 2131165184 + 4 = 2131165188. Because the block is contiguous, any value in that range belongs
   * to exactly one abc_ name.
   */
  public static int abc_action_bar_content_inset_material = 2131165188;
  public static int abc_action_bar_content_inset_with_nav = 2131165189;
  public static int abc_action_bar_default_height_material = 2131165190;
  public static int abc_action_bar_default_padding_end_material = 2131165191;
  public static int abc_action_bar_default_padding_start_material = 2131165192;
  public static int abc_action_bar_elevation_material = 2131165193;
  public static int abc_action_bar_icon_vertical_padding_material = 2131165194;
  public static int abc_action_bar_overflow_padding_end_material = 2131165195;
  public static int abc_action_bar_overflow_padding_start_material = 2131165196;
  public static int abc_action_bar_stacked_max_height = 2131165197;
  public static int abc_action_bar_stacked_tab_max_width = 2131165198;
  public static int abc_action_bar_subtitle_bottom_margin_material = 2131165199;
  public static int abc_action_bar_subtitle_top_margin_material = 2131165200;
  public static int abc_action_button_min_height_material = 2131165201;
  public static int abc_action_button_min_width_material = 2131165202;
  public static int abc_action_button_min_width_overflow_material = 2131165203;
  /**
   * Names that share a long prefix still sort letter by letter after the prefix. Here
   * abc_alert_dialog_button_bar_height (2131165204) comes before abc_alert_dialog_button_dimen
   * (2131165205), because 'b' sorts before 'd'.
   */
  public static int abc_alert_dialog_button_bar_height = 2131165204;
  public static int abc_alert_dialog_button_dimen = 2131165205;
  public static int abc_button_inset_horizontal_material = 2131165206;
  public static int abc_button_inset_vertical_material = 2131165207;
  public static int abc_button_padding_horizontal_material = 2131165208;
  public static int abc_button_padding_vertical_material = 2131165209;
  public static int abc_cascading_menus_min_smallest_width = 2131165210;
  public static int abc_config_prefDialogWidth = 2131165211;
  public static int abc_control_corner_material = 2131165212;
  public static int abc_control_inset_material = 2131165213;
  public static int abc_control_padding_material = 2131165214;
  public static int abc_dialog_corner_radius_material = 2131165215;
  /**
   * The four fixed-size dialog names take 2131165216 to 2131165219. They group as height_major,
   * height_minor, width_major, width_minor, because "height" sorts before "width" and "major"
   * sorts before "minor".
   */
  public static int abc_dialog_fixed_height_major = 2131165216;
  public static int abc_dialog_fixed_height_minor = 2131165217;
  public static int abc_dialog_fixed_width_major = 2131165218;
  public static int abc_dialog_fixed_width_minor = 2131165219;
  public static int abc_dialog_list_padding_bottom_no_buttons = 2131165220;
  public static int abc_dialog_list_padding_top_no_title = 2131165221;
  public static int abc_dialog_min_width_major = 2131165222;
  public static int abc_dialog_min_width_minor = 2131165223;
  public static int abc_dialog_padding_material = 2131165224;
  public static int abc_dialog_padding_top_material = 2131165225;
  public static int abc_dialog_title_divider_material = 2131165226;
  /**
   * Pairs that differ only by a _dark or _light ending get adjacent values, with dark first ("d"
   * sorts before "l"). Here that is 2131165227 and 2131165228, and the same pattern repeats
   * further down for the disabled, highlight and hint alpha names.
   */
  public static int abc_disabled_alpha_material_dark = 2131165227;
  public static int abc_disabled_alpha_material_light = 2131165228;
  public static int abc_dropdownitem_icon_width = 2131165229;
  public static int abc_dropdownitem_text_padding_left = 2131165230;
  public static int abc_dropdownitem_text_padding_right = 2131165231;
  public static int abc_edit_text_inset_bottom_material = 2131165232;
  public static int abc_edit_text_inset_horizontal_material = 2131165233;
  public static int abc_edit_text_inset_top_material = 2131165234;
  /**
   * A single field with no neighbours that share its prefix still uses up one value (2131165235).
   * Removing or renaming it would change every value after it if the sequence were rebuilt from
   * the sorted names.
   */
  public static int abc_floating_window_z = 2131165235;
  public static int abc_list_item_height_large_material = 2131165236;
  public static int abc_list_item_height_material = 2131165237;
  public static int abc_list_item_height_small_material = 2131165238;
  public static int abc_list_item_padding_horizontal_material = 2131165239;
  public static int abc_panel_menu_list_width = 2131165240;
  public static int abc_progress_bar_height_material = 2131165241;
  public static int abc_search_view_preferred_height = 2131165242;
  public static int abc_search_view_preferred_width = 2131165243;
  public static int abc_seekbar_track_background_height_material = 2131165244;
  public static int abc_seekbar_track_progress_height_material = 2131165245;
  public static int abc_select_dialog_padding_start_material = 2131165246;
  /**
   * The three star sizes are ordered big, medium, small by their letters, giving 2131165247,
   * 2131165248 and 2131165249. A larger value here does not mean anything about size; it only
   * shows position in the name order.
   */
  public static int abc_star_big = 2131165247;
  public static int abc_star_medium = 2131165248;
  public static int abc_star_small = 2131165249;
  public static int abc_switch_padding = 2131165250;
  /**
   * The abc_text_size_ names take 18 values, from 2131165251 to 2131165268. Digits sort before
   * letters, so body_1 (2131165251) comes before body_2 (2131165252), and display_1 to display_4
   * take 2131165255 to 2131165258.
   */
  public static int abc_text_size_body_1_material = 2131165251;
  public static int abc_text_size_body_2_material = 2131165252;
  public static int abc_text_size_button_material = 2131165253;
  public static int abc_text_size_caption_material = 2131165254;
  public static int abc_text_size_display_1_material = 2131165255;
  public static int abc_text_size_display_2_material = 2131165256;
  public static int abc_text_size_display_3_material = 2131165257;
  public static int abc_text_size_display_4_material = 2131165258;
  public static int abc_text_size_headline_material = 2131165259;
  public static int abc_text_size_large_material = 2131165260;
  public static int abc_text_size_medium_material = 2131165261;
  public static int abc_text_size_menu_header_material = 2131165262;
  public static int abc_text_size_menu_material = 2131165263;
  public static int abc_text_size_small_material = 2131165264;
  public static int abc_text_size_subhead_material = 2131165265;
  public static int abc_text_size_subtitle_material_toolbar = 2131165266;
  public static int abc_text_size_title_material = 2131165267;
  public static int abc_text_size_title_material_toolbar = 2131165268;
  /**
   * action_bar_ sorts after all abc_ names because the second characters compare 'c' after 'b'.
   * The value sequence continues without a gap, from 2131165268 to 2131165269.
   */
  public static int action_bar_elevation = 2131165269;
  public static int action_bar_size = 2131165270;
  public static int activity_horizontal_margin = 2131165271;
  public static int activity_vertical_margin = 2131165272;
  public static int appbar_padding_top = 2131165273;
  public static int appcompat_dialog_background_inset = 2131165274;
  /**
   * A digit (character 50) sorts before an underscore (character 95). So the appintro2_ names take
   * 2131165275 to 2131165279, and only then do the 16 appintro_ names follow, at 2131165280 to
   * 2131165295.
   */
  public static int appintro2_bottombar_height = 2131165275;
  public static int appintro2_fab_bg_size = 2131165276;
  public static int appintro2_fab_inset = 2131165277;
  public static int appintro2_fab_margin = 2131165278;
  public static int appintro2_fab_size = 2131165279;
  public static int appintro_bottombar_height = 2131165280;
  public static int appintro_button_margin = 2131165281;
  public static int appintro_button_minheight = 2131165282;
  public static int appintro_button_minwidth = 2131165283;
  public static int appintro_desc_padding = 2131165284;
  public static int appintro_desctext_size = 2131165285;
  public static int appintro_donetext_size = 2131165286;
  public static int appintro_head_padding = 2131165287;
  public static int appintro_headtext_size = 2131165288;
  public static int appintro_indicator_inset = 2131165289;
  public static int appintro_indicator_margin = 2131165290;
  public static int appintro_indicator_size = 2131165291;
  public static int appintro_min_text_size = 2131165292;
  public static int appintro_skiptext_size = 2131165293;
  public static int appintro_statusbar_height = 2131165294;
  public static int appintro_text_granularity_size = 2131165295;
  /**
   * Single unrelated names such as banner_size (2131165296) sit between larger blocks. Their value
   * depends only on how many names sort before them.
   */
  public static int banner_size = 2131165296;
  /**
   * The three cardview_ names take the consecutive values 2131165297 to 2131165299.
   */
  public static int cardview_compat_inset_shadow = 2131165297;
  public static int cardview_default_elevation = 2131165298;
  public static int cardview_default_radius = 2131165299;
  public static int clock_face_margin_start = 2131165300;
  public static int collapsed_layout_icon_size = 2131165301;
  public static int collapsed_layout_width = 2131165302;
  /**
   * The seven compat_ names take 2131165303 to 2131165309. This range is separate from the
   * abc_button and abc_control values even where the name endings match, because each name has its
   * own position.
   */
  public static int compat_button_inset_horizontal_material = 2131165303;
  public static int compat_button_inset_vertical_material = 2131165304;
  public static int compat_button_padding_horizontal_material = 2131165305;
  public static int compat_button_padding_vertical_material = 2131165306;
  public static int compat_control_corner_material = 2131165307;
  public static int compat_notification_large_icon_max_height = 2131165308;
  public static int compat_notification_large_icon_max_width = 2131165309;
  /**
   * day_night_default_height and day_night_default_width get 2131165310 and 2131165311. Within a
   * pair that differs only in the last word, "height" sorts before "width".
   */
  public static int day_night_default_height = 2131165310;
  public static int day_night_default_width = 2131165311;
  public static int def_drawer_elevation = 2131165312;
  public static int default_dimension = 2131165313;
  /**
   * The design_ names form the next large block: 48 fields at positions 130 to 177, with values
   * 2131165314 to 2131165361. For example, design_appbar_elevation is at position 130, so it gets
   * 2131165184 + 130 = 2131165314.
   */
  public static int design_appbar_elevation = 2131165314;
  public static int design_bottom_navigation_active_item_max_width = 2131165315;
  public static int design_bottom_navigation_active_item_min_width = 2131165316;
  public static int design_bottom_navigation_active_text_size = 2131165317;
  public static int design_bottom_navigation_elevation = 2131165318;
  public static int design_bottom_navigation_height = 2131165319;
  public static int design_bottom_navigation_icon_size = 2131165320;
  public static int design_bottom_navigation_item_max_width = 2131165321;
  public static int design_bottom_navigation_item_min_width = 2131165322;
  public static int design_bottom_navigation_label_padding = 2131165323;
  public static int design_bottom_navigation_margin = 2131165324;
  public static int design_bottom_navigation_shadow_height = 2131165325;
  public static int design_bottom_navigation_text_size = 2131165326;
  public static int design_bottom_sheet_elevation = 2131165327;
  public static int design_bottom_sheet_modal_elevation = 2131165328;
  public static int design_bottom_sheet_peek_height_min = 2131165329;
  /**
   * The seven design_fab_ names run from 2131165330 to 2131165336. size_mini sorts before
   * size_normal, so they get 2131165333 and 2131165334.
   */
  public static int design_fab_border_width = 2131165330;
  public static int design_fab_elevation = 2131165331;
  public static int design_fab_image_size = 2131165332;
  public static int design_fab_size_mini = 2131165333;
  public static int design_fab_size_normal = 2131165334;
  public static int design_fab_translation_z_hovered_focused = 2131165335;
  public static int design_fab_translation_z_pressed = 2131165336;
  public static int design_navigation_elevation = 2131165337;
  public static int design_navigation_icon_padding = 2131165338;
  public static int design_navigation_icon_size = 2131165339;
  public static int design_navigation_item_horizontal_padding = 2131165340;
  public static int design_navigation_item_icon_padding = 2131165341;
  public static int design_navigation_item_vertical_padding = 2131165342;
  public static int design_navigation_max_width = 2131165343;
  public static int design_navigation_padding_bottom = 2131165344;
  public static int design_navigation_separator_vertical_padding = 2131165345;
  /**
   * The eleven design_snackbar_ names take 2131165346 to 2131165356. padding_vertical (2131165354)
   * comes just before padding_vertical_2lines (2131165355), because a shorter name that is a
   * prefix of a longer one sorts first.
   */
  public static int design_snackbar_action_inline_max_width = 2131165346;
  public static int design_snackbar_action_text_color_alpha = 2131165347;
  public static int design_snackbar_background_corner_radius = 2131165348;
  public static int design_snackbar_elevation = 2131165349;
  public static int design_snackbar_extra_spacing_horizontal = 2131165350;
  public static int design_snackbar_max_width = 2131165351;
  public static int design_snackbar_min_width = 2131165352;
  public static int design_snackbar_padding_horizontal = 2131165353;
  public static int design_snackbar_padding_vertical = 2131165354;
  public static int design_snackbar_padding_vertical_2lines = 2131165355;
  public static int design_snackbar_text_size = 2131165356;
  public static int design_tab_max_width = 2131165357;
  public static int design_tab_scrollable_min_width = 2131165358;
  public static int design_tab_text_size = 2131165359;
  public static int design_tab_text_size_2line = 2131165360;
  public static int design_textinput_caption_translate_y = 2131165361;
  public static int dialog_alert_default_padding = 2131165362;
  /**
   * The twelve dimen_ names take 2131165363 to 2131165374 in letter order, not size order.
   * dimen_large gets 2131165363 while dimen_xsmall gets 2131165368 and dimen_xxxxsmall gets
   * 2131165374, so comparing these values says nothing about relative size.
   */
  public static int dimen_large = 2131165363;
  public static int dimen_msmall = 2131165364;
  public static int dimen_normal = 2131165365;
  public static int dimen_small = 2131165366;
  public static int dimen_xlarge = 2131165367;
  public static int dimen_xsmall = 2131165368;
  public static int dimen_xxlarge = 2131165369;
  public static int dimen_xxmsmall = 2131165370;
  public static int dimen_xxsmall = 2131165371;
  public static int dimen_xxxlarge = 2131165372;
  public static int dimen_xxxsmall = 2131165373;
  public static int dimen_xxxxsmall = 2131165374;
  /**
   * These two disabled-alpha names match the ends of the abc_ ones at 2131165227 and 2131165228,
   * but as separate names they take their own values, 2131165375 and 2131165376. Equal endings
   * never mean equal values.
   */
  public static int disabled_alpha_material_dark = 2131165375;
  public static int disabled_alpha_material_light = 2131165376;
  public static int expanded_layout_button_icon_size = 2131165377;
  public static int expanded_layout_icon_size = 2131165378;
  public static int expanded_layout_width = 2131165379;
  public static int fab_padding = 2131165380;
  /**
   * The three fastscroll_ names take 2131165381 to 2131165383, ordered default_thickness, margin,
   * minimum_range.
   */
  public static int fastscroll_default_thickness = 2131165381;
  public static int fastscroll_margin = 2131165382;
  public static int fastscroll_minimum_range = 2131165383;
  public static int frame_border = 2131165384;
  public static int frame_margin = 2131165385;
  public static int glowpadview_outerring_diameter = 2131165386;
  /**
   * Three highlight alpha names come first (colored 2131165387, dark 2131165388, light
   * 2131165389). Then four hint alpha names take 2131165390 to 2131165393, and hint_alpha sorts
   * before hint_pressed because 'a' comes before 'p'.
   */
  public static int highlight_alpha_material_colored = 2131165387;
  public static int highlight_alpha_material_dark = 2131165388;
  public static int highlight_alpha_material_light = 2131165389;
  public static int hint_alpha_material_dark = 2131165390;
  public static int hint_alpha_material_light = 2131165391;
  public static int hint_pressed_alpha_material_dark = 2131165392;
  public static int hint_pressed_alpha_material_light = 2131165393;
  public static int image_padding = 2131165394;
  /**
   * The two incoming_call_widget_ names get 2131165395 and 2131165396. circle_size sorts before
   * small_circle_size because 'c' comes before 's'.
   */
  public static int incoming_call_widget_circle_size = 2131165395;
  public static int incoming_call_widget_small_circle_size = 2131165396;
  /**
   * The three item_touch_helper_ names take 2131165397 to 2131165399. swipe_escape_max_velocity
   * comes before swipe_escape_velocity because 'm' sorts before 'v'.
   */
  public static int item_touch_helper_max_drag_scroll_per_frame = 2131165397;
  public static int item_touch_helper_swipe_escape_max_velocity = 2131165398;
  public static int item_touch_helper_swipe_escape_velocity = 2131165399;
  public static int labeled_default_height = 2131165400;
  public static int labeled_default_width = 2131165401;
  /**
   * The m3_ names form a block of 159 fields at positions 218 to 376, with values 2131165402 to
   * 2131165560. The digit '3' sorts before every letter, so this whole block comes before main_,
   * material_, mi_ and mtrl_.
   */
  public static int m3_alert_dialog_action_bottom_padding = 2131165402;
  public static int m3_alert_dialog_action_top_padding = 2131165403;
  public static int m3_alert_dialog_corner_size = 2131165404;
  public static int m3_alert_dialog_elevation = 2131165405;
  public static int m3_alert_dialog_icon_margin = 2131165406;
  public static int m3_alert_dialog_icon_size = 2131165407;
  public static int m3_alert_dialog_title_bottom_margin = 2131165408;
  public static int m3_appbar_expanded_title_margin_bottom = 2131165409;
  public static int m3_appbar_expanded_title_margin_horizontal = 2131165410;
  public static int m3_appbar_scrim_height_trigger = 2131165411;
  public static int m3_appbar_scrim_height_trigger_large = 2131165412;
  public static int m3_appbar_scrim_height_trigger_medium = 2131165413;
  public static int m3_appbar_size_compact = 2131165414;
  public static int m3_appbar_size_large = 2131165415;
  public static int m3_appbar_size_medium = 2131165416;
  /**
   * The m3_badge_ names show that sorting by letters interleaves related names. radius
   * (2131165418) falls between horizontal_offset (2131165417) and vertical_offset (2131165419),
   * and the with_text variants follow at 2131165420 to 2131165422.
   */
  public static int m3_badge_horizontal_offset = 2131165417;
  public static int m3_badge_radius = 2131165418;
  public static int m3_badge_vertical_offset = 2131165419;
  public static int m3_badge_with_text_horizontal_offset = 2131165420;
  public static int m3_badge_with_text_radius = 2131165421;
  public static int m3_badge_with_text_vertical_offset = 2131165422;
  /**
   * The m3_bottom_nav_ names take 2131165423 to 2131165428. The three item_active_indicator names
   * come first, then the two item padding names, and the block ends with min_height.
   */
  public static int m3_bottom_nav_item_active_indicator_height = 2131165423;
  public static int m3_bottom_nav_item_active_indicator_margin_horizontal = 2131165424;
  public static int m3_bottom_nav_item_active_indicator_width = 2131165425;
  public static int m3_bottom_nav_item_padding_bottom = 2131165426;
  public static int m3_bottom_nav_item_padding_top = 2131165427;
  public static int m3_bottom_nav_min_height = 2131165428;
  public static int m3_bottom_sheet_elevation = 2131165429;
  public static int m3_bottom_sheet_modal_elevation = 2131165430;
  public static int m3_bottomappbar_fab_cradle_margin = 2131165431;
  public static int m3_bottomappbar_fab_cradle_rounded_corner_radius = 2131165432;
  public static int m3_bottomappbar_fab_cradle_vertical_offset = 2131165433;
  /**
   * The 25 m3_btn_ names take 2131165434 to 2131165458. icon_btn_ sorts before icon_only_ ('b'
   * before 'o'), and text_btn_icon_ (2131165453, 2131165454) comes before text_btn_padding_
   * (2131165455, 2131165456).
   */
  public static int m3_btn_dialog_btn_min_width = 2131165434;
  public static int m3_btn_dialog_btn_spacing = 2131165435;
  public static int m3_btn_disabled_elevation = 2131165436;
  public static int m3_btn_disabled_translation_z = 2131165437;
  public static int m3_btn_elevated_btn_elevation = 2131165438;
  public static int m3_btn_elevation = 2131165439;
  public static int m3_btn_icon_btn_padding_left = 2131165440;
  public static int m3_btn_icon_btn_padding_right = 2131165441;
  public static int m3_btn_icon_only_default_padding = 2131165442;
  public static int m3_btn_icon_only_default_size = 2131165443;
  public static int m3_btn_icon_only_icon_padding = 2131165444;
  public static int m3_btn_icon_only_min_width = 2131165445;
  public static int m3_btn_inset = 2131165446;
  public static int m3_btn_max_width = 2131165447;
  public static int m3_btn_padding_bottom = 2131165448;
  public static int m3_btn_padding_left = 2131165449;
  public static int m3_btn_padding_right = 2131165450;
  public static int m3_btn_padding_top = 2131165451;
  public static int m3_btn_stroke_size = 2131165452;
  public static int m3_btn_text_btn_icon_padding_left = 2131165453;
  public static int m3_btn_text_btn_icon_padding_right = 2131165454;
  public static int m3_btn_text_btn_padding_left = 2131165455;
  public static int m3_btn_text_btn_padding_right = 2131165456;
  public static int m3_btn_translation_z_base = 2131165457;
  public static int m3_btn_translation_z_hovered = 2131165458;
  /**
   * The seven m3_card_ names take 2131165459 to 2131165465. The elevated_ variants fall inside the
   * run (2131165460 to 2131165462) rather than in a separate group, because "elevated" sorts
   * between "dragged" and "elevation".
   */
  public static int m3_card_dragged_z = 2131165459;
  public static int m3_card_elevated_dragged_z = 2131165460;
  public static int m3_card_elevated_elevation = 2131165461;
  public static int m3_card_elevated_hovered_z = 2131165462;
  public static int m3_card_elevation = 2131165463;
  public static int m3_card_hovered_z = 2131165464;
  public static int m3_card_stroke_width = 2131165465;
  /**
   * The seven m3_chip_ names take 2131165466 to 2131165472, from checked_hovered_translation_z
   * through icon_size.
   */
  public static int m3_chip_checked_hovered_translation_z = 2131165466;
  public static int m3_chip_corner_size = 2131165467;
  public static int m3_chip_disabled_translation_z = 2131165468;
  public static int m3_chip_dragged_translation_z = 2131165469;
  public static int m3_chip_elevated_elevation = 2131165470;
  public static int m3_chip_hovered_translation_z = 2131165471;
  public static int m3_chip_icon_size = 2131165472;
  public static int m3_datepicker_elevation = 2131165473;
  public static int m3_divider_heavy_thickness = 2131165474;
  /**
   * The m3_extended_fab_ names (2131165475 to 2131165480) are followed by the m3_fab_ names
   * (2131165481 to 2131165484). "extended" sorts before "fab" because 'e' comes before 'f'.
   */
  public static int m3_extended_fab_bottom_padding = 2131165475;
  public static int m3_extended_fab_end_padding = 2131165476;
  public static int m3_extended_fab_icon_padding = 2131165477;
  public static int m3_extended_fab_min_height = 2131165478;
  public static int m3_extended_fab_start_padding = 2131165479;
  public static int m3_extended_fab_top_padding = 2131165480;
  public static int m3_fab_border_width = 2131165481;
  public static int m3_fab_corner_size = 2131165482;
  public static int m3_fab_translation_z_hovered_focused = 2131165483;
  public static int m3_fab_translation_z_pressed = 2131165484;
  public static int m3_large_fab_max_image_size = 2131165485;
  public static int m3_large_fab_size = 2131165486;
  public static int m3_menu_elevation = 2131165487;
  /**
   * The m3_navigation_ names take 2131165488 to 2131165504. drawer, item, menu and rail sort in
   * that letter order, and the four item_shape_inset_ names take 2131165491 to 2131165494 in
   * bottom, end, start, top order.
   */
  public static int m3_navigation_drawer_layout_corner_size = 2131165488;
  public static int m3_navigation_item_horizontal_padding = 2131165489;
  public static int m3_navigation_item_icon_padding = 2131165490;
  public static int m3_navigation_item_shape_inset_bottom = 2131165491;
  public static int m3_navigation_item_shape_inset_end = 2131165492;
  public static int m3_navigation_item_shape_inset_start = 2131165493;
  public static int m3_navigation_item_shape_inset_top = 2131165494;
  public static int m3_navigation_item_vertical_padding = 2131165495;
  public static int m3_navigation_menu_divider_horizontal_padding = 2131165496;
  public static int m3_navigation_menu_headline_horizontal_padding = 2131165497;
  public static int m3_navigation_rail_default_width = 2131165498;
  public static int m3_navigation_rail_item_active_indicator_height = 2131165499;
  public static int m3_navigation_rail_item_active_indicator_margin_horizontal = 2131165500;
  public static int m3_navigation_rail_item_active_indicator_width = 2131165501;
  public static int m3_navigation_rail_item_min_height = 2131165502;
  public static int m3_navigation_rail_item_padding_bottom = 2131165503;
  public static int m3_navigation_rail_item_padding_top = 2131165504;
  /**
   * The five m3_ripple_ alpha names take 2131165505 to 2131165509. selectable_pressed comes last
   * because 's' sorts after 'p'.
   */
  public static int m3_ripple_default_alpha = 2131165505;
  public static int m3_ripple_focused_alpha = 2131165506;
  public static int m3_ripple_hovered_alpha = 2131165507;
  public static int m3_ripple_pressed_alpha = 2131165508;
  public static int m3_ripple_selectable_pressed_alpha = 2131165509;
  public static int m3_slider_thumb_elevation = 2131165510;
  public static int m3_snackbar_action_text_color_alpha = 2131165511;
  public static int m3_snackbar_margin = 2131165512;
  /**
   * The six elevation levels take 2131165513 to 2131165518. Because the digits 0 to 5 sort in
   * numeric order, level n has the value 2131165513 + n; for example, level3 is 2131165513 + 3 =
   * 2131165516.
   */
  public static int m3_sys_elevation_level0 = 2131165513;
  public static int m3_sys_elevation_level1 = 2131165514;
  public static int m3_sys_elevation_level2 = 2131165515;
  public static int m3_sys_elevation_level3 = 2131165516;
  public static int m3_sys_elevation_level4 = 2131165517;
  public static int m3_sys_elevation_level5 = 2131165518;
  /**
   * The 36 easing names take 2131165519 to 2131165554. They form nine groups of four, and each
   * group runs control_x1, x2, y1, y2. For example, emphasized_accelerate takes 2131165519 to
   * 2131165522, and emphasized_decelerate takes 2131165523 to 2131165526.
   */
  public static int m3_sys_motion_easing_emphasized_accelerate_control_x1 = 2131165519;
  public static int m3_sys_motion_easing_emphasized_accelerate_control_x2 = 2131165520;
  public static int m3_sys_motion_easing_emphasized_accelerate_control_y1 = 2131165521;
  public static int m3_sys_motion_easing_emphasized_accelerate_control_y2 = 2131165522;
  public static int m3_sys_motion_easing_emphasized_decelerate_control_x1 = 2131165523;
  public static int m3_sys_motion_easing_emphasized_decelerate_control_x2 = 2131165524;
  public static int m3_sys_motion_easing_emphasized_decelerate_control_y1 = 2131165525;
  public static int m3_sys_motion_easing_emphasized_decelerate_control_y2 = 2131165526;
  public static int m3_sys_motion_easing_legacy_accelerate_control_x1 = 2131165527;
  public static int m3_sys_motion_easing_legacy_accelerate_control_x2 = 2131165528;
  public static int m3_sys_motion_easing_legacy_accelerate_control_y1 = 2131165529;
  public static int m3_sys_motion_easing_legacy_accelerate_control_y2 = 2131165530;
  /**
   * Plain legacy_control_ sorts after legacy_accelerate_ ('c' after 'a') but before
   * legacy_decelerate_ ('c' before 'd'). So its four values, 2131165531 to 2131165534, sit between
   * the two variant groups.
   */
  public static int m3_sys_motion_easing_legacy_control_x1 = 2131165531;
  public static int m3_sys_motion_easing_legacy_control_x2 = 2131165532;
  public static int m3_sys_motion_easing_legacy_control_y1 = 2131165533;
  public static int m3_sys_motion_easing_legacy_control_y2 = 2131165534;
  public static int m3_sys_motion_easing_legacy_decelerate_control_x1 = 2131165535;
  public static int m3_sys_motion_easing_legacy_decelerate_control_x2 = 2131165536;
  public static int m3_sys_motion_easing_legacy_decelerate_control_y1 = 2131165537;
  public static int m3_sys_motion_easing_legacy_decelerate_control_y2 = 2131165538;
  /**
   * The linear group takes 2131165539 to 2131165542, after the legacy groups and before the
   * standard groups.
   */
  public static int m3_sys_motion_easing_linear_control_x1 = 2131165539;
  public static int m3_sys_motion_easing_linear_control_x2 = 2131165540;
  public static int m3_sys_motion_easing_linear_control_y1 = 2131165541;
  public static int m3_sys_motion_easing_linear_control_y2 = 2131165542;
  public static int m3_sys_motion_easing_standard_accelerate_control_x1 = 2131165543;
  public static int m3_sys_motion_easing_standard_accelerate_control_x2 = 2131165544;
  public static int m3_sys_motion_easing_standard_accelerate_control_y1 = 2131165545;
  public static int m3_sys_motion_easing_standard_accelerate_control_y2 = 2131165546;
  /**
   * The plain standard_control_ group follows the same rule as the legacy one. Its values,
   * 2131165547 to 2131165550, sit between standard_accelerate_ (2131165543 to 2131165546) and
   * standard_decelerate_ (2131165551 to 2131165554).
   */
  public static int m3_sys_motion_easing_standard_control_x1 = 2131165547;
  public static int m3_sys_motion_easing_standard_control_x2 = 2131165548;
  public static int m3_sys_motion_easing_standard_control_y1 = 2131165549;
  public static int m3_sys_motion_easing_standard_control_y2 = 2131165550;
  public static int m3_sys_motion_easing_standard_decelerate_control_x1 = 2131165551;
  public static int m3_sys_motion_easing_standard_decelerate_control_x2 = 2131165552;
  public static int m3_sys_motion_easing_standard_decelerate_control_y1 = 2131165553;
  public static int m3_sys_motion_easing_standard_decelerate_control_y2 = 2131165554;
  /**
   * The four state-layer opacity names take 2131165555 to 2131165558 in dragged, focus, hover,
   * pressed order.
   */
  public static int m3_sys_state_dragged_state_layer_opacity = 2131165555;
  public static int m3_sys_state_focus_state_layer_opacity = 2131165556;
  public static int m3_sys_state_hover_state_layer_opacity = 2131165557;
  public static int m3_sys_state_pressed_state_layer_opacity = 2131165558;
  /**
   * The two m3_timepicker_ names take 2131165559 and 2131165560 and close the m3_ block. The next
   * value, 2131165561, goes to main_activity_margins.
   */
  public static int m3_timepicker_display_stroke_width = 2131165559;
  public static int m3_timepicker_window_elevation = 2131165560;
  public static int main_activity_margins = 2131165561;
  /**
   * The material_ names form a block of 40 fields at positions 378 to 417, with values 2131165562
   * to 2131165601. The material_clock_ names inside it run from 2131165563 to 2131165573.
   */
  public static int material_bottom_sheet_max_width = 2131165562;
  public static int material_clock_display_padding = 2131165563;
  public static int material_clock_face_margin_top = 2131165564;
  public static int material_clock_hand_center_dot_radius = 2131165565;
  public static int material_clock_hand_padding = 2131165566;
  public static int material_clock_hand_stroke_width = 2131165567;
  public static int material_clock_number_text_padding = 2131165568;
  public static int material_clock_number_text_size = 2131165569;
  public static int material_clock_period_toggle_height = 2131165570;
  public static int material_clock_period_toggle_margin_left = 2131165571;
  public static int material_clock_period_toggle_width = 2131165572;
  public static int material_clock_size = 2131165573;
  public static int material_cursor_inset_bottom = 2131165574;
  public static int material_cursor_inset_top = 2131165575;
  public static int material_cursor_width = 2131165576;
  public static int material_divider_thickness = 2131165577;
  public static int material_emphasis_disabled = 2131165578;
  public static int material_emphasis_disabled_background = 2131165579;
  public static int material_emphasis_high_type = 2131165580;
  public static int material_emphasis_medium = 2131165581;
  /**
   * The edittext_font names sort "filled" before "font" ('i' before 'o'). So the four
   * filled_edittext_font_ values (2131165582 to 2131165585) come before material_font_1_3_box
   * (2131165586) and material_font_2_0_box (2131165587). Within each group, 1_3 sorts before 2_0.
   */
  public static int material_filled_edittext_font_1_3_padding_bottom = 2131165582;
  public static int material_filled_edittext_font_1_3_padding_top = 2131165583;
  public static int material_filled_edittext_font_2_0_padding_bottom = 2131165584;
  public static int material_filled_edittext_font_2_0_padding_top = 2131165585;
  public static int material_font_1_3_box_collapsed_padding_top = 2131165586;
  public static int material_font_2_0_box_collapsed_padding_top = 2131165587;
  public static int material_helper_text_default_padding_top = 2131165588;
  public static int material_helper_text_font_1_3_padding_horizontal = 2131165589;
  public static int material_helper_text_font_1_3_padding_top = 2131165590;
  public static int material_input_text_to_prefix_suffix_padding = 2131165591;
  /**
   * material_text_size_dp and material_text_size_sp get 2131165592 and 2131165593, which differ
   * only in the last two letters of the name.
   */
  public static int material_text_size_dp = 2131165592;
  public static int material_text_size_sp = 2131165593;
  public static int material_text_view_test_line_height = 2131165594;
  public static int material_text_view_test_line_height_override = 2131165595;
  public static int material_textinput_default_width = 2131165596;
  public static int material_textinput_max_width = 2131165597;
  public static int material_textinput_min_width = 2131165598;
  public static int material_time_picker_minimum_screen_height = 2131165599;
  public static int material_time_picker_minimum_screen_width = 2131165600;
  public static int material_timepicker_dialog_buttons_margin_top = 2131165601;
  /**
   * mi_baseline gets 2131165602. It sits between the material_ and mtrl_ blocks because 'i' sorts
   * after 'a' and before 't'.
   */
  public static int mi_baseline = 2131165602;
  /**
   * The mtrl_ names form the largest block: 194 fields at positions 419 to 612, with values
   * 2131165603 to 2131165796. For example, the last one,
   * mtrl_transition_shared_axis_slide_distance, is at position 612 and gets 2131165796.
   */
  public static int mtrl_alert_dialog_background_inset_bottom = 2131165603;
  public static int mtrl_alert_dialog_background_inset_end = 2131165604;
  public static int mtrl_alert_dialog_background_inset_start = 2131165605;
  public static int mtrl_alert_dialog_background_inset_top = 2131165606;
  public static int mtrl_alert_dialog_picker_background_inset = 2131165607;
  public static int mtrl_badge_horizontal_edge_offset = 2131165608;
  public static int mtrl_badge_long_text_horizontal_padding = 2131165609;
  public static int mtrl_badge_radius = 2131165610;
  public static int mtrl_badge_text_horizontal_edge_offset = 2131165611;
  public static int mtrl_badge_text_size = 2131165612;
  public static int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131165613;
  public static int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131165614;
  public static int mtrl_badge_with_text_radius = 2131165615;
  /**
   * The capital 'O' in fabOffsetEndMode (character 79) sorts before the underscore (95). So this
   * name gets 2131165616 and comes ahead of mtrl_bottomappbar_fab_bottom_margin at 2131165617.
   */
  public static int mtrl_bottomappbar_fabOffsetEndMode = 2131165616;
  public static int mtrl_bottomappbar_fab_bottom_margin = 2131165617;
  public static int mtrl_bottomappbar_fab_cradle_margin = 2131165618;
  public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165619;
  public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165620;
  public static int mtrl_bottomappbar_height = 2131165621;
  /**
   * The mtrl_btn_ names take 2131165622 to 2131165645. mtrl_btn_z comes last because 'z' sorts
   * after every other next character used in this group.
   */
  public static int mtrl_btn_corner_radius = 2131165622;
  public static int mtrl_btn_dialog_btn_min_width = 2131165623;
  public static int mtrl_btn_disabled_elevation = 2131165624;
  public static int mtrl_btn_disabled_z = 2131165625;
  public static int mtrl_btn_elevation = 2131165626;
  public static int mtrl_btn_focused_z = 2131165627;
  public static int mtrl_btn_hovered_z = 2131165628;
  public static int mtrl_btn_icon_btn_padding_left = 2131165629;
  public static int mtrl_btn_icon_padding = 2131165630;
  public static int mtrl_btn_inset = 2131165631;
  public static int mtrl_btn_letter_spacing = 2131165632;
  public static int mtrl_btn_max_width = 2131165633;
  public static int mtrl_btn_padding_bottom = 2131165634;
  public static int mtrl_btn_padding_left = 2131165635;
  public static int mtrl_btn_padding_right = 2131165636;
  public static int mtrl_btn_padding_top = 2131165637;
  public static int mtrl_btn_pressed_z = 2131165638;
  public static int mtrl_btn_snackbar_margin_horizontal = 2131165639;
  public static int mtrl_btn_stroke_size = 2131165640;
  public static int mtrl_btn_text_btn_icon_padding = 2131165641;
  public static int mtrl_btn_text_btn_padding_left = 2131165642;
  public static int mtrl_btn_text_btn_padding_right = 2131165643;
  public static int mtrl_btn_text_size = 2131165644;
  public static int mtrl_btn_z = 2131165645;
  /**
   * The 42 mtrl_calendar_ names take 2131165646 to 2131165687. The day_, header_, selection_ and
   * year_ subgroups follow each other in letter order inside that range.
   */
  public static int mtrl_calendar_action_confirm_button_min_width = 2131165646;
  public static int mtrl_calendar_action_height = 2131165647;
  public static int mtrl_calendar_action_padding = 2131165648;
  public static int mtrl_calendar_bottom_padding = 2131165649;
  public static int mtrl_calendar_content_padding = 2131165650;
  public static int mtrl_calendar_day_corner = 2131165651;
  public static int mtrl_calendar_day_height = 2131165652;
  public static int mtrl_calendar_day_horizontal_padding = 2131165653;
  public static int mtrl_calendar_day_today_stroke = 2131165654;
  public static int mtrl_calendar_day_vertical_padding = 2131165655;
  public static int mtrl_calendar_day_width = 2131165656;
  public static int mtrl_calendar_days_of_week_height = 2131165657;
  public static int mtrl_calendar_dialog_background_inset = 2131165658;
  public static int mtrl_calendar_header_content_padding = 2131165659;
  public static int mtrl_calendar_header_content_padding_fullscreen = 2131165660;
  public static int mtrl_calendar_header_divider_thickness = 2131165661;
  public static int mtrl_calendar_header_height = 2131165662;
  public static int mtrl_calendar_header_height_fullscreen = 2131165663;
  public static int mtrl_calendar_header_selection_line_height = 2131165664;
  public static int mtrl_calendar_header_text_padding = 2131165665;
  public static int mtrl_calendar_header_toggle_margin_bottom = 2131165666;
  public static int mtrl_calendar_header_toggle_margin_top = 2131165667;
  public static int mtrl_calendar_landscape_header_width = 2131165668;
  public static int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165669;
  public static int mtrl_calendar_month_horizontal_padding = 2131165670;
  public static int mtrl_calendar_month_vertical_padding = 2131165671;
  public static int mtrl_calendar_navigation_bottom_padding = 2131165672;
  public static int mtrl_calendar_navigation_height = 2131165673;
  public static int mtrl_calendar_navigation_top_padding = 2131165674;
  public static int mtrl_calendar_pre_l_text_clip_padding = 2131165675;
  public static int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165676;
  public static int mtrl_calendar_selection_text_baseline_to_bottom = 2131165677;
  public static int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165678;
  public static int mtrl_calendar_selection_text_baseline_to_top = 2131165679;
  public static int mtrl_calendar_text_input_padding_top = 2131165680;
  public static int mtrl_calendar_title_baseline_to_top = 2131165681;
  public static int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165682;
  public static int mtrl_calendar_year_corner = 2131165683;
  public static int mtrl_calendar_year_height = 2131165684;
  public static int mtrl_calendar_year_horizontal_padding = 2131165685;
  public static int mtrl_calendar_year_vertical_padding = 2131165686;
  public static int mtrl_calendar_year_width = 2131165687;
  /**
   * The six mtrl_card_ names take 2131165688 to 2131165693, followed by the two mtrl_chip_ names
   * at 2131165694 and 2131165695.
   */
  public static int mtrl_card_checked_icon_margin = 2131165688;
  public static int mtrl_card_checked_icon_size = 2131165689;
  public static int mtrl_card_corner_radius = 2131165690;
  public static int mtrl_card_dragged_z = 2131165691;
  public static int mtrl_card_elevation = 2131165692;
  public static int mtrl_card_spacing = 2131165693;
  public static int mtrl_chip_pressed_translation_z = 2131165694;
  public static int mtrl_chip_text_size = 2131165695;
  public static int mtrl_exposed_dropdown_menu_popup_elevation = 2131165696;
  public static int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165697;
  public static int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165698;
  /**
   * The 17 mtrl_extended_fab_ names take 2131165699 to 2131165715. end_padding (2131165704) comes
   * before end_padding_icon (2131165705) under the shorter-prefix-first rule.
   */
  public static int mtrl_extended_fab_bottom_padding = 2131165699;
  public static int mtrl_extended_fab_corner_radius = 2131165700;
  public static int mtrl_extended_fab_disabled_elevation = 2131165701;
  public static int mtrl_extended_fab_disabled_translation_z = 2131165702;
  public static int mtrl_extended_fab_elevation = 2131165703;
  public static int mtrl_extended_fab_end_padding = 2131165704;
  public static int mtrl_extended_fab_end_padding_icon = 2131165705;
  public static int mtrl_extended_fab_icon_size = 2131165706;
  public static int mtrl_extended_fab_icon_text_spacing = 2131165707;
  public static int mtrl_extended_fab_min_height = 2131165708;
  public static int mtrl_extended_fab_min_width = 2131165709;
  public static int mtrl_extended_fab_start_padding = 2131165710;
  public static int mtrl_extended_fab_start_padding_icon = 2131165711;
  public static int mtrl_extended_fab_top_padding = 2131165712;
  public static int mtrl_extended_fab_translation_z_base = 2131165713;
  public static int mtrl_extended_fab_translation_z_hovered_focused = 2131165714;
  public static int mtrl_extended_fab_translation_z_pressed = 2131165715;
  public static int mtrl_fab_elevation = 2131165716;
  public static int mtrl_fab_min_touch_target = 2131165717;
  public static int mtrl_fab_translation_z_hovered_focused = 2131165718;
  public static int mtrl_fab_translation_z_pressed = 2131165719;
  /**
   * The high and low ripple alpha groups are split by mtrl_large_touch_target. high_ripple takes
   * 2131165720 to 2131165723, large_touch_target takes 2131165724, and low_ripple takes 2131165725
   * to 2131165728, all because 'h' < 'l' and "la" < "lo".
   */
  public static int mtrl_high_ripple_default_alpha = 2131165720;
  public static int mtrl_high_ripple_focused_alpha = 2131165721;
  public static int mtrl_high_ripple_hovered_alpha = 2131165722;
  public static int mtrl_high_ripple_pressed_alpha = 2131165723;
  public static int mtrl_large_touch_target = 2131165724;
  public static int mtrl_low_ripple_default_alpha = 2131165725;
  public static int mtrl_low_ripple_focused_alpha = 2131165726;
  public static int mtrl_low_ripple_hovered_alpha = 2131165727;
  public static int mtrl_low_ripple_pressed_alpha = 2131165728;
  public static int mtrl_min_touch_target_size = 2131165729;
  /**
   * The mtrl_navigation_ names take 2131165730 to 2131165746. The bar_, elevation, item_ and rail_
   * subgroups sort in that letter order.
   */
  public static int mtrl_navigation_bar_item_default_icon_size = 2131165730;
  public static int mtrl_navigation_bar_item_default_margin = 2131165731;
  public static int mtrl_navigation_elevation = 2131165732;
  public static int mtrl_navigation_item_horizontal_padding = 2131165733;
  public static int mtrl_navigation_item_icon_padding = 2131165734;
  public static int mtrl_navigation_item_icon_size = 2131165735;
  public static int mtrl_navigation_item_shape_horizontal_margin = 2131165736;
  public static int mtrl_navigation_item_shape_vertical_margin = 2131165737;
  public static int mtrl_navigation_rail_active_text_size = 2131165738;
  public static int mtrl_navigation_rail_compact_width = 2131165739;
  public static int mtrl_navigation_rail_default_width = 2131165740;
  public static int mtrl_navigation_rail_elevation = 2131165741;
  public static int mtrl_navigation_rail_icon_margin = 2131165742;
  public static int mtrl_navigation_rail_icon_size = 2131165743;
  public static int mtrl_navigation_rail_margin = 2131165744;
  public static int mtrl_navigation_rail_text_bottom_margin = 2131165745;
  public static int mtrl_navigation_rail_text_size = 2131165746;
  /**
   * The mtrl_progress_ names take 2131165747 to 2131165760. The inset variants come first
   * (2131165747 to 2131165750), then radius, then the size variants and track thicknesses.
   */
  public static int mtrl_progress_circular_inset = 2131165747;
  public static int mtrl_progress_circular_inset_extra_small = 2131165748;
  public static int mtrl_progress_circular_inset_medium = 2131165749;
  public static int mtrl_progress_circular_inset_small = 2131165750;
  public static int mtrl_progress_circular_radius = 2131165751;
  public static int mtrl_progress_circular_size = 2131165752;
  public static int mtrl_progress_circular_size_extra_small = 2131165753;
  public static int mtrl_progress_circular_size_medium = 2131165754;
  public static int mtrl_progress_circular_size_small = 2131165755;
  public static int mtrl_progress_circular_track_thickness_extra_small = 2131165756;
  public static int mtrl_progress_circular_track_thickness_medium = 2131165757;
  public static int mtrl_progress_circular_track_thickness_small = 2131165758;
  public static int mtrl_progress_indicator_full_rounded_corner_radius = 2131165759;
  public static int mtrl_progress_track_thickness = 2131165760;
  public static int mtrl_shape_corner_size_large_component = 2131165761;
  public static int mtrl_shape_corner_size_medium_component = 2131165762;
  public static int mtrl_shape_corner_size_small_component = 2131165763;
  /**
   * The ten mtrl_slider_ names take 2131165764 to 2131165773, from halo_radius through
   * widget_height.
   */
  public static int mtrl_slider_halo_radius = 2131165764;
  public static int mtrl_slider_label_padding = 2131165765;
  public static int mtrl_slider_label_radius = 2131165766;
  public static int mtrl_slider_label_square_side = 2131165767;
  public static int mtrl_slider_thumb_elevation = 2131165768;
  public static int mtrl_slider_thumb_radius = 2131165769;
  public static int mtrl_slider_track_height = 2131165770;
  public static int mtrl_slider_track_side_padding = 2131165771;
  public static int mtrl_slider_track_top = 2131165772;
  public static int mtrl_slider_widget_height = 2131165773;
  /**
   * The six mtrl_snackbar_ names take 2131165774 to 2131165779.
   */
  public static int mtrl_snackbar_action_text_color_alpha = 2131165774;
  public static int mtrl_snackbar_background_corner_radius = 2131165775;
  public static int mtrl_snackbar_background_overlay_color_alpha = 2131165776;
  public static int mtrl_snackbar_margin = 2131165777;
  public static int mtrl_snackbar_message_margin_horizontal = 2131165778;
  public static int mtrl_snackbar_padding_horizontal = 2131165779;
  public static int mtrl_switch_thumb_elevation = 2131165780;
  /**
   * The nine mtrl_textinput_ names take 2131165781 to 2131165789.
   */
  public static int mtrl_textinput_box_corner_radius_medium = 2131165781;
  public static int mtrl_textinput_box_corner_radius_small = 2131165782;
  public static int mtrl_textinput_box_label_cutout_padding = 2131165783;
  public static int mtrl_textinput_box_stroke_width_default = 2131165784;
  public static int mtrl_textinput_box_stroke_width_focused = 2131165785;
  public static int mtrl_textinput_counter_margin_start = 2131165786;
  public static int mtrl_textinput_end_icon_margin_start = 2131165787;
  public static int mtrl_textinput_outline_box_expanded_padding = 2131165788;
  public static int mtrl_textinput_start_icon_margin_end = 2131165789;
  public static int mtrl_toolbar_default_height = 2131165790;
  /**
   * The camelCase mtrl_tooltip_ names sort by their first letter after the underscore (arrowSize,
   * cornerSize, minHeight, minWidth, padding). They take 2131165791 to 2131165795, well apart from
   * the lowercase tooltip_ names near the end.
   */
  public static int mtrl_tooltip_arrowSize = 2131165791;
  public static int mtrl_tooltip_cornerSize = 2131165792;
  public static int mtrl_tooltip_minHeight = 2131165793;
  public static int mtrl_tooltip_minWidth = 2131165794;
  public static int mtrl_tooltip_padding = 2131165795;
  public static int mtrl_transition_shared_axis_slide_distance = 2131165796;
  /**
   * The four note_ names get 2131165797 to 2131165800, and each _land variant comes right after
   * its base name.
   */
  public static int note_list_elevation = 2131165797;
  public static int note_list_elevation_land = 2131165798;
  public static int note_view_edit_elevation = 2131165799;
  public static int note_view_edit_elevation_land = 2131165800;
  /**
   * The 15 notification_ names take 2131165801 to 2131165815. top_pad (2131165814) comes just
   * before top_pad_large_text (2131165815).
   */
  public static int notification_action_icon_size = 2131165801;
  public static int notification_action_text_size = 2131165802;
  public static int notification_big_circle_margin = 2131165803;
  public static int notification_content_margin_start = 2131165804;
  public static int notification_large_icon_height = 2131165805;
  public static int notification_large_icon_width = 2131165806;
  public static int notification_main_column_padding_top = 2131165807;
  public static int notification_media_narrow_margin = 2131165808;
  public static int notification_right_icon_size = 2131165809;
  public static int notification_right_side_padding_top = 2131165810;
  public static int notification_small_icon_background_padding = 2131165811;
  public static int notification_small_icon_size_as_large = 2131165812;
  public static int notification_subtext_size = 2131165813;
  public static int notification_top_pad = 2131165814;
  public static int notification_top_pad_large_text = 2131165815;
  /**
   * The five padding_ names take 2131165816 to 2131165820. The _print variants come right after
   * their base names.
   */
  public static int padding_left_right = 2131165816;
  public static int padding_left_right_print = 2131165817;
  public static int padding_top_bottom = 2131165818;
  public static int padding_top_bottom_date = 2131165819;
  public static int padding_top_bottom_print = 2131165820;
  /**
   * An underscore (95) sorts before 's' (115). So the eight preference_ names take 2131165821 to
   * 2131165828, and the two preferences_ names follow at 2131165829 and 2131165830.
   */
  public static int preference_dropdown_padding_start = 2131165821;
  public static int preference_icon_minWidth = 2131165822;
  public static int preference_seekbar_padding_end = 2131165823;
  public static int preference_seekbar_padding_horizontal = 2131165824;
  public static int preference_seekbar_padding_start = 2131165825;
  public static int preference_seekbar_padding_vertical = 2131165826;
  public static int preference_seekbar_value_minWidth = 2131165827;
  public static int preference_seekbar_value_width = 2131165828;
  public static int preferences_detail_width = 2131165829;
  public static int preferences_header_width = 2131165830;
  /**
   * The seven sd_ names take 2131165831 to 2131165837 in letter order: close, fab_mini,
   * fab_normal, fab_side, label, open, overlay.
   */
  public static int sd_close_elevation = 2131165831;
  public static int sd_fab_mini_size = 2131165832;
  public static int sd_fab_normal_size = 2131165833;
  public static int sd_fab_side_margin = 2131165834;
  public static int sd_label_max_width = 2131165835;
  public static int sd_open_elevation = 2131165836;
  public static int sd_overlay_elevation = 2131165837;
  /**
   * The four subtitle_ names take 2131165838 to 2131165841.
   */
  public static int subtitle_corner_radius = 2131165838;
  public static int subtitle_outline_width = 2131165839;
  public static int subtitle_shadow_offset = 2131165840;
  public static int subtitle_shadow_radius = 2131165841;
  /**
   * The 13 test_ names take 2131165842 to 2131165854. test_dimen comes first because 'd' sorts
   * before 'm' and 'n'.
   */
  public static int test_dimen = 2131165842;
  public static int test_mtrl_calendar_day_cornerSize = 2131165843;
  public static int test_navigation_bar_active_item_max_width = 2131165844;
  public static int test_navigation_bar_active_item_min_width = 2131165845;
  public static int test_navigation_bar_active_text_size = 2131165846;
  public static int test_navigation_bar_elevation = 2131165847;
  public static int test_navigation_bar_height = 2131165848;
  public static int test_navigation_bar_icon_size = 2131165849;
  public static int test_navigation_bar_item_max_width = 2131165850;
  public static int test_navigation_bar_item_min_width = 2131165851;
  public static int test_navigation_bar_label_padding = 2131165852;
  public static int test_navigation_bar_shadow_height = 2131165853;
  public static int test_navigation_bar_text_size = 2131165854;
  /**
   * The eight lowercase tooltip_ names take 2131165855 to 2131165862. They are a separate range
   * from the mtrl_tooltip_ values at 2131165791 to 2131165795.
   */
  public static int tooltip_corner_radius = 2131165855;
  public static int tooltip_horizontal_padding = 2131165856;
  public static int tooltip_margin = 2131165857;
  public static int tooltip_precise_anchor_extra_offset = 2131165858;
  public static int tooltip_precise_anchor_threshold = 2131165859;
  public static int tooltip_vertical_padding = 2131165860;
  public static int tooltip_y_offset_non_touch = 2131165861;
  public static int tooltip_y_offset_touch = 2131165862;
  /**
   * Case matters in the sort: lowercase wheelSelectorHeight (2131165863) lands at the opposite end
   * from the capitalized Wheel* names (2131165184 to 2131165187). Within the lowercase pair, 'S'
   * (83) sorts before '_' (95).
   */
  public static int wheelSelectorHeight = 2131165863;
  /**
   * The last field is at position 680 and takes 2131165864, which closes the range 2131165184 to
   * 2131165864 (681 distinct values). The top value is still 16317783 below Integer.MAX_VALUE, so
   * none of these values overflows an int.
   */
  public static int wheel_spacing = 2131165864;
}
