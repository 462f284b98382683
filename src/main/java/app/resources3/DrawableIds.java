/*
 * Holds 142 integer ids as public static int fields, one per name, with no methods, so callers
 * read each field directly. The values are distinct and rise strictly down the list, which is also
 * alphabetical by name, from 2131230727 to 2131231187. That span covers 461 values, so gaps
 * separate runs of consecutive ids. Like AnimatorIds, the fields are not final, so a reassignment
 * anywhere is seen by every later read.
 */
package app.resources3;

/**
 * The class is final and declares no constructor, so Java gives it an implicit public no-argument
 * constructor, but an instance carries no state, and every id is reached through the class itself.
 */
public final class DrawableIds {
    /**
     * Starts a run of 63 consecutive values, 2131230727 through 2131230789, that ends at the field
     * on the line just above the first gap. Keeping values unique matters if any caller compares
     * ids or uses them as map keys.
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
    public static int abc_spinner_textfield_background_material = 2131230789;
    /**
     * Jumps from 2131230789 to 2131230792, so 2131230790 and 2131230791 are held by no field; a
     * run of five follows up to 2131230796.
     */
    public static int abc_switch_thumb_material = 2131230792;
    public static int abc_switch_track_mtrl_alpha = 2131230793;
    public static int abc_tab_indicator_material = 2131230794;
    public static int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static int abc_text_cursor_material = 2131230796;
    /**
     * Jumps past 2131230797 through 2131230799 and begins a run of six consecutive values ending
     * at 2131230805.
     */
    public static int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static int abc_textfield_default_mtrl_alpha = 2131230801;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static int abc_textfield_search_material = 2131230804;
    public static int abc_vector_test = 2131230805;
    /**
     * Skips the nine values 2131230806 through 2131230814; this run holds only two ids, 2131230815
     * and 2131230816.
     */
    public static int avd_hide_password = 2131230815;
    public static int avd_show_password = 2131230816;
    /**
     * Skips fifteen values, 2131230817 through 2131230831, then runs eight ids, 2131230832 to
     * 2131230839.
     */
    public static int btn_checkbox_checked_mtrl = 2131230832;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230833;
    public static int btn_checkbox_unchecked_mtrl = 2131230834;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230835;
    public static int btn_radio_off_mtrl = 2131230836;
    public static int btn_radio_off_to_on_mtrl_animation = 2131230837;
    public static int btn_radio_on_mtrl = 2131230838;
    public static int btn_radio_on_to_off_mtrl_animation = 2131230839;
    /**
     * The largest early jump, fifty values from 2131230840 through 2131230889, precedes a run of
     * five ending at 2131230894.
     */
    public static int design_fab_background = 2131230890;
    public static int design_ic_visibility = 2131230891;
    public static int design_ic_visibility_off = 2131230892;
    public static int design_password_eye = 2131230893;
    public static int design_snackbar_background = 2131230894;
    /**
     * Skips ninety-three values, 2131230895 through 2131230987; this id stands alone, as does the
     * next one.
     */
    public static int ic_clock_black_24dp = 2131230988;
    /**
     * 2131231015 minus 2131230988 is 27, so twenty-six values lie between these two neighbouring
     * fields.
     */
    public static int ic_keyboard_black_24dp = 2131231015;
    /**
     * Skips seven values, 2131231016 through 2131231022, then runs three ids up to 2131231025.
     */
    public static int ic_m3_chip_check = 2131231023;
    public static int ic_m3_chip_checked_circle = 2131231024;
    public static int ic_m3_chip_close = 2131231025;
    /**
     * Skips four values, 2131231026 through 2131231029, then runs four ids up to 2131231033.
     */
    public static int ic_mtrl_checked_circle = 2131231030;
    public static int ic_mtrl_chip_checked_black = 2131231031;
    public static int ic_mtrl_chip_checked_circle = 2131231032;
    public static int ic_mtrl_chip_close_circle = 2131231033;
    /**
     * Skips sixty-seven values, 2131231034 through 2131231100, then runs eight ids, 2131231101 to
     * 2131231108.
     */
    public static int m3_appbar_background = 2131231101;
    public static int m3_popupmenu_background_overlay = 2131231102;
    public static int m3_radiobutton_ripple = 2131231103;
    public static int m3_selection_control_ripple = 2131231104;
    public static int m3_tabs_background = 2131231105;
    public static int m3_tabs_line_indicator = 2131231106;
    public static int m3_tabs_rounded_line_indicator = 2131231107;
    public static int m3_tabs_transparent_background = 2131231108;
    /**
     * Skips 2131231109 and 2131231110, then runs ten consecutive ids up to 2131231120.
     */
    public static int material_cursor_drawable = 2131231111;
    public static int material_ic_calendar_black_24dp = 2131231112;
    public static int material_ic_clear_black_24dp = 2131231113;
    public static int material_ic_edit_black_24dp = 2131231114;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231115;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231116;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231117;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231118;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231119;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231120;
    /**
     * Skips 2131231121 and 2131231122, then runs eleven consecutive ids up to 2131231133.
     */
    public static int mtrl_dialog_background = 2131231123;
    public static int mtrl_dropdown_arrow = 2131231124;
    public static int mtrl_ic_arrow_drop_down = 2131231125;
    public static int mtrl_ic_arrow_drop_up = 2131231126;
    public static int mtrl_ic_cancel = 2131231127;
    public static int mtrl_ic_error = 2131231128;
    public static int mtrl_navigation_bar_item_background = 2131231129;
    public static int mtrl_popupmenu_background = 2131231130;
    public static int mtrl_popupmenu_background_overlay = 2131231131;
    public static int mtrl_tabs_default_indicator = 2131231132;
    public static int navigation_empty_icon = 2131231133;
    /**
     * Skips four values, 2131231134 through 2131231137, then runs twelve consecutive ids up to
     * 2131231149.
     */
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
    /**
     * Skips thirty-three values, 2131231150 through 2131231182; this id stands alone between two
     * gaps.
     */
    public static int test_custom_background = 2131231183;
    /**
     * Skips 2131231184 and 2131231185; this pair closes the list, and 2131231187 is the largest
     * value held here, still well below Integer.MAX_VALUE, so each value is a positive int.
     */
    public static int tooltip_frame_dark = 2131231186;
    public static int tooltip_frame_light = 2131231187;
}
