/*
 * Holds named integer identifiers for drawables as public static fields of one final class, with
 * no methods and no logic. Callers read a field, such as DrawableIds.add, to get its number. The
 * 468 values form one unbroken run from 2131230727 to 2131231194, and each field is exactly one
 * greater than the field declared above it. So any field's value equals 2131230727 plus the number
 * of fields declared before it. Because the fields are not final, each read goes through the field
 * at run time, and the first such read initializes the class.
 */
package app.resources2;

/**
 * The class is final, so it can't be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one. An instance would carry no state of its own, because every
 * field is static and reached through the class name.
 */
public final class  DrawableIds {

    /**
     * This is the first and lowest value, 2131230727, and the whole table counts up from it. Every
     * value is distinct, because each one is one more than the last. That lets a number be mapped
     * back to exactly one field name.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230727;
    /**
     * The field is not final, so it is not a compile-time constant. It can't serve as a switch
     * case label, and its value is not copied into calling classes at compile time. Readers see
     * whatever the field holds when they read it, including any value assigned to it later at run
     * time.
     */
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
    /**
     * The numeric suffixes in these two names play no part in their values. The field ending in
     * 00001 holds 2131230740 and the one ending in 00012 holds 2131230741, one apart only because
     * they are declared next to each other.
     */
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static int abc_cab_background_internal_bg = 2131230742;
    public static int abc_cab_background_top_material = 2131230743;
    public static int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static int abc_control_background_material = 2131230745;
    public static int abc_dialog_material_background = 2131230746;
    public static int abc_edit_text_material = 2131230747;
    /**
     * Offset example: 21 fields are declared above this one, so its value is 2131230727 + 21 =
     * 2131230748. The same arithmetic gives any field's value from its position.
     */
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
    /**
     * The dark and light selector transition entries hold 2131230769 and 2131230770. Each visual
     * variant gets its own number, so code that switches between them must name both fields;
     * nothing in the table links a pair.
     */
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
    public static int abc_star_black_48dp = 2131230790;
    public static int abc_star_half_black_48dp = 2131230791;
    public static int abc_switch_thumb_material = 2131230792;
    public static int abc_switch_track_mtrl_alpha = 2131230793;
    public static int abc_tab_indicator_material = 2131230794;
    public static int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static int abc_text_cursor_material = 2131230796;
    public static int abc_text_select_handle_left_mtrl = 2131230797;
    public static int abc_text_select_handle_middle_mtrl = 2131230798;
    public static int abc_text_select_handle_right_mtrl = 2131230799;
    public static int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static int abc_textfield_default_mtrl_alpha = 2131230801;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static int abc_textfield_search_material = 2131230804;
    /**
     * This field, 2131230805, is the last of the 79 entries whose names start with abc_. Those
     * entries span 2131230727 through 2131230805, and 2131230805 − 2131230727 = 78 matches the 78
     * fields above it.
     */
    public static int abc_vector_test = 2131230805;
    /**
     * From here the names no longer share the abc_ prefix, but the sequence continues without a
     * gap: 2131230805 above is followed by 2131230806 here.
     */
    public static int above_shadow = 2131230806;
    public static int add = 2131230807;
    public static int add_to_contact_blue = 2131230808;
    public static int add_to_contact_gray = 2131230809;
    public static int add_to_contact_selector = 2131230810;
    public static int answer = 2131230811;
    public static int answer_button = 2131230812;
    public static int answered_bg = 2131230813;
    public static int answered_bg2 = 2131230814;
    /**
     * The hide and show password entries are adjacent, holding 2131230815 and 2131230816.
     */
    public static int avd_hide_password = 2131230815;
    public static int avd_show_password = 2131230816;
    /**
     * Here back_slide1, back_slide2 and back_slide3 hold 2131230817, 2131230818 and 2131230819. A
     * slide number n maps to 2131230816 + n only while these three stay contiguous and in this
     * order; inserting a field between them would break that.
     */
    public static int back_slide1 = 2131230817;
    public static int back_slide2 = 2131230818;
    public static int back_slide3 = 2131230819;
    public static int backscreen = 2131230820;
    public static int below_shadow = 2131230821;
    public static int bg_button_round_gradient = 2131230822;
    public static int bg_edittext = 2131230823;
    public static int bg_floating_menu_btn_rounded = 2131230824;
    public static int bg_floating_menu_btn_rounded_new = 2131230825;
    public static int bg_floating_widget_rect = 2131230826;
    public static int bg_floating_widget_rect_left = 2131230827;
    public static int bg_floating_widget_rect_right = 2131230828;
    public static int bg_person_floating_widget = 2131230829;
    public static int blue_corner_back = 2131230830;
    public static int btn = 2131230831;
    /**
     * The eight checkbox and radio entries span 2131230832 through 2131230839. They hold separate
     * numbers for the checked and unchecked states and for the transition between those states in
     * each direction.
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
     * The eight button_background entries span 2131230840 through 2131230847. The blue entries
     * come as a plain and a selector entry; the green and yellow entries each add a _full entry
     * between those two.
     */
    public static int button_background_blue = 2131230840;
    public static int button_background_blue_selector = 2131230841;
    public static int button_background_green = 2131230842;
    public static int button_background_green_full = 2131230843;
    public static int button_background_green_selector = 2131230844;
    public static int button_background_yellow = 2131230845;
    public static int button_background_yellow_full = 2131230846;
    public static int button_background_yellow_selector = 2131230847;
    /**
     * Offset example: 121 fields precede this one, so its value is 2131230727 + 121 = 2131230848.
     */
    public static int call_log = 2131230848;
    public static int caller_placeholder = 2131230849;
    public static int calling_view = 2131230850;
    public static int cancelled = 2131230851;
    public static int chat_selector = 2131230852;
    public static int chat_white = 2131230853;
    public static int circle_shape = 2131230854;
    public static int circle_shape_person_bg = 2131230855;
    public static int common_full_open_on_phone = 2131230856;
    /**
     * These are 18 common_ sign-in button entries, spanning 2131230857 through 2131230874. There
     * are nine icon entries followed by nine text entries. Each set of nine covers dark and light
     * in focused, normal and normal_background forms, plus one disabled entry, so both sets line
     * up one to one, nine values apart.
     */
    public static int common_google_signin_btn_icon_dark = 2131230857;
    public static int common_google_signin_btn_icon_dark_focused = 2131230858;
    public static int common_google_signin_btn_icon_dark_normal = 2131230859;
    public static int common_google_signin_btn_icon_dark_normal_background = 2131230860;
    public static int common_google_signin_btn_icon_disabled = 2131230861;
    public static int common_google_signin_btn_icon_light = 2131230862;
    public static int common_google_signin_btn_icon_light_focused = 2131230863;
    public static int common_google_signin_btn_icon_light_normal = 2131230864;
    public static int common_google_signin_btn_icon_light_normal_background = 2131230865;
    public static int common_google_signin_btn_text_dark = 2131230866;
    public static int common_google_signin_btn_text_dark_focused = 2131230867;
    public static int common_google_signin_btn_text_dark_normal = 2131230868;
    public static int common_google_signin_btn_text_dark_normal_background = 2131230869;
    public static int common_google_signin_btn_text_disabled = 2131230870;
    public static int common_google_signin_btn_text_light = 2131230871;
    public static int common_google_signin_btn_text_light_focused = 2131230872;
    public static int common_google_signin_btn_text_light_normal = 2131230873;
    public static int common_google_signin_btn_text_light_normal_background = 2131230874;
    public static int contact_placeholder = 2131230875;
    /**
     * The three crop_image_menu entries, for flip and for rotating left and right, hold 2131230876
     * through 2131230878.
     */
    public static int crop_image_menu_flip = 2131230876;
    public static int crop_image_menu_rotate_left = 2131230877;
    public static int crop_image_menu_rotate_right = 2131230878;
    public static int da = 2131230879;
    public static int da_transparent_icon = 2131230880;
    public static int decline = 2131230881;
    /**
     * The eight delay_ entries span 2131230882 through 2131230889. Gray, green, white and selector
     * forms sit side by side with their own numbers.
     */
    public static int delay_1_hour_gray = 2131230882;
    public static int delay_5_min = 2131230883;
    public static int delay_5_min_gray = 2131230884;
    public static int delay_gray = 2131230885;
    public static int delay_gray_without_arrow = 2131230886;
    public static int delay_green = 2131230887;
    public static int delay_selector = 2131230888;
    public static int delay_white = 2131230889;
    public static int design_fab_background = 2131230890;
    public static int design_ic_visibility = 2131230891;
    public static int design_ic_visibility_off = 2131230892;
    public static int design_password_eye = 2131230893;
    public static int design_snackbar_background = 2131230894;
    public static int dig_assistant_collage = 2131230895;
    /**
     * The 19 entries starting with dma hold 2131230896 through 2131230914. The shutter entries
     * each come in default, pressed and, for video, recording forms, each with its own number.
     */
    public static int dma = 2131230896;
    public static int dma_btn_shutter = 2131230897;
    public static int dma_btn_shutter_default = 2131230898;
    public static int dma_btn_shutter_pressed = 2131230899;
    public static int dma_btn_shutter_video = 2131230900;
    public static int dma_btn_shutter_video_default = 2131230901;
    public static int dma_btn_shutter_video_pressed = 2131230902;
    public static int dma_btn_shutter_video_recording = 2131230903;
    /**
     * Values follow declaration position, not name order. This field holds 2131230904, one above
     * the shutter entry before it, even though its name would sort after dma_hotzone_panel_short
     * below it. Moving it to sort the names would change its number and the number of every field
     * it passes.
     */
    public static int dma_norririx_ic_launcher = 2131230904;
    public static int dma_hotzone_panel_short = 2131230905;
    public static int dma_ic_launcher_lucy = 2131230906;
    public static int dma_ic_menu_edit = 2131230907;
    public static int dma_ic_stat_notify_lucy = 2131230908;
    public static int dma_map_my_loc = 2131230909;
    public static int dma_map_pin = 2131230910;
    public static int dma_notification = 2131230911;
    public static int dma_notification_new = 2131230912;
    public static int dma_suny = 2131230913;
    public static int dma_transparent_icon = 2131230914;
    public static int document = 2131230915;
    public static int document_gray = 2131230916;
    public static int dot = 2131230917;
    public static int double_date_picker_button_background_selector = 2131230918;
    public static int double_date_picker_button_background_selector_ios = 2131230919;
    public static int end = 2131230920;
    public static int end_call = 2131230921;
    public static int end_white = 2131230922;
    public static int fake_ringer_screen_bg = 2131230923;
    public static int floating = 2131230924;
    public static int floating_window = 2131230925;
    public static int folder = 2131230926;
    public static int googleg_disabled_color_18 = 2131230927;
    public static int googleg_standard_color_18 = 2131230928;
    public static int green_clickable = 2131230929;
    /**
     * Offset example: 203 fields precede this one, so its value is 2131230727 + 203 = 2131230930.
     * The _en and _hebrew entries that follow are independent numbers (2131230931 and 2131230932).
     * Code choosing among them must name each field, since the table holds no mapping between
     * them.
     */
    public static int ic_10_minutes = 2131230930;
    public static int ic_10_minutes_en = 2131230931;
    public static int ic_10_minutes_hebrew = 2131230932;
    public static int ic_1_hour = 2131230933;
    public static int ic_1_hour_en = 2131230934;
    public static int ic_1_hour_hebrew = 2131230935;
    public static int ic_action_discard = 2131230936;
    public static int ic_action_edit = 2131230937;
    public static int ic_action_hangup = 2131230938;
    public static int ic_action_new = 2131230939;
    public static int ic_action_save = 2131230940;
    public static int ic_action_sd_storage = 2131230941;
    public static int ic_action_share = 2131230942;
    public static int ic_add_black_24dp = 2131230943;
    public static int ic_add_contact_new = 2131230944;
    public static int ic_add_contact_white = 2131230945;
    public static int ic_address = 2131230946;
    /**
     * The eleven ic_appintro entries span 2131230947 through 2131230957 and include arrow, done,
     * next, skip, indicator and ripple forms.
     */
    public static int ic_appintro_arrow = 2131230947;
    public static int ic_appintro_done = 2131230948;
    public static int ic_appintro_fab_background = 2131230949;
    public static int ic_appintro_fab_done = 2131230950;
    public static int ic_appintro_fab_next = 2131230951;
    public static int ic_appintro_fab_selected = 2131230952;
    public static int ic_appintro_fab_skip = 2131230953;
    public static int ic_appintro_indicator = 2131230954;
    public static int ic_appintro_next = 2131230955;
    public static int ic_appintro_ripple = 2131230956;
    public static int ic_appintro_skip = 2131230957;
    public static int ic_arrow_down = 2131230958;
    public static int ic_arrow_down_24dp = 2131230959;
    public static int ic_arrow_right = 2131230960;
    public static int ic_attention = 2131230961;
    public static int ic_back_arrow = 2131230962;
    public static int ic_baseline_language_24 = 2131230963;
    public static int ic_btn_back = 2131230964;
    public static int ic_btn_logout = 2131230965;
    public static int ic_bubble_options = 2131230966;
    public static int ic_bubble_options2 = 2131230967;
    /**
     * Here intro1 through intro5 hold 2131230968 through 2131230972, so intro n equals 2131230967
     * + n for as long as the five stay contiguous and in this order.
     */
    public static int ic_bubble_options_intro1 = 2131230968;
    public static int ic_bubble_options_intro2 = 2131230969;
    public static int ic_bubble_options_intro3 = 2131230970;
    public static int ic_bubble_options_intro4 = 2131230971;
    public static int ic_bubble_options_intro5 = 2131230972;
    public static int ic_business_address = 2131230973;
    public static int ic_business_card = 2131230974;
    public static int ic_business_card_btn = 2131230975;
    public static int ic_business_home = 2131230976;
    public static int ic_calendar_new = 2131230977;
    public static int ic_call = 2131230978;
    public static int ic_call_popupasset_17 = 2131230979;
    public static int ic_call_popupchat_bubble = 2131230980;
    public static int ic_call_popupphone = 2131230981;
    public static int ic_change_photo = 2131230982;
    public static int ic_chat = 2131230983;
    public static int ic_circle_bg = 2131230984;
    public static int ic_circle_bg_badge = 2131230985;
    public static int ic_circle_bg_badge_point = 2131230986;
    public static int ic_click_pointer = 2131230987;
    public static int ic_clock_black_24dp = 2131230988;
    public static int ic_clock_new = 2131230989;
    public static int ic_close = 2131230990;
    public static int ic_close_black_24dp = 2131230991;
    public static int ic_close_floating_widget = 2131230992;
    public static int ic_contact = 2131230993;
    public static int ic_contact_icon_in_circle = 2131230994;
    public static int ic_cross = 2131230995;
    public static int ic_custom_btn_icon = 2131230996;
    public static int ic_dark_mode_prefs = 2131230997;
    public static int ic_darkblue_square = 2131230998;
    public static int ic_default_person = 2131230999;
    /**
     * This value is 2131231000, with 273 fields above it: 2131231000 − 2131230727 = 273. It is a
     * handy checkpoint when verifying that the sequence has no gaps.
     */
    public static int ic_description = 2131231000;
    public static int ic_dialog_title = 2131231001;
    public static int ic_dma_logo_vector = 2131231002;
    public static int ic_edit_new = 2131231003;
    public static int ic_edit_schedule2 = 2131231004;
    public static int ic_elearning = 2131231005;
    public static int ic_email = 2131231006;
    public static int ic_facebook = 2131231007;
    public static int ic_fb = 2131231008;
    public static int ic_finish_call = 2131231009;
    public static int ic_floating_wa_btn_bg = 2131231010;
    public static int ic_follower = 2131231011;
    public static int ic_home = 2131231012;
    public static int ic_info_black_24dp = 2131231013;
    public static int ic_instagram = 2131231014;
    public static int ic_keyboard_black_24dp = 2131231015;
    public static int ic_language = 2131231016;
    /**
     * The three launcher entries, adaptive_fg, background and foreground, hold 2131231017,
     * 2131231018 and 2131231019.
     */
    public static int ic_launcher_adaptive_fg = 2131231017;
    public static int ic_launcher_background = 2131231018;
    public static int ic_launcher_foreground = 2131231019;
    public static int ic_local_phone_green_34dp = 2131231020;
    public static int ic_local_phone_red_34dp = 2131231021;
    public static int ic_logo_new = 2131231022;
    /**
     * The three ic_m3_chip entries, check, checked_circle and close, hold 2131231023 through
     * 2131231025. The four ic_mtrl chip and checked entries further down are separate numbers.
     */
    public static int ic_m3_chip_check = 2131231023;
    public static int ic_m3_chip_checked_circle = 2131231024;
    public static int ic_m3_chip_close = 2131231025;
    public static int ic_main_phone_number = 2131231026;
    public static int ic_message_new = 2131231027;
    public static int ic_minus = 2131231028;
    public static int ic_mode_edit_black_24dp = 2131231029;
    public static int ic_mtrl_checked_circle = 2131231030;
    public static int ic_mtrl_chip_checked_black = 2131231031;
    public static int ic_mtrl_chip_checked_circle = 2131231032;
    public static int ic_mtrl_chip_close_circle = 2131231033;
    public static int ic_no_sound = 2131231034;
    public static int ic_note = 2131231035;
    public static int ic_note_new = 2131231036;
    public static int ic_note_shortcut = 2131231037;
    public static int ic_notifications_black_24dp = 2131231038;
    public static int ic_order_online = 2131231039;
    public static int ic_ownership = 2131231040;
    public static int ic_pencil_edit = 2131231041;
    public static int ic_pencilsettings = 2131231042;
    public static int ic_person_add_black_24dp = 2131231043;
    public static int ic_person_add_contact = 2131231044;
    public static int ic_person_call_list_item = 2131231045;
    public static int ic_person_floating_widget = 2131231046;
    public static int ic_phone = 2131231047;
    public static int ic_phone_edit_reminder = 2131231048;
    public static int ic_phone_new = 2131231049;
    public static int ic_pin_new = 2131231050;
    public static int ic_playlist_add_check_black_24dp = 2131231051;
    public static int ic_plus = 2131231052;
    public static int ic_prefs_about = 2131231053;
    public static int ic_prefs_join_us = 2131231054;
    public static int ic_prefs_rate_us = 2131231055;
    public static int ic_prefs_recommend_us = 2131231056;
    public static int ic_profile = 2131231057;
    public static int ic_profile_edit_reminder = 2131231058;
    public static int ic_recents_logo = 2131231059;
    public static int ic_remind_fake_ring_screen = 2131231060;
    public static int ic_remind_in = 2131231061;
    public static int ic_remind_in_new = 2131231062;
    public static int ic_remind_shortcut = 2131231063;
    public static int ic_reservation = 2131231064;
    public static int ic_sb_check_status = 2131231065;
    public static int ic_search_profile = 2131231066;
    public static int ic_search_white = 2131231067;
    public static int ic_secure_shield = 2131231068;
    public static int ic_select_all_black_24dp = 2131231069;
    public static int ic_share_black_24dp = 2131231070;
    public static int ic_share_business_card = 2131231071;
    public static int ic_share_phone = 2131231072;
    public static int ic_share_shortcut = 2131231073;
    public static int ic_start_call = 2131231074;
    public static int ic_sync_black_24dp = 2131231075;
    /**
     * The three ic_tab entries hold 2131231076 through 2131231078. The middle one's name embeds a
     * short token that is used as it stands here.
     */
    public static int ic_tab_application = 2131231076;
    public static int ic_tab_da = 2131231077;
    public static int ic_tab_settings = 2131231078;
    public static int ic_tap = 2131231079;
    public static int ic_tick = 2131231080;
    public static int ic_trash_action = 2131231081;
    public static int ic_trash_blue = 2131231082;
    public static int ic_trash_fixed = 2131231083;
    public static int ic_trash_new = 2131231084;
    public static int ic_tutorial = 2131231085;
    public static int ic_video_tutorial = 2131231086;
    public static int ic_voice_edit_reminder = 2131231087;
    public static int ic_wa_business_just_white = 2131231088;
    public static int ic_website = 2131231089;
    public static int ic_whatsapp = 2131231090;
    public static int ic_whatsapp_fb = 2131231091;
    public static int ic_whatsapp_just_white = 2131231092;
    public static int ic_whatsapp_logo = 2131231093;
    public static int ic_whatsapp_nn = 2131231094;
    public static int ic_whatsapp_red = 2131231095;
    public static int ic_whatsapp_red_phone = 2131231096;
    /**
     * The large and small incoming_drop_notif icons are adjacent, holding 2131231097 and
     * 2131231098.
     */
    public static int incoming_drop_notif_large_icon = 2131231097;
    public static int incoming_drop_notif_small_icon = 2131231098;
    public static int item_layout_call_list = 2131231099;
    public static int launch_drawable = 2131231100;
    /**
     * The eight m3_ entries span 2131231101 through 2131231108 and cover the appbar, popup menu
     * overlay, two ripples and four tab styles.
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
     * The entries m_merged and m_merged_1 hold 2131231109 and 2131231110. The _1 suffix is only
     * part of the name; the value comes from position.
     */
    public static int m_merged = 2131231109;
    public static int m_merged_1 = 2131231110;
    /**
     * The ten material_ entries span 2131231111 through 2131231120. The next field, message,
     * continues at 2131231121.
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
    public static int message = 2131231121;
    public static int missed = 2131231122;
    /**
     * The ten mtrl_ entries span 2131231123 through 2131231132 and cover dialog and popup
     * backgrounds, dropdown arrows, cancel and error icons, and the tab indicator.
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
    public static int no = 2131231134;
    public static int note = 2131231135;
    public static int note_dialog_bg_top_part = 2131231136;
    public static int notepad_logo = 2131231137;
    /**
     * The eleven notification_ entries span 2131231138 through 2131231148. The low and normal
     * backgrounds each have their own pressed or normal forms with distinct numbers. The
     * notify_panel entry after them holds 2131231149.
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
     * The four pencil entries, disabled, gray, selector and white, hold 2131231150 through
     * 2131231153.
     */
    public static int pencil_disabled = 2131231150;
    public static int pencil_gray = 2131231151;
    public static int pencil_selector = 2131231152;
    public static int pencil_white = 2131231153;
    public static int phone_selector = 2131231154;
    public static int phone_white = 2131231155;
    public static int photo = 2131231156;
    public static int preference_list_divider_material = 2131231157;
    public static int received = 2131231158;
    public static int reject = 2131231159;
    public static int required = 2131231160;
    public static int ring = 2131231161;
    public static int ringing_bg = 2131231162;
    public static int ringing_bg2 = 2131231163;
    /**
     * The six rounded-rectangle shape entries span 2131231164 through 2131231169. The radius in
     * each name, 12dp, 24dp, 60dp or 8dp, is not encoded in the number; the entries differ only by
     * position.
     */
    public static int round_bottom_rect_shape_rounding_radius_12dp = 2131231164;
    public static int round_rect_shape_rounding_radius_12dp = 2131231165;
    public static int round_rect_shape_rounding_radius_24dp = 2131231166;
    public static int round_rect_shape_rounding_radius_60dp = 2131231167;
    public static int round_rect_shape_rounding_radius_8dp = 2131231168;
    public static int round_top_rect_shape_rounding_radius_12dp = 2131231169;
    public static int rounded_rectangle = 2131231170;
    public static int selectable_background = 2131231171;
    public static int sent = 2131231172;
    public static int settings_icon = 2131231173;
    public static int shape_button = 2131231174;
    public static int shape_rounded = 2131231175;
    public static int share_dialog_bg_bottom_part = 2131231176;
    public static int share_dialog_bg_top_part = 2131231177;
    public static int shortcut_icon = 2131231178;
    public static int shortcut_icon_background = 2131231179;
    public static int sliding_call_button = 2131231180;
    public static int telebank = 2131231181;
    public static int telecom = 2131231182;
    public static int test_custom_background = 2131231183;
    public static int test_level_drawable = 2131231184;
    public static int tick = 2131231185;
    public static int tooltip_frame_dark = 2131231186;
    public static int tooltip_frame_light = 2131231187;
    /**
     * The three trash entries, dark_gray, light_gray and selector, hold 2131231188 through
     * 2131231190.
     */
    public static int trash_dark_gray = 2131231188;
    public static int trash_light_gray = 2131231189;
    public static int trash_selector = 2131231190;
    /**
     * The two wheel_picker border entries hold 2131231191 and 2131231192.
     */
    public static int wheel_picker_border = 2131231191;
    public static int wheel_picker_border_bottom = 2131231192;
    /**
     * The last two fields hold 2131231193 and 2131231194, the highest value in the table.
     * Inserting a field anywhere above them while keeping the one-step rule would mean renumbering
     * every later field, and a number saved elsewhere before the change would then match a
     * different field. A field appended at the end would take 2131231195. There is ample room
     * before int overflow, since Integer.MAX_VALUE minus 2131231194 is 16252453.
     */
    public static int xiaomi_restriction_notification_large_icon = 2131231193;
    public static int xiaomi_restriction_notification_small_icon = 2131231194;
}
