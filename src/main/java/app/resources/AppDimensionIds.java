/*
 * Holds a flat table of named integer identifiers, one public static int field per entry, with no
 * methods and no logic. Callers read a field by name and pass the number on, so each field acts as
 * a key rather than a measurement. The values rise strictly in declaration order, which also
 * follows the alphabetical order of the names, and no two fields share a value. Because no field
 * is final, each one is read from this class at run time and can be reassigned by any code in the
 * program.
 */
package app.resources;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries no state because every field is static. The
 * fields are filled in when the class is initialised, which happens the first time any of them is
 * read.
 */
public final class AppDimensionIds {
  /**
   * These fields are not compile-time constants because they lack final. A read is a run-time
   * field access, so a changed value reaches callers without recompiling them. None of these
   * fields can be used as a case label in a switch statement, which needs a constant expression.
   * Example: case AppDimensionIds.abc_switch_padding would fail to compile.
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

  /**
   * Values in this group step by exactly one per field. Example: abc_action_bar_stacked_max_height
   * is 2131165197 and abc_action_bar_stacked_tab_max_width is 2131165198. That pattern does not
   * hold across the whole table, so an id should never be worked out by adding an offset to a
   * neighbour.
   */
  public static int abc_action_bar_stacked_max_height = 2131165197;

  public static int abc_action_bar_stacked_tab_max_width = 2131165198;

  public static int abc_action_bar_subtitle_bottom_margin_material = 2131165199;

  public static int abc_action_bar_subtitle_top_margin_material = 2131165200;

  public static int abc_action_button_min_height_material = 2131165201;

  public static int abc_action_button_min_width_material = 2131165202;

  public static int abc_action_button_min_width_overflow_material = 2131165203;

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
   * Despite the word alpha in the name, the field holds an identifier in the same numbering as
   * every other field here, not a fraction. Reading it as a number to blend with gives a
   * meaningless result.
   */
  public static int abc_disabled_alpha_material_dark = 2131165227;

  public static int abc_disabled_alpha_material_light = 2131165228;

  public static int abc_dropdownitem_icon_width = 2131165229;

  public static int abc_dropdownitem_text_padding_left = 2131165230;

  public static int abc_dropdownitem_text_padding_right = 2131165231;

  public static int abc_edit_text_inset_bottom_material = 2131165232;

  public static int abc_edit_text_inset_horizontal_material = 2131165233;

  public static int abc_edit_text_inset_top_material = 2131165234;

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
   * The sequence jumps here. abc_select_dialog_padding_start_material is 2131165246 but
   * abc_switch_padding is 2131165250, a step of four. Code that walks the table by incrementing
   * from one id would land on numbers that no field here holds.
   */
  public static int abc_switch_padding = 2131165250;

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
   * This is the last field carrying the abc_ prefix's neighbourhood of numbers, at 2131165269. The
   * next field, cardview_compat_inset_shadow, starts at 2131165297, a gap of 28.
   */
  public static int action_bar_elevation = 2131165269;

  /**
   * The three cardview fields are consecutive, from 2131165297 to 2131165299. The compat group
   * that follows begins at 2131165303.
   */
  public static int cardview_compat_inset_shadow = 2131165297;

  public static int cardview_default_elevation = 2131165298;

  public static int cardview_default_radius = 2131165299;

  public static int compat_button_inset_horizontal_material = 2131165303;

  public static int compat_button_inset_vertical_material = 2131165304;

  public static int compat_button_padding_horizontal_material = 2131165305;

  public static int compat_button_padding_vertical_material = 2131165306;

  public static int compat_control_corner_material = 2131165307;

  public static int compat_notification_large_icon_max_height = 2131165308;

  public static int compat_notification_large_icon_max_width = 2131165309;

  /**
   * The design fields start at 2131165314 and mostly step by one. There are small gaps at
   * design_bottom_navigation_margin (2131165324, after 2131165322) and design_navigation_max_width
   * (2131165343, after 2131165341).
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

  public static int design_bottom_navigation_margin = 2131165324;

  public static int design_bottom_navigation_shadow_height = 2131165325;

  public static int design_bottom_navigation_text_size = 2131165326;

  public static int design_bottom_sheet_modal_elevation = 2131165328;

  public static int design_bottom_sheet_peek_height_min = 2131165329;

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

  public static int design_navigation_max_width = 2131165343;

  public static int design_navigation_padding_bottom = 2131165344;

  public static int design_navigation_separator_vertical_padding = 2131165345;

  public static int design_snackbar_action_inline_max_width = 2131165346;

  /**
   * Like the other alpha-named fields, this holds an identifier, not an opacity value. Its number,
   * 2131165347, sits between the corner radius and padding entries only because of alphabetical
   * order.
   */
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

  /**
   * A gap of 14 comes before this field. design_textinput_caption_translate_y is 2131165361 and
   * disabled_alpha_material_dark is 2131165375.
   */
  public static int disabled_alpha_material_dark = 2131165375;

  public static int disabled_alpha_material_light = 2131165376;

  public static int fab_padding = 2131165380;

  public static int fastscroll_default_thickness = 2131165381;

  public static int fastscroll_margin = 2131165382;

  public static int fastscroll_minimum_range = 2131165383;

  /**
   * The seven highlight and hint fields run from 2131165387 to 2131165393 without a break. The
   * light and dark variants are separate keys, so choosing between them is left to the caller.
   */
  public static int highlight_alpha_material_colored = 2131165387;

  public static int highlight_alpha_material_dark = 2131165388;

  public static int highlight_alpha_material_light = 2131165389;

  public static int hint_alpha_material_dark = 2131165390;

  public static int hint_alpha_material_light = 2131165391;

  public static int hint_pressed_alpha_material_dark = 2131165392;

  public static int hint_pressed_alpha_material_light = 2131165393;

  /**
   * The three item_touch_helper fields are consecutive, 2131165397 through 2131165399. Their names
   * mention velocity and per-frame limits, but the values are identifiers and carry no units.
   */
  public static int item_touch_helper_max_drag_scroll_per_frame = 2131165397;

  public static int item_touch_helper_swipe_escape_max_velocity = 2131165398;

  public static int item_touch_helper_swipe_escape_velocity = 2131165399;

  /**
   * This field stands alone at 2131165561, 162 above the previous field, 2131165399. The next
   * field is 2131165603, 42 higher, so its neighbours give no hint of its value.
   */
  public static int main_activity_margins = 2131165561;

  /**
   * The mtrl fields take the largest block, from 2131165603 to 2131165790. Inside the button
   * entries there are single-number gaps. Example: mtrl_btn_letter_spacing is 2131165632 and
   * mtrl_btn_padding_bottom is 2131165634.
   */
  public static int mtrl_alert_dialog_background_inset_bottom = 2131165603;

  public static int mtrl_alert_dialog_background_inset_end = 2131165604;

  public static int mtrl_alert_dialog_background_inset_start = 2131165605;

  public static int mtrl_alert_dialog_background_inset_top = 2131165606;

  public static int mtrl_alert_dialog_picker_background_inset = 2131165607;

  public static int mtrl_bottomappbar_fabOffsetEndMode = 2131165616;

  public static int mtrl_bottomappbar_fab_bottom_margin = 2131165617;

  public static int mtrl_bottomappbar_fab_cradle_margin = 2131165618;

  public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165619;

  public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165620;

  public static int mtrl_bottomappbar_height = 2131165621;

  public static int mtrl_btn_corner_radius = 2131165622;

  public static int mtrl_btn_dialog_btn_min_width = 2131165623;

  public static int mtrl_btn_disabled_elevation = 2131165624;

  /**
   * Fields ending in _z and in _elevation are distinct keys with distinct values. Example:
   * mtrl_btn_disabled_elevation is 2131165624 and mtrl_btn_disabled_z is 2131165625. Swapping one
   * for the other compiles but selects a different entry.
   */
  public static int mtrl_btn_disabled_z = 2131165625;

  public static int mtrl_btn_elevation = 2131165626;

  public static int mtrl_btn_focused_z = 2131165627;

  public static int mtrl_btn_hovered_z = 2131165628;

  public static int mtrl_btn_icon_btn_padding_left = 2131165629;

  public static int mtrl_btn_icon_padding = 2131165630;

  public static int mtrl_btn_inset = 2131165631;

  public static int mtrl_btn_letter_spacing = 2131165632;

  public static int mtrl_btn_padding_bottom = 2131165634;

  public static int mtrl_btn_padding_left = 2131165635;

  public static int mtrl_btn_padding_right = 2131165636;

  public static int mtrl_btn_padding_top = 2131165637;

  public static int mtrl_btn_pressed_z = 2131165638;

  public static int mtrl_btn_stroke_size = 2131165640;

  public static int mtrl_btn_text_btn_icon_padding = 2131165641;

  public static int mtrl_btn_text_btn_padding_left = 2131165642;

  public static int mtrl_btn_text_btn_padding_right = 2131165643;

  public static int mtrl_btn_text_size = 2131165644;

  public static int mtrl_btn_z = 2131165645;

  public static int mtrl_card_checked_icon_margin = 2131165688;

  public static int mtrl_card_checked_icon_size = 2131165689;

  public static int mtrl_card_corner_radius = 2131165690;

  public static int mtrl_card_dragged_z = 2131165691;

  public static int mtrl_card_elevation = 2131165692;

  public static int mtrl_card_spacing = 2131165693;

  public static int mtrl_chip_pressed_translation_z = 2131165694;

  public static int mtrl_chip_text_size = 2131165695;

  /**
   * The mtrl_extended_fab fields run without a break from 2131165699 to 2131165715, and the plain
   * mtrl_fab fields continue straight on from 2131165716 to 2131165719.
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

  public static int mtrl_min_touch_target_size = 2131165729;

  public static int mtrl_navigation_elevation = 2131165732;

  public static int mtrl_navigation_item_horizontal_padding = 2131165733;

  public static int mtrl_navigation_item_icon_padding = 2131165734;

  /**
   * The three shape corner sizes are consecutive, 2131165761 to 2131165763. Large, medium and
   * small are separate keys rather than one key with a size argument.
   */
  public static int mtrl_shape_corner_size_large_component = 2131165761;

  public static int mtrl_shape_corner_size_medium_component = 2131165762;

  public static int mtrl_shape_corner_size_small_component = 2131165763;

  public static int mtrl_snackbar_action_text_color_alpha = 2131165774;

  public static int mtrl_snackbar_background_corner_radius = 2131165775;

  public static int mtrl_snackbar_background_overlay_color_alpha = 2131165776;

  public static int mtrl_snackbar_margin = 2131165777;

  public static int mtrl_switch_thumb_elevation = 2131165780;

  public static int mtrl_textinput_box_corner_radius_medium = 2131165781;

  public static int mtrl_textinput_box_corner_radius_small = 2131165782;

  public static int mtrl_textinput_box_label_cutout_padding = 2131165783;

  public static int mtrl_textinput_box_stroke_width_default = 2131165784;

  public static int mtrl_textinput_box_stroke_width_focused = 2131165785;

  public static int mtrl_textinput_outline_box_expanded_padding = 2131165788;

  public static int mtrl_toolbar_default_height = 2131165790;

  /**
   * The note fields come in pairs for portrait and _land. Example: note_list_elevation is
   * 2131165797 and note_list_elevation_land is 2131165798. A caller must pick the right one
   * itself, since nothing here switches between them.
   */
  public static int note_list_elevation = 2131165797;

  public static int note_list_elevation_land = 2131165798;

  public static int note_view_edit_elevation = 2131165799;

  public static int note_view_edit_elevation_land = 2131165800;

  /**
   * The notification fields fill 2131165801 to 2131165815 with no gaps, continuing directly from
   * note_view_edit_elevation_land at 2131165800.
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
   * The five padding fields are consecutive, 2131165816 to 2131165820. The _print and _date
   * variants are separate keys from the plain ones, so each use site names the variant it needs.
   */
  public static int padding_left_right = 2131165816;

  public static int padding_left_right_print = 2131165817;

  public static int padding_top_bottom = 2131165818;

  public static int padding_top_bottom_date = 2131165819;

  public static int padding_top_bottom_print = 2131165820;

  /**
   * A gap of 35 precedes the tooltip group. padding_top_bottom_print is 2131165820 and
   * tooltip_corner_radius is 2131165855.
   */
  public static int tooltip_corner_radius = 2131165855;

  public static int tooltip_horizontal_padding = 2131165856;

  public static int tooltip_margin = 2131165857;

  public static int tooltip_precise_anchor_extra_offset = 2131165858;

  public static int tooltip_precise_anchor_threshold = 2131165859;

  public static int tooltip_vertical_padding = 2131165860;

  public static int tooltip_y_offset_non_touch = 2131165861;

  /**
   * This is the highest value in the table, 2131165862, one above tooltip_y_offset_non_touch. Any
   * field added after it in alphabetical order would need a larger number to keep the ascending
   * order the rest of the table follows.
   */
  public static int tooltip_y_offset_touch = 2131165862;
}
