/*
 * Eight constants: plain SMS, several call-outcome variants, reminder creation and after-call.
 */
package app.ui3

enum class SmsAction {

    SMS,
    SMS_CALL_POSTPONED,
    SMS_CALL_ANSWERED,
    SMS_CALL_ANSWERED_SB,
    SMS_CALL_MISSED,
    SMS_CALL_MISSED_SB,
    SMS_CREATE_REMINDER,
    SMS_AFTER_CALL;
}
