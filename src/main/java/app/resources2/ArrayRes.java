/*
 * Holds integer ids for array resources as public, non-final static int fields. The values rise by
 * one from 2130903040 to 2130903060, 21 ids in all. Names starting with an uppercase letter come
 * first, because they sort before lowercase ones.
 */
package app.resources2;

public final class ArrayRes {
    public static int WheelArrayDefault = 2130903040;
    public static int WheelArrayDefaultValues = 2130903041;
    public static int WheelArraySMS = 2130903042;
    public static int arr_color_schemes = 2130903043;
    public static int arr_color_schemes_values = 2130903044;
    /**
     * font_size_list and font_size_list_values are separate entries one id apart, 2130903045 and
     * 2130903046.
     */
    public static int font_size_list = 2130903045;
    public static int font_size_list_values = 2130903046;
    public static int language_values = 2130903047;
    public static int languages = 2130903048;
    public static int outgoing_entry_mode_labels = 2130903049;
    public static int outgoing_entry_mode_values = 2130903050;
    public static int remind_in_minutes_array = 2130903051;
    public static int reply_to_array = 2130903052;
    public static int reply_to_array_values = 2130903053;
    public static int schemes_array = 2130903054;
    public static int sort_by_list = 2130903055;
    public static int sort_by_list_values = 2130903056;
    public static int theme_list = 2130903057;
    public static int theme_list_values = 2130903058;
    public static int time_unit = 2130903059;
    public static int time_unit_values = 2130903060;
}
