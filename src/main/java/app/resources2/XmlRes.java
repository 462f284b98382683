/*
 * Holds integer ids for XML resources as public, non-final static int fields in name order. The
 * values rise by one from 2132082688 to 2132082702, which is 15 ids. For example, standalone_badge
 * is the eleventh entry, so it is 2132082688 + 10 = 2132082698.
 */
package app.resources2;

public final class XmlRes {
    public static int app_preferences = 2132082688;
    public static int dma_authenticator = 2132082689;
    public static int dma_config = 2132082690;
    public static int dma_contacts = 2132082691;
    public static int dma_paths = 2132082692;
    public static int dma_syncadapter = 2132082693;
    public static int root_preferences = 2132082694;
    public static int settings_preferences = 2132082695;
    public static int settings_preferences_md = 2132082696;
    public static int shortcuts = 2132082697;
    public static int standalone_badge = 2132082698;
    public static int standalone_badge_gravity_bottom_end = 2132082699;
    public static int standalone_badge_gravity_bottom_start = 2132082700;
    public static int standalone_badge_gravity_top_start = 2132082701;
    public static int standalone_badge_offset = 2132082702;
}
