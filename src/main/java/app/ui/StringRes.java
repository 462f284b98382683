/*
 * Holds the package's R.string ids as static int fields with the same names. The text itself is
 * looked up only when an id is passed to something like Context.getString or TextView.setText, so
 * it follows the configuration's locale at that moment.
 */
package app.ui;

/**
 * The fields are not final, so any code can reassign one, and every later reader then gets the new
 * id.
 */
public final class StringRes {
	public static int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
	public static int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
	public static int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
	public static int abc_action_mode_done = R.string.abc_action_mode_done;
	public static int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
	public static int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
	public static int abc_capital_off = R.string.abc_capital_off;
	public static int abc_capital_on = R.string.abc_capital_on;
	public static int abc_search_hint = R.string.abc_search_hint;
	public static int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
	public static int abc_searchview_description_query = R.string.abc_searchview_description_query;
	public static int abc_searchview_description_search = R.string.abc_searchview_description_search;
	public static int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
	public static int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
	public static int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
	public static int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
	public static int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
	/**
	 * These hold ids, not text, so comparing or storing them does not depend on the current
	 * language.
	 */
	public static int picker_am = R.string.picker_am;
	public static int picker_pm = R.string.picker_pm;
	public static int picker_today = R.string.picker_today;
	public static int search_menu_title = R.string.search_menu_title;
	public static int status_bar_notification_info_overflow = R.string.status_bar_notification_info_overflow;
}
