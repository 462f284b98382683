/*
 * Holds integer ids for animation resources as public static fields, one per name, in name order.
 * The literal values rise by one from 2130771968. No field is final, so each value is read at run
 * time and any code can overwrite it. For the same reason, none of these fields can be used as a
 * switch case label.
 */
package app.resources2;

public final class AnimRes {
    /**
     * abc_fade_in holds the base value, and each later literal adds its place in the list.
     * abc_tooltip_exit is twelfth, so it is 2130771968 + 11 = 2130771979.
     */
    public static int abc_fade_in = 2130771968;
    public static int abc_fade_out = 2130771969;
    public static int abc_grow_fade_in_from_bottom = 2130771970;
    public static int abc_popup_enter = 2130771971;
    public static int abc_popup_exit = 2130771972;
    public static int abc_shrink_fade_out_from_bottom = 2130771973;
    public static int abc_slide_in_bottom = 2130771974;
    public static int abc_slide_in_top = 2130771975;
    public static int abc_slide_out_bottom = 2130771976;
    public static int abc_slide_out_top = 2130771977;
    public static int abc_tooltip_enter = 2130771978;
    public static int abc_tooltip_exit = 2130771979;
    public static int bottom_down = 2130771980;
    public static int bottom_up = 2130771981;
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771982;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771983;
    public static int btn_checkbox_to_checked_icon_null_animation = 2130771984;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771985;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771986;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771987;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771988;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771989;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771990;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 2130771991;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130771992;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771993;
    public static int call_status_pulse = 2130771994;
    public static int design_bottom_sheet_slide_in = 2130771995;
    public static int design_bottom_sheet_slide_out = 2130771996;
    public static int design_snackbar_in = 2130771997;
    public static int design_snackbar_out = 2130771998;
    public static int enter = 2130771999;
    public static int exit = 2130772000;
    public static int fragment_fast_out_extra_slow_in = 2130772001;
    public static int mtrl_bottom_sheet_slide_in = 2130772002;
    public static int mtrl_bottom_sheet_slide_out = 2130772003;
    public static int mtrl_card_lowers_interpolator = 2130772004;
    public static int ring_expand = 2130772005;
    public static int ring_shrink = 2130772006;
    public static int sd_fade_and_translate_in = 2130772007;
    public static int sd_fade_and_translate_out = 2130772008;
    public static int sd_scale_fade_and_translate_in = 2130772009;
    /**
     * The literal run ends here at 2130772010, which is 42 past the base, giving 43 literal ids.
     */
    public static int sd_scale_fade_and_translate_out = 2130772010;
    /**
     * shake is the one field that copies its value from lucy.me.R.anim.shake when this class is
     * initialized, so it need not follow the sequence. A later reassignment of either field does
     * not change the other.
     */
    public static int shake = lucy.me.R.anim.shake;
}
