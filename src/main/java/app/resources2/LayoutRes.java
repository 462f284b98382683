/*
 * Holds integer ids for layout resources as public static int fields, one per layout name, listed
 * in name order. The 276 literal values run without gaps from 2131558400 to 2131558675, each one
 * above the entry before it, so an id can be checked from its place in the list. No field is
 * final, so readers get the current value at run time and any code may overwrite an entry. For the
 * same reason, none of these fields can serve as a switch case label.
 */
package app.resources2;

public final class LayoutRes {
    /**
     * This is the first and lowest id. Any entry's value is 2131558400 plus the number of entries
     * above it. The range does not overlap the literal ranges in AnimRes, AnimatorRes, ArrayRes or
     * XmlRes.
     */
    public static int abc_action_bar_title_item = 2131558400;
    public static int abc_action_bar_up_container = 2131558401;
    public static int abc_action_menu_item_layout = 2131558402;
    public static int abc_action_menu_layout = 2131558403;
    public static int abc_action_mode_bar = 2131558404;
    public static int abc_action_mode_close_item_material = 2131558405;
    public static int abc_activity_chooser_view = 2131558406;
    public static int abc_activity_chooser_view_list_item = 2131558407;
    public static int abc_alert_dialog_button_bar_material = 2131558408;
    public static int abc_alert_dialog_material = 2131558409;
    public static int abc_alert_dialog_title_material = 2131558410;
    public static int abc_cascading_menu_item_layout = 2131558411;
    public static int abc_dialog_title_material = 2131558412;
    public static int abc_expanded_menu_layout = 2131558413;
    public static int abc_list_menu_item_checkbox = 2131558414;
    public static int abc_list_menu_item_icon = 2131558415;
    public static int abc_list_menu_item_layout = 2131558416;
    public static int abc_list_menu_item_radio = 2131558417;
    public static int abc_popup_menu_header_item_layout = 2131558418;
    public static int abc_popup_menu_item_layout = 2131558419;
    public static int abc_screen_content_include = 2131558420;
    public static int abc_screen_simple = 2131558421;
    public static int abc_screen_simple_overlay_action_mode = 2131558422;
    public static int abc_screen_toolbar = 2131558423;
    public static int abc_search_dropdown_item_icons_2line = 2131558424;
    public static int abc_search_view = 2131558425;
    public static int abc_select_dialog_material = 2131558426;
    public static int abc_tooltip = 2131558427;
    /**
     * activity_after_call_popup follows the 28 abc_ entries, so it holds 2131558400 + 28 =
     * 2131558428.
     */
    public static int activity_after_call_popup = 2131558428;
    public static int activity_auth = 2131558429;
    public static int activity_camera = 2131558430;
    public static int activity_create_profile = 2131558431;
    public static int activity_digital_assistant = 2131558432;
    public static int activity_edit_phone = 2131558433;
    public static int activity_edit_reminder = 2131558434;
    public static int activity_fake_ringer = 2131558435;
    public static int activity_join_business = 2131558436;
    public static int activity_logs = 2131558437;
    public static int activity_note_edit = 2131558438;
    public static int activity_notes_main = 2131558439;
    public static int activity_profiles = 2131558440;
    public static int activity_prominent_disclosure = 2131558441;
    public static int activity_settings = 2131558442;
    public static int activity_simple_web_view = 2131558443;
    public static int activity_small_business_home = 2131558444;
    /**
     * appintro_fragment_intro sits 45 entries down: 2131558400 + 45 = 2131558445.
     */
    public static int appintro_fragment_intro = 2131558445;
    public static int appintro_intro_layout = 2131558446;
    public static int appintro_intro_layout2 = 2131558447;
    /**
     * The picker names with and without the _bottom_sheet suffix are four separate entries with
     * their own ids, 2131558448 to 2131558451. Choosing the wrong name gives a different id.
     */
    public static int bottom_sheet_double_picker = 2131558448;
    public static int bottom_sheet_double_picker_bottom_sheet = 2131558449;
    public static int bottom_sheet_picker = 2131558450;
    public static int bottom_sheet_picker_bottom_sheet = 2131558451;
    public static int call_list_item = 2131558452;
    public static int collapsed_main_window_widget_layout = 2131558453;
    public static int component_icon_and_text_button = 2131558454;
    public static int crop_image_activity = 2131558455;
    public static int crop_image_view = 2131558456;
    public static int custom_cancel_ok_dialog = 2131558457;
    public static int custom_dialog = 2131558458;
    public static int custom_fragment_intro_2page = 2131558459;
    public static int custom_tab = 2131558460;
    public static int daidalos_file_chooser = 2131558461;
    public static int daidalos_file_item = 2131558462;
    /**
     * The design_ entries span 15 consecutive ids, from 2131558463 to 2131558477.
     */
    public static int design_bottom_navigation_item = 2131558463;
    public static int design_bottom_sheet_dialog = 2131558464;
    public static int design_layout_snackbar = 2131558465;
    public static int design_layout_snackbar_include = 2131558466;
    public static int design_layout_tab_icon = 2131558467;
    public static int design_layout_tab_text = 2131558468;
    public static int design_menu_item_action_area = 2131558469;
    public static int design_navigation_item = 2131558470;
    public static int design_navigation_item_header = 2131558471;
    public static int design_navigation_item_separator = 2131558472;
    public static int design_navigation_item_subheader = 2131558473;
    public static int design_navigation_menu = 2131558474;
    public static int design_navigation_menu_item = 2131558475;
    public static int design_text_input_end_icon = 2131558476;
    public static int design_text_input_start_icon = 2131558477;
    public static int dialog_reminder_note = 2131558478;
    /**
     * The divider_ entries follow name order, so divider_preference_no_height (2131558480) comes
     * before divider_short_preference (2131558482).
     */
    public static int divider_preference = 2131558479;
    public static int divider_preference_no_height = 2131558480;
    public static int divider_preference_only_line = 2131558481;
    public static int divider_short_preference = 2131558482;
    /**
     * The dma_ entries occupy ten consecutive ids, from 2131558483 to 2131558492.
     */
    public static int dma_about = 2131558483;
    public static int dma_activity_import_profiles = 2131558484;
    public static int dma_activity_maps = 2131558485;
    public static int dma_activity_maps_bottom_panel = 2131558486;
    public static int dma_button_panel = 2131558487;
    public static int dma_capture_base_activity = 2131558488;
    public static int dma_fragment_dialog_no_location_access = 2131558489;
    public static int dma_fragment_edit_address = 2131558490;
    public static int dma_maps_popup_layout = 2131558491;
    public static int dma_webview = 2131558492;
    public static int edit_business_profile = 2131558493;
    /**
     * expand_button comes before expanded_main_window_widget_layout because an underscore sorts
     * before the letter e.
     */
    public static int expand_button = 2131558494;
    public static int expanded_main_window_widget_layout = 2131558495;
    /**
     * The fragment_ entries take 16 ids, from 2131558496 to 2131558511.
     */
    public static int fragment_call_list = 2131558496;
    public static int fragment_call_log_list = 2131558497;
    public static int fragment_camera2_basic = 2131558498;
    public static int fragment_confirm_sms_code = 2131558499;
    public static int fragment_dialogs = 2131558500;
    public static int fragment_intro_telebank = 2131558501;
    public static int fragment_join_business = 2131558502;
    public static int fragment_note_edit = 2131558503;
    public static int fragment_note_list = 2131558504;
    public static int fragment_note_view = 2131558505;
    public static int fragment_note_view_md = 2131558506;
    public static int fragment_put_login_data = 2131558507;
    public static int fragment_put_register_data = 2131558508;
    public static int fragment_small_business_home = 2131558509;
    public static int fragment_start_auth = 2131558510;
    public static int fragment_welcome_alt = 2131558511;
    public static int image_frame = 2131558512;
    public static int item_country = 2131558513;
    public static int item_floating_option_view = 2131558514;
    public static int item_subbubble_view_temp = 2131558515;
    /**
     * The layout_ entries are the largest group here, with 48 ids from 2131558516 to 2131558563.
     */
    public static int layout_add_phone_field = 2131558516;
    public static int layout_big_custom_remoteviews = 2131558517;
    public static int layout_bottom_tab_box = 2131558518;
    public static int layout_call_us_btn = 2131558519;
    public static int layout_custom_app_bar_layout = 2131558520;
    public static int layout_custom_field_btn = 2131558521;
    public static int layout_custom_field_item = 2131558522;
    public static int layout_custom_list_preferences = 2131558523;
    public static int layout_custom_pref = 2131558524;
    public static int layout_custom_remoteviews = 2131558525;
    public static int layout_custom_search_bar = 2131558526;
    public static int layout_dialog_countries_list = 2131558527;
    public static int layout_dialog_create_custom_field = 2131558528;
    public static int layout_dialog_description = 2131558529;
    public static int layout_dialog_done = 2131558530;
    public static int layout_dialog_edit_schedule = 2131558531;
    public static int layout_dialog_enter_phone = 2131558532;
    public static int layout_dialog_existed_user = 2131558533;
    public static int layout_dialog_huawei_autostart = 2131558534;
    public static int layout_dialog_info = 2131558535;
    public static int layout_dialog_ok_cancel = 2131558536;
    public static int layout_dialog_rate = 2131558537;
    public static int layout_dialog_samsung_buttery = 2131558538;
    public static int layout_dialog_share = 2131558539;
    public static int layout_dialog_yes_no = 2131558540;
    public static int layout_fab_submenu = 2131558541;
    public static int layout_fake_ringer_info_view = 2131558542;
    public static int layout_fill_custom_data = 2131558543;
    public static int layout_fill_phonenumber_popup = 2131558544;
    public static int layout_fill_profile_name_popup = 2131558545;
    public static int layout_floating_circle = 2131558546;
    public static int layout_floating_popup = 2131558547;
    /**
     * The five intro layouts are consecutive, so layout_intro_new3 is 2131558548 + 2 = 2131558550.
     */
    public static int layout_intro_new1 = 2131558548;
    public static int layout_intro_new2 = 2131558549;
    public static int layout_intro_new3 = 2131558550;
    public static int layout_intro_new4 = 2131558551;
    public static int layout_intro_new5 = 2131558552;
    public static int layout_name_label = 2131558553;
    public static int layout_ok_cancel_dialog = 2131558554;
    public static int layout_preferences_checkbox = 2131558555;
    public static int layout_preferences_switch = 2131558556;
    public static int layout_prefs_category = 2131558557;
    public static int layout_prefs_category_short_bottom = 2131558558;
    public static int layout_profile_item = 2131558559;
    /**
     * layout_profilesfragment comes after layout_profile_item because an underscore sorts before
     * the letter s.
     */
    public static int layout_profilesfragment = 2131558560;
    public static int layout_schedule_item = 2131558561;
    public static int layout_widget_switch_preferences = 2131558562;
    public static int layout_xiaomi_restrictions_rationale = 2131558563;
    public static int log_layout = 2131558564;
    /**
     * The four m3_ entries (2131558565 to 2131558568) come before main_window_widget_layout
     * (2131558569), because the digit 3 sorts before the letter a.
     */
    public static int m3_alert_dialog = 2131558565;
    public static int m3_alert_dialog_actions = 2131558566;
    public static int m3_alert_dialog_title = 2131558567;
    public static int m3_auto_complete_simple_item = 2131558568;
    public static int main_window_widget_layout = 2131558569;
    /**
     * The material_ entries take 14 ids, from 2131558570 to 2131558583.
     */
    public static int material_chip_input_combo = 2131558570;
    public static int material_clock_display = 2131558571;
    public static int material_clock_display_divider = 2131558572;
    public static int material_clock_period_toggle = 2131558573;
    public static int material_clock_period_toggle_land = 2131558574;
    public static int material_clockface_textview = 2131558575;
    public static int material_clockface_view = 2131558576;
    public static int material_radial_view_group = 2131558577;
    public static int material_textinput_timepicker = 2131558578;
    public static int material_time_chip = 2131558579;
    public static int material_time_input = 2131558580;
    public static int material_timepicker = 2131558581;
    public static int material_timepicker_dialog = 2131558582;
    public static int material_timepicker_textinput_display = 2131558583;
    /**
     * The mtrl_ entries take 30 ids, from 2131558584 to 2131558613.
     */
    public static int mtrl_alert_dialog = 2131558584;
    public static int mtrl_alert_dialog_actions = 2131558585;
    public static int mtrl_alert_dialog_title = 2131558586;
    public static int mtrl_alert_select_dialog_item = 2131558587;
    public static int mtrl_alert_select_dialog_multichoice = 2131558588;
    public static int mtrl_alert_select_dialog_singlechoice = 2131558589;
    public static int mtrl_auto_complete_simple_item = 2131558590;
    public static int mtrl_calendar_day = 2131558591;
    public static int mtrl_calendar_day_of_week = 2131558592;
    public static int mtrl_calendar_days_of_week = 2131558593;
    public static int mtrl_calendar_horizontal = 2131558594;
    public static int mtrl_calendar_month = 2131558595;
    public static int mtrl_calendar_month_labeled = 2131558596;
    public static int mtrl_calendar_month_navigation = 2131558597;
    public static int mtrl_calendar_months = 2131558598;
    public static int mtrl_calendar_vertical = 2131558599;
    public static int mtrl_calendar_year = 2131558600;
    public static int mtrl_layout_snackbar = 2131558601;
    public static int mtrl_layout_snackbar_include = 2131558602;
    public static int mtrl_navigation_rail_item = 2131558603;
    public static int mtrl_picker_actions = 2131558604;
    public static int mtrl_picker_dialog = 2131558605;
    public static int mtrl_picker_fullscreen = 2131558606;
    public static int mtrl_picker_header_dialog = 2131558607;
    public static int mtrl_picker_header_fullscreen = 2131558608;
    public static int mtrl_picker_header_selection_text = 2131558609;
    public static int mtrl_picker_header_title_text = 2131558610;
    public static int mtrl_picker_header_toggle = 2131558611;
    public static int mtrl_picker_text_input_date = 2131558612;
    public static int mtrl_picker_text_input_date_range = 2131558613;
    /**
     * The notification_ entries take 15 ids, from 2131558614 to 2131558628.
     */
    public static int notification_action = 2131558614;
    public static int notification_action_tombstone = 2131558615;
    public static int notification_media_action = 2131558616;
    public static int notification_media_cancel_action = 2131558617;
    public static int notification_template_big_media = 2131558618;
    public static int notification_template_big_media_custom = 2131558619;
    public static int notification_template_big_media_narrow = 2131558620;
    public static int notification_template_big_media_narrow_custom = 2131558621;
    public static int notification_template_custom_big = 2131558622;
    public static int notification_template_icon_group = 2131558623;
    public static int notification_template_lines_media = 2131558624;
    public static int notification_template_media = 2131558625;
    public static int notification_template_media_custom = 2131558626;
    public static int notification_template_part_chronometer = 2131558627;
    public static int notification_template_part_time = 2131558628;
    public static int overflow_time_picker = 2131558629;
    public static int pref_collapse_arrow = 2131558630;
    public static int pref_dialog_edittext_fix = 2131558631;
    /**
     * pref_screen comes before preference because an underscore sorts before the letter e.
     */
    public static int pref_screen = 2131558632;
    /**
     * The preference entries take 17 ids, from 2131558633 to 2131558649. Names that differ only by
     * a suffix such as _material or _compat are distinct ids.
     */
    public static int preference = 2131558633;
    public static int preference_category = 2131558634;
    public static int preference_category_material = 2131558635;
    public static int preference_dialog_edittext = 2131558636;
    public static int preference_dropdown = 2131558637;
    public static int preference_dropdown_material = 2131558638;
    public static int preference_information = 2131558639;
    public static int preference_information_material = 2131558640;
    public static int preference_list_fragment = 2131558641;
    public static int preference_material = 2131558642;
    public static int preference_material_right_icon = 2131558643;
    public static int preference_recyclerview = 2131558644;
    public static int preference_widget_checkbox = 2131558645;
    public static int preference_widget_seekbar = 2131558646;
    public static int preference_widget_seekbar_material = 2131558647;
    public static int preference_widget_switch = 2131558648;
    public static int preference_widget_switch_compat = 2131558649;
    public static int row_layout = 2131558650;
    public static int row_layout_date = 2131558651;
    public static int sd_fab_with_label_view = 2131558652;
    public static int select_dialog_item_material = 2131558653;
    public static int select_dialog_multichoice_material = 2131558654;
    public static int select_dialog_singlechoice_material = 2131558655;
    public static int settings_activity = 2131558656;
    public static int single_day_picker = 2131558657;
    public static int support_simple_spinner_dropdown_item = 2131558658;
    /**
     * The test_ entries take 11 ids, from 2131558659 to 2131558669.
     */
    public static int test_action_chip = 2131558659;
    public static int test_chip_zero_corner_radius = 2131558660;
    public static int test_design_checkbox = 2131558661;
    public static int test_design_radiobutton = 2131558662;
    public static int test_exposed_dropdown_menu = 2131558663;
    public static int test_navigation_bar_item_layout = 2131558664;
    public static int test_reflow_chipgroup = 2131558665;
    public static int test_toolbar = 2131558666;
    public static int test_toolbar_custom_background = 2131558667;
    public static int test_toolbar_elevation = 2131558668;
    public static int test_toolbar_surface = 2131558669;
    /**
     * The five text_view entries run from 2131558670 to 2131558674.
     */
    public static int text_view_with_line_height_from_appearance = 2131558670;
    public static int text_view_with_line_height_from_layout = 2131558671;
    public static int text_view_with_line_height_from_style = 2131558672;
    public static int text_view_with_theme_line_height = 2131558673;
    public static int text_view_without_line_height = 2131558674;
    /**
     * This last entry holds 2131558400 + 275 = 2131558675, which confirms 276 entries with no
     * gaps.
     */
    public static int view_bubble_message = 2131558675;
}
