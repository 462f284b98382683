/*
 * Boolean constants read by AppConfiguration. The derived flags alias DISABLED (false) and ENABLED
 * (true).
 */
package app.resources2;

public final class BooleanFlags {
    public static final Boolean ENABLED = Boolean.TRUE;
    public static final Boolean DISABLED = Boolean.FALSE;
    public static final Boolean DISCOVER_TELCEL_OVER_WEB_PAGE = BooleanFlags.DISABLED;
    public static final Boolean SHOW_HUAWEI_DIALOG = BooleanFlags.ENABLED;
}
