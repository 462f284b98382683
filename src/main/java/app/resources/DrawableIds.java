/*
 * Holds a flat table of 128 named int identifiers as public static fields, with no methods, so its
 * whole behavior is reading or writing a field by name. In the order shown, names ascend by
 * character code, which puts an underscore before any lowercase letter, and values ascend with
 * them from 2131230727 to 2131231187. That span covers 461 values, so most values inside it carry
 * no name here. Every value is below the lowest ViewIds value, 2131361802, so no identifier in
 * this table equals one in that table.
 */
package app.resources;

/**
 * Final, so it cannot be subclassed, yet with no declared constructor the compiler still supplies
 * a public one; an instance would add nothing because every member is static.
 */
public final class DrawableIds {
  /**
   * None of these fields is final, so none is a compile-time constant: they cannot appear as
   * switch case labels, each use reads the field at run time instead of having the number inlined,
   * and any code that can see the class may assign a new value.
   */
  public static int abc_ab_share_pack_mtrl_alpha = 2131230727;
  public static int abc_action_bar_item_background_material = 2131230728;
  public static int abc_btn_borderless_material = 2131230729;
  public static int abc_btn_check_material = 2131230730;
  public static int abc_btn_check_material_anim = 2131230731;
  public static int abc_btn_check_to_on_mtrl_000 = 2131230732;
  public static int abc_btn_check_to_on_mtrl_015 = 2131230733;
  public static int abc_btn_colored_material = 2131230734;
  public static int abc_btn_default_mtrl_shape = 2131230735;
  public static int abc_btn_radio_material = 2131230736;
  public static int abc_btn_radio_material_anim = 2131230737;
  public static int abc_btn_radio_to_on_mtrl_000 = 2131230738;
  public static int abc_btn_radio_to_on_mtrl_015 = 2131230739;
  public static int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
  public static int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
  public static int abc_cab_background_internal_bg = 2131230742;
  public static int abc_cab_background_top_material = 2131230743;
  public static int abc_cab_background_top_mtrl_alpha = 2131230744;
  public static int abc_control_background_material = 2131230745;
  public static int abc_dialog_material_background = 2131230746;
  public static int abc_edit_text_material = 2131230747;
  public static int abc_ic_ab_back_material = 2131230748;
  public static int abc_ic_arrow_drop_right_black_24dp = 2131230749;
  public static int abc_ic_clear_material = 2131230750;
  public static int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
  public static int abc_ic_go_search_api_material = 2131230752;
  public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
  public static int abc_ic_menu_cut_mtrl_alpha = 2131230754;
  public static int abc_ic_menu_overflow_material = 2131230755;
  public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
  public static int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
  public static int abc_ic_menu_share_mtrl_alpha = 2131230758;
  public static int abc_ic_search_api_material = 2131230759;
  public static int abc_ic_voice_search_api_material = 2131230760;
  public static int abc_item_background_holo_dark = 2131230761;
  public static int abc_item_background_holo_light = 2131230762;
  public static int abc_list_divider_material = 2131230763;
  public static int abc_list_divider_mtrl_alpha = 2131230764;
  public static int abc_list_focused_holo = 2131230765;
  public static int abc_list_longpressed_holo = 2131230766;
  public static int abc_list_pressed_holo_dark = 2131230767;
  public static int abc_list_pressed_holo_light = 2131230768;
  public static int abc_list_selector_background_transition_holo_dark = 2131230769;
  public static int abc_list_selector_background_transition_holo_light = 2131230770;
  public static int abc_list_selector_disabled_holo_dark = 2131230771;
  public static int abc_list_selector_disabled_holo_light = 2131230772;
  public static int abc_list_selector_holo_dark = 2131230773;
  public static int abc_list_selector_holo_light = 2131230774;
  public static int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
  public static int abc_popup_background_mtrl_mult = 2131230776;
  public static int abc_ratingbar_indicator_material = 2131230777;
  public static int abc_ratingbar_material = 2131230778;
  public static int abc_ratingbar_small_material = 2131230779;
  public static int abc_scrubber_control_off_mtrl_alpha = 2131230780;
  public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
  public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
  public static int abc_scrubber_primary_mtrl_alpha = 2131230783;
  public static int abc_scrubber_track_mtrl_alpha = 2131230784;
  public static int abc_seekbar_thumb_material = 2131230785;
  public static int abc_seekbar_tick_mark_material = 2131230786;
  public static int abc_seekbar_track_material = 2131230787;
  public static int abc_spinner_mtrl_am_alpha = 2131230788;
  /**
   * Last of an unbroken run: every field from the top of the table up to here takes the previous
   * value plus one, 2131230727 through 2131230789.
   */
  public static int abc_spinner_textfield_background_material = 2131230789;
  /**
   * Jumps from 2131230789 to 2131230792, so 2131230790 and 2131230791 have no name in this table.
   */
  public static int abc_switch_thumb_material = 2131230792;
  public static int abc_switch_track_mtrl_alpha = 2131230793;
  public static int abc_tab_indicator_material = 2131230794;
  public static int abc_tab_indicator_mtrl_alpha = 2131230795;
  public static int abc_text_cursor_material = 2131230796;
  /**
   * After 2131230796 comes 2131230800, leaving the three values 2131230797 to 2131230799 unnamed.
   */
  public static int abc_textfield_activated_mtrl_alpha = 2131230800;
  public static int abc_textfield_default_mtrl_alpha = 2131230801;
  public static int abc_textfield_search_activated_mtrl_alpha = 2131230802;
  public static int abc_textfield_search_default_mtrl_alpha = 2131230803;
  public static int abc_textfield_search_material = 2131230804;
  public static int abc_vector_test = 2131230805;
  /**
   * Follows 2131230805 with 2131230815, so nine values in between have no field here.
   */
  public static int avd_hide_password = 2131230815;
  public static int avd_show_password = 2131230816;
  public static int btn_checkbox_checked_mtrl = 2131230832;
  public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230833;
  public static int btn_checkbox_unchecked_mtrl = 2131230834;
  public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230835;
  public static int btn_radio_off_mtrl = 2131230836;
  public static int btn_radio_off_to_on_mtrl_animation = 2131230837;
  public static int btn_radio_on_mtrl = 2131230838;
  public static int btn_radio_on_to_off_mtrl_animation = 2131230839;
  /**
   * Jumps from 2131230839 to 2131230890, so fifty values in between have no name in this table.
   */
  public static int design_fab_background = 2131230890;
  public static int design_ic_visibility = 2131230891;
  public static int design_ic_visibility_off = 2131230892;
  public static int design_password_eye = 2131230893;
  public static int design_snackbar_background = 2131230894;
  public static int ic_action_discard = 2131230936;
  public static int ic_action_edit = 2131230937;
  /**
   * Takes 2131230939 straight after 2131230937, so 2131230938 is unnamed here.
   */
  public static int ic_action_new = 2131230939;
  public static int ic_action_save = 2131230940;
  public static int ic_action_sd_storage = 2131230941;
  public static int ic_action_share = 2131230942;
  /**
   * Jumps from 2131230942 to 2131231001, a span of 58 unnamed values.
   */
  public static int ic_dialog_title = 2131231001;
  public static int ic_launcher_adaptive_fg = 2131231017;
  public static int ic_mode_edit_black_24dp = 2131231029;
  public static int ic_mtrl_checked_circle = 2131231030;
  public static int ic_mtrl_chip_checked_black = 2131231031;
  public static int ic_mtrl_chip_checked_circle = 2131231032;
  public static int ic_mtrl_chip_close_circle = 2131231033;
  public static int ic_playlist_add_check_black_24dp = 2131231051;
  public static int ic_recents_logo = 2131231059;
  public static int ic_select_all_black_24dp = 2131231069;
  /**
   * Follows 2131231069 with 2131231130, then skips 2131231131 before the next field.
   */
  public static int mtrl_popupmenu_background = 2131231130;
  public static int mtrl_tabs_default_indicator = 2131231132;
  public static int navigation_empty_icon = 2131231133;
  /**
   * Starts a run of thirteen fields with consecutive values, 2131231137 through 2131231149; the
   * shorter name of a shared prefix sorts first, so notification_bg_low precedes
   * notification_bg_low_normal.
   */
  public static int notepad_logo = 2131231137;
  public static int notification_action_background = 2131231138;
  public static int notification_bg = 2131231139;
  public static int notification_bg_low = 2131231140;
  public static int notification_bg_low_normal = 2131231141;
  public static int notification_bg_low_pressed = 2131231142;
  public static int notification_bg_normal = 2131231143;
  public static int notification_bg_normal_pressed = 2131231144;
  public static int notification_icon_background = 2131231145;
  public static int notification_template_icon_bg = 2131231146;
  public static int notification_template_icon_low_bg = 2131231147;
  public static int notification_tile_bg = 2131231148;
  public static int notify_panel_notification_icon_bg = 2131231149;
  public static int selectable_background = 2131231171;
  public static int share_dialog_bg_bottom_part = 2131231176;
  public static int share_dialog_bg_top_part = 2131231177;
  public static int shortcut_icon = 2131231178;
  public static int shortcut_icon_background = 2131231179;
  public static int tooltip_frame_dark = 2131231186;
  /**
   * Highest value in the table; Integer.MAX_VALUE is 2147483647, so adding more than 16252460 to
   * this value in int arithmetic overflows and wraps to a negative number.
   */
  public static int tooltip_frame_light = 2131231187;
}
