package org.fenberex.norririx.activities;

/**
 * The profile page shown over the incoming call screen (LoadProfileActivity and the call receivers
 * start it): the intent's url with the call's extras (callId/callServiceName, typeOfIntercept,
 * "profile json" for the modal height), as NotificationActivity shows them.
 */
public class IncomingCallActivity extends NotificationActivity {
}
