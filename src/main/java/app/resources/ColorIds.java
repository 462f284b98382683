/*
 * Holds a flat table of named int identifiers, one public static field per color name, with no
 * methods and no instance state. Other code reads a field by name and passes the int on; nothing
 * in this class turns an identifier into a color. Every value shares the high half 0x7f06. The low
 * half rises with each field in the same order the names sort, but not in steps of one. The fields
 * are not final, so each read happens at run time rather than being folded into callers at compile
 * time, and any code with access can reassign one.
 */
package app.resources;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument constructor, but an instance would hold nothing because every field is
 * static.
 */
public final class ColorIds {
    /**
     * The table starts at 0x7f060000, with a low half of zero. From here to 0x7f0602e4 at the end,
     * the values rise strictly, so no two fields share a value. Code that maps a value back to its
     * name can rely on that.
     */
    public static int abc_background_cache_hint_selector_material_dark = 0x7f060000;
    public static int abc_background_cache_hint_selector_material_light = 0x7f060001;
    public static int abc_btn_colored_borderless_text_material = 0x7f060002;
    public static int abc_btn_colored_text_material = 0x7f060003;
    public static int abc_color_highlight_material = 0x7f060004;
    /**
     * The value jumps from 0x7f060004 on the line above to 0x7f060007, passing over two numbers. A
     * field's value therefore cannot be computed from its position in the list; read it from the
     * field itself.
     */
    public static int abc_hint_foreground_material_dark = 0x7f060007;
    public static int abc_hint_foreground_material_light = 0x7f060008;
    public static int abc_primary_text_disable_only_material_dark = 0x7f060009;
    public static int abc_primary_text_disable_only_material_light = 0x7f06000a;
    public static int abc_primary_text_material_dark = 0x7f06000b;
    public static int abc_primary_text_material_light = 0x7f06000c;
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
    public static int accent_material_dark = 0x7f060019;
    public static int accent_material_light = 0x7f06001a;
    /**
     * This is another break in the sequence: 0x7f06001a is followed by 0x7f06001d, a step of three
     * instead of one.
     */
    public static int app_shortcut_bg = 0x7f06001d;
    /**
     * The step from 0x7f06001d to 0x7f06002c is 15, while the names run on in sorted order (app_
     * before background_).
     */
    public static int background_floating_material_dark = 0x7f06002c;
    public static int background_floating_material_light = 0x7f06002d;
    public static int background_material_dark = 0x7f06002e;
    public static int background_material_light = 0x7f06002f;
    public static int bright_foreground_disabled_material_dark = 0x7f060035;
    public static int bright_foreground_disabled_material_light = 0x7f060036;
    public static int bright_foreground_inverse_material_dark = 0x7f060037;
    public static int bright_foreground_inverse_material_light = 0x7f060038;
    public static int bright_foreground_material_dark = 0x7f060039;
    public static int bright_foreground_material_light = 0x7f06003a;
    public static int button_material_dark = 0x7f060044;
    public static int button_material_light = 0x7f060045;
    public static int cardview_dark_background = 0x7f060048;
    public static int cardview_light_background = 0x7f060049;
    public static int cardview_shadow_end_color = 0x7f06004a;
    public static int cardview_shadow_start_color = 0x7f06004b;
    /**
     * color_ sorts after cardview_ because the third letters compare as l greater than r. The
     * value continues upward from 0x7f06004b to 0x7f060053, so name order and value order still
     * agree.
     */
    public static int color_black_white = 0x7f060053;
    public static int color_bottom_tab_box_bg = 0x7f060054;
    public static int color_bottom_tab_box_line = 0x7f060055;
    public static int color_btn_cancel_bg = 0x7f060056;
    public static int color_btn_cancel_text = 0x7f060057;
    public static int color_call_list_item_bg = 0x7f060058;
    public static int color_call_list_item_note_bg = 0x7f060059;
    public static int color_cancel_btn_bg = 0x7f06005a;
    /**
     * From 0x7f06005a to 0x7f06007d is a step of 0x23, which is 35, as the names move from color_
     * to design_.
     */
    public static int design_bottom_navigation_shadow_color = 0x7f06007d;
    public static int design_box_stroke_color = 0x7f06007e;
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
    /**
     * The design_default_ group repeats each design_dark_default_ suffix, from background through
     * surface, in the same suffix order. It takes the thirteen values 0x7f06008c to 0x7f060098
     * right after the dark group's thirteen, 0x7f06007f to 0x7f06008b.
     */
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
     * The value moves from 0x7f0600a8 to 0x7f0600ac, a step of four.
     */
    public static int error_color_material_dark = 0x7f0600ac;
    public static int error_color_material_light = 0x7f0600ad;
    public static int foreground_material_dark = 0x7f0600b6;
    public static int foreground_material_light = 0x7f0600b7;
    public static int highlighted_text_material_dark = 0x7f0600bc;
    public static int highlighted_text_material_light = 0x7f0600bd;
    public static int icons_color = 0x7f0600be;
    /**
     * This is the largest step in the table. The previous value is 0x7f0600be and this one is
     * 0x7f060204, a difference of 0x146, or 326.
     */
    public static int material_blue_grey_800 = 0x7f060204;
    public static int material_blue_grey_900 = 0x7f060205;
    public static int material_blue_grey_950 = 0x7f060206;
    public static int material_deep_teal_200 = 0x7f060208;
    public static int material_deep_teal_500 = 0x7f060209;
    public static int material_grey_100 = 0x7f06024c;
    public static int material_grey_300 = 0x7f06024d;
    /**
     * material_grey_50 comes after material_grey_300 because the names compare character by
     * character, and 5 is greater than 3. Its value, 0x7f06024e, is one above 0x7f06024d, which
     * matches that text order rather than the numeric order of the suffixes.
     */
    public static int material_grey_50 = 0x7f06024e;
    public static int material_grey_600 = 0x7f06024f;
    public static int material_grey_800 = 0x7f060250;
    public static int material_grey_850 = 0x7f060251;
    public static int material_grey_900 = 0x7f060252;
    /**
     * The value rises from 0x7f060252 to 0x7f06026c, a step of 26, as the names move from
     * material_ to mtrl_.
     */
    public static int mtrl_btn_bg_color_selector = 0x7f06026c;
    public static int mtrl_btn_ripple_color = 0x7f06026d;
    public static int mtrl_btn_stroke_color_selector = 0x7f06026e;
    public static int mtrl_btn_text_btn_bg_color_selector = 0x7f06026f;
    public static int mtrl_btn_text_btn_ripple_color = 0x7f060270;
    public static int mtrl_btn_text_color_disabled = 0x7f060271;
    public static int mtrl_btn_text_color_selector = 0x7f060272;
    public static int mtrl_btn_transparent_bg_color = 0x7f060273;
    public static int mtrl_card_view_foreground = 0x7f060276;
    public static int mtrl_card_view_ripple = 0x7f060277;
    public static int mtrl_chip_background_color = 0x7f060278;
    public static int mtrl_chip_close_icon_tint = 0x7f060279;
    public static int mtrl_chip_surface_color = 0x7f06027a;
    public static int mtrl_chip_text_color = 0x7f06027b;
    /**
     * From 0x7f06027b to 0x7f06027f is a step of four inside the mtrl_ names.
     */
    public static int mtrl_error = 0x7f06027f;
    public static int mtrl_fab_ripple_color = 0x7f060282;
    public static int mtrl_filled_background_color = 0x7f060283;
    public static int mtrl_filled_icon_tint = 0x7f060284;
    public static int mtrl_filled_stroke_color = 0x7f060285;
    public static int mtrl_indicator_text_color = 0x7f060286;
    /**
     * mtrl_outlined_ follows mtrl_indicator_ with a step from 0x7f060286 to 0x7f060290, which is
     * ten.
     */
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
     * navbar_ names continue one step after the last mtrl_ value, 0x7f06029e, starting at
     * 0x7f06029f.
     */
    public static int navbar_color_dark = 0x7f06029f;
    public static int navbar_color_light = 0x7f0602a0;
    public static int navbar_divider_color_dark = 0x7f0602a1;
    public static int navbar_divider_color_light = 0x7f0602a2;
    public static int notification_action_color_filter = 0x7f0602a4;
    public static int notification_icon_bg_color = 0x7f0602a5;
    /**
     * primary sorts before every primary_ name because it is a prefix of them. The value goes from
     * 0x7f0602a5 to 0x7f0602b1, a step of 12.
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
    /**
     * rate_ moves from 0x7f0602ba to 0x7f0602bc, then ripple_ continues at 0x7f0602c0.
     */
    public static int rate_stars_color = 0x7f0602bc;
    public static int ripple_material_dark = 0x7f0602c0;
    public static int ripple_material_light = 0x7f0602c1;
    public static int secondary_text_default_material_dark = 0x7f0602c4;
    public static int secondary_text_default_material_light = 0x7f0602c5;
    public static int secondary_text_disabled_material_dark = 0x7f0602c6;
    public static int secondary_text_disabled_material_light = 0x7f0602c7;
    public static int share_later_btn_color = 0x7f0602c8;
    public static int subname_text_color = 0x7f0602cb;
    public static int switch_thumb_disabled_material_dark = 0x7f0602cc;
    public static int switch_thumb_disabled_material_light = 0x7f0602cd;
    public static int switch_thumb_material_dark = 0x7f0602ce;
    public static int switch_thumb_material_light = 0x7f0602cf;
    public static int switch_thumb_normal_material_dark = 0x7f0602d0;
    public static int switch_thumb_normal_material_light = 0x7f0602d1;
    /**
     * The text_color_ names start at 0x7f0602d5, three past the last switch_thumb_ value,
     * 0x7f0602d1.
     */
    public static int text_color_primary = 0x7f0602d5;
    public static int text_color_primary_dark = 0x7f0602d6;
    public static int text_color_secondary = 0x7f0602d7;
    public static int text_color_secondary_dark = 0x7f0602d8;
    public static int tooltip_background_dark = 0x7f0602da;
    public static int tooltip_background_light = 0x7f0602db;
    /**
     * Like every field here, white is a plain static int, not a constant expression. A switch
     * statement cannot use it as a case label, and a value written to it at run time is what later
     * readers see.
     */
    public static int white = 0x7f0602df;
    public static int white_page_bg = 0x7f0602e2;
    public static int window_background = 0x7f0602e3;
    /**
     * This is the last and highest value, 0x7f0602e4. A name that sorts after
     * window_background_dark would need a larger value to keep names and values rising together.
     */
    public static int window_background_dark = 0x7f0602e4;
}
