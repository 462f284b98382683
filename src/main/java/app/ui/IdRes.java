/*
 * Mirrors the package's R.id ids as static int fields with the same names, for calls such as
 * findViewById or for comparing against a clicked view's getId. Each value is copied once when the
 * class is first initialized.
 */
package app.ui;

/**
 * These fields are not final, so they cannot serve as switch case labels. Compare them with if and
 * == instead.
 */
public final class IdRes {
    /**
     * Each value is just the int from app.ui.R, so two fields are equal exactly when R gives them
     * the same id.
     */
    public static int action_bar = R.id.action_bar;
    public static int action_bar_activity_content = R.id.action_bar_activity_content;
    public static int action_bar_container = R.id.action_bar_container;
    public static int action_bar_root = R.id.action_bar_root;
    public static int action_bar_spinner = R.id.action_bar_spinner;
    public static int action_bar_subtitle = R.id.action_bar_subtitle;
    public static int action_bar_title = R.id.action_bar_title;
    public static int action_container = R.id.action_container;
    public static int action_context_bar = R.id.action_context_bar;
    public static int action_divider = R.id.action_divider;
    public static int action_image = R.id.action_image;
    public static int action_menu_divider = R.id.action_menu_divider;
    public static int action_menu_presenter = R.id.action_menu_presenter;
    public static int action_mode_bar = R.id.action_mode_bar;
    public static int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static int action_mode_close_button = R.id.action_mode_close_button;
    public static int action_text = R.id.action_text;
    public static int actions = R.id.actions;
    public static int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static int add = R.id.add;
    public static int alertTitle = R.id.alertTitle;
    public static int amPmPicker = R.id.amPmPicker;
    public static int async = R.id.async;
    public static int blocking = R.id.blocking;
    public static int bottom_sheet_background = R.id.bottom_sheet_background;
    public static int buttonOk = R.id.buttonOk;
    public static int buttonPanel = R.id.buttonPanel;
    public static int buttonTab0 = R.id.buttonTab0;
    public static int buttonTab1 = R.id.buttonTab1;
    public static int center = R.id.center;
    public static int checkbox = R.id.checkbox;
    public static int chronometer = R.id.chronometer;
    public static int contentPanel = R.id.contentPanel;
    public static int custom = R.id.custom;
    public static int customPanel = R.id.customPanel;
    public static int daysOfMonthPicker = R.id.daysOfMonthPicker;
    public static int daysPicker = R.id.daysPicker;
    public static int decor_content_parent = R.id.decor_content_parent;
    public static int default_activity_button = R.id.default_activity_button;
    public static int dtSelector = R.id.dtSelector;
    public static int edit_query = R.id.edit_query;
    public static int expand_activities_button = R.id.expand_activities_button;
    public static int expanded_menu = R.id.expanded_menu;
    public static int forever = R.id.forever;
    public static int home = R.id.home;
    public static int hoursPicker = R.id.hoursPicker;
    public static int icon = R.id.icon;
    public static int icon_group = R.id.icon_group;
    public static int image = R.id.image;
    public static int info = R.id.info;
    public static int italic = R.id.italic;
    public static int left = R.id.left;
    public static int line1 = R.id.line1;
    public static int line3 = R.id.line3;
    public static int listMode = R.id.listMode;
    public static int list_item = R.id.list_item;
    public static int message = R.id.message;
    public static int minutesPicker = R.id.minutesPicker;
    public static int monthPicker = R.id.monthPicker;
    public static int multiply = R.id.multiply;
    public static int none = R.id.none;
    public static int normal = R.id.normal;
    public static int notification_background = R.id.notification_background;
    public static int notification_main_column = R.id.notification_main_column;
    public static int notification_main_column_container = R.id.notification_main_column_container;
    public static int parentPanel = R.id.parentPanel;
    public static int picker = R.id.picker;
    public static int pickerTitleHeader = R.id.pickerTitleHeader;
    public static int picker_tab_0 = R.id.picker_tab_0;
    public static int picker_tab_1 = R.id.picker_tab_1;
    public static int progress_circular = R.id.progress_circular;
    public static int progress_horizontal = R.id.progress_horizontal;
    public static int radio = R.id.radio;
    public static int right = R.id.right;
    public static int right_icon = R.id.right_icon;
    public static int right_side = R.id.right_side;
    public static int screen = R.id.screen;
    public static int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static int scrollView = R.id.scrollView;
    public static int search_badge = R.id.search_badge;
    public static int search_bar = R.id.search_bar;
    public static int search_button = R.id.search_button;
    public static int search_close_btn = R.id.search_close_btn;
    public static int search_edit_frame = R.id.search_edit_frame;
    public static int search_go_btn = R.id.search_go_btn;
    public static int search_mag_icon = R.id.search_mag_icon;
    public static int search_plate = R.id.search_plate;
    public static int search_src_text = R.id.search_src_text;
    public static int search_voice_btn = R.id.search_voice_btn;
    public static int select_dialog_listview = R.id.select_dialog_listview;
    public static int sheetContentLayout = R.id.sheetContentLayout;
    public static int sheetTitle = R.id.sheetTitle;
    public static int sheetTitleLayout = R.id.sheetTitleLayout;
    public static int shortcut = R.id.shortcut;
    public static int spacer = R.id.spacer;
    public static int split_action_bar = R.id.split_action_bar;
    public static int src_atop = R.id.src_atop;
    public static int src_in = R.id.src_in;
    public static int src_over = R.id.src_over;
    public static int submenuarrow = R.id.submenuarrow;
    public static int submit_area = R.id.submit_area;
    public static int tab0 = R.id.tab0;
    public static int tab1 = R.id.tab1;
    public static int tabMode = R.id.tabMode;
    public static int tag_transition_group = R.id.tag_transition_group;
    public static int text = R.id.text;
    public static int text2 = R.id.text2;
    public static int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static int time = R.id.time;
    public static int title = R.id.title;
    public static int titleDividerNoCustom = R.id.titleDividerNoCustom;
    public static int title_template = R.id.title_template;
    public static int topPanel = R.id.topPanel;
    public static int uniform = R.id.uniform;
    public static int up = R.id.up;
    public static int wrap_content = R.id.wrap_content;
    /**
     * Removing an id from the layouts also removes it from R, which breaks compilation at the
     * matching line here.
     */
    public static int yearPicker = R.id.yearPicker;
}
