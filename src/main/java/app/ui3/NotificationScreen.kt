package app.ui3

enum class NotificationScreen {

    /**
     * name() returns the spelling as written, including "notificaiton".
     */
    onboarding, notificaiton, settings;
}
