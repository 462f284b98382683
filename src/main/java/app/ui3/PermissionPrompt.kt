package app.ui3

/**
 * Constant names are lowercase, and valueOf matching is case-sensitive.
 */
enum class PermissionPrompt {

    xiaomi, show_notification_to_settings, show_open_settings_rationale_popup;
}
