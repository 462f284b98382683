package org.fenberex.norririx.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telecom.Call;
import android.telephony.TelephonyManager;

import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicBoolean;

import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.CallScreeningRoleHelper;
import org.fenberex.norririx.util.ITypedCallback;

import app.profile.CallEvent;
import call.intercept.CallInterceptType;
import intercept.CallInterceptor;

/**
 * The call-screening role's service: each call is handed to the call receivers as the broadcast
 * they know (an incoming call as PHONE_STATE RINGING, an outgoing one as NEW_OUTGOING_CALL) with a
 * SCREENING_SERVICE controller, whose final word answers the platform: end the call (disallow and
 * reject) or let it through. Without an answer in DMA_CSS_RESPONSE_TIMEOUT ms (4000) it lets the
 * call through.
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class CallScreeningService extends android.telecom.CallScreeningService {

    @Override
    public void onScreenCall(final Call.Details details) {
        final Uri handle = details.getHandle();
        final String number = handle == null ? null : handle.getSchemeSpecificPart();
        final boolean incoming = details.getCallDirection() != Call.Details.DIRECTION_OUTGOING;
        final AtomicBoolean answered = new AtomicBoolean();
        final Handler main = new Handler(Looper.getMainLooper());
        CallScreeningRoleHelper.setIsInProcessing(this, true);

        final CallInterceptor controller = new CallInterceptor(CallInterceptType.SCREENING_SERVICE) {
            @Override
            protected void onCompleted(boolean endCall) {
                respond(details, endCall, answered);
            }

            @Override
            public boolean endCall() {
                respond(details, true, answered);
                return true;
            }

            @Override
            public void loadProfile(android.os.Bundle bundle, CompanyProfileManager manager, ITypedCallback<CallEvent> callback) {
                deliverBundle(bundle);
                manager.requestCompany(bundle.getString("phoneNumber"), callback);
            }
        };
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                respond(details, false, answered);
            }
        }, new org.fenberex.norririx.util.preferences.PreferencesHolder(this).getLong("DMA_CSS_RESPONSE_TIMEOUT", 4000L));

        Intent intent = incoming
                ? new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                        .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                        .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
                : new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        new AppReceiver().processReceive(this, intent, controller);
    }

    final void respond(Call.Details details, boolean endCall, AtomicBoolean answered) {
        if (!answered.compareAndSet(false, true)) return;
        CallScreeningRoleHelper.setIsInProcessing(this, false);
        CallResponse.Builder response = new CallResponse.Builder();
        if (endCall) {
            response.setDisallowCall(true).setRejectCall(true);
        }
        respondToCall(details, response.build());
    }
}
