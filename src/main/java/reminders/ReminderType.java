package reminders;

/**
 * The fixed reminder choices of the ringing screen, named in its click events.
 */
public enum ReminderType {
    in_ten_minutes, in_one_hour, custom_time
}
