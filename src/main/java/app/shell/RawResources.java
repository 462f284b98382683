package app.shell;

/**
 * The app's raw resources (sounds), by the ids the build gives them.
 */
public final class RawResources {
    public static final int notification = lucy.me.R.raw.notification;
    public static final int notification_sound = lucy.me.R.raw.notification_sound;

    private RawResources() {
    }
}
