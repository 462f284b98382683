/*
 * On each handled intent, moves to the main thread and starts OutgoingCallActivity when a call is
 * in progress or the intent sets "ignorePhoneState". The started intent copies the original extras
 * and adds state 0 and "ignoreOpenAfterDelay"; a safe-call check on the "phoneNumber" extra can
 * skip the start, and for the broadcast-receiver intercept type a permissions notification follows
 * it.
 */
package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import call.intercept.CallInterceptType;

import org.fenberex.norririx.activities.OutgoingCallActivity;
import org.fenberex.norririx.util.OutgoingInterceptNotificationUtil;
import org.fenberex.norririx.util.Utils;

public class StartProfileIfCallInProgress extends Subsystem {
    public TelephonyManager telephonyManager;

    @Override
    public void handleIntent(Intent intent) {
        BaseApplication.i("StartProfileIfCallInProgress in handleIntent");
        // Returns as soon as the task is queued; the phone-state check and the start happen later
        // on the main looper.
        new Handler(Looper.getMainLooper()).post(new StartProfileTask(intent));
    }

    class StartProfileTask implements Runnable {
        final Intent intentOrigin;

        public StartProfileTask(Intent intent) {
            this.intentOrigin = intent;
        }

        @Override
        public void run() {
            boolean idle;
            final Intent intent = new Intent(StartProfileIfCallInProgress.this.application, OutgoingCallActivity.class);
            BaseApplication.i("StartProfileIfCallInProgress in run");
            try {
                // Call state 0 is TelephonyManager.CALL_STATE_IDLE; any exception here counts as
                // not idle, so the activity is still started.
                idle = StartProfileIfCallInProgress.this.telephonyManager.getCallState() == 0;
            } catch (Exception e) {
                StartProfileIfCallInProgress.this.e("getCallState: " + e.getLocalizedMessage());
                idle = false;
            }
            boolean ignorePhoneStateFlag = this.intentOrigin.getBooleanExtra("ignorePhoneState", false);
            BaseApplication.i("StartProfileIfCallInProgress idle=" + idle + " ignorePhoneState=" + ignorePhoneStateFlag);
            if (!idle || ignorePhoneStateFlag) {
                try {
                    final Bundle extras = this.intentOrigin.getExtras();
                    // An intent without extras gives a null Bundle that throws here, and the catch
                    // below only logs it.
                    boolean ignoreSafeCall = Utils.ignoreDueToSafeCall(StartProfileIfCallInProgress.this.application.getPreferences(), extras.getString("phoneNumber"));
                    if (ignoreSafeCall) {
                        StartProfileIfCallInProgress.this.i("ignoreDueToSafeCall == true: SKIP delayed start profile");
                        return;
                    }
                    intent.putExtras(extras);
                    intent.putExtra("state", 0);
                    intent.putExtra("ignoreOpenAfterDelay", true);
                    intent.addFlags(335544320);
                    BaseApplication.i("StartProfileIfCallInProgress startActivity");
                    StartProfileIfCallInProgress.this.application.startActivity(intent);
                    // "state" was set to 0 a few lines up, so only the intercept type decides
                    // whether the notification is posted.
                    if (CallInterceptType.BROADCAST_RECEIVER.getCode() == extras.getInt("typeOfIntercept", -1) && intent.getIntExtra("state", -1) == 0) {
                        BaseApplication.i("StartProfileIfCallInProgress postInterceptNotification");
                        OutgoingInterceptNotificationUtil.postPermissionsInterceptNotification(StartProfileIfCallInProgress.this.application, intent);
                    }
                } catch (Exception ex) {
                    BaseApplication.i("StartProfileIfCallInProgress start activity ex=" + ex.getLocalizedMessage());
                }
                BaseApplication.i("StartProfileIfCallInProgress finish");
            }
        }
    }

    public StartProfileIfCallInProgress(Context context) {
        super(context, "StartProfileIfCallInProgress");
    }

    public StartProfileIfCallInProgress(Context context, String name) {
        super(context, name);
    }
}
