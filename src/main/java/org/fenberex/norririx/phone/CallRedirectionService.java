package org.fenberex.norririx.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telecom.PhoneAccountHandle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.concurrent.atomic.AtomicBoolean;

import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.CallRedirectionRoleHelper;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.profile.CallEvent;
import call.intercept.CallInterceptType;
import intercept.CallInterceptor;

/**
 * The call-redirection role's service: each outgoing call is handed to the call receivers as
 * NEW_OUTGOING_CALL with a REDIRECTION_SERVICE controller, whose final word answers the platform:
 * cancel the call or place it unchanged. Without an answer in DMA_CRS_RESPONSE_TIMEOUT ms (4000)
 * the call is placed and the service may switch itself off (CallRedirectionRoleHelper.disableOnTimeout).
 */
@RequiresApi(api = Build.VERSION_CODES.Q)
public class CallRedirectionService extends android.telecom.CallRedirectionService {

    @Override
    public void onPlaceCall(@NonNull Uri handle, @NonNull PhoneAccountHandle initialPhoneAccount, boolean allowInteractiveResponse) {
        final AtomicBoolean answered = new AtomicBoolean();
        CallRedirectionRoleHelper.setIsInProcessing(this, true);
        final CallInterceptor controller = new CallInterceptor(CallInterceptType.REDIRECTION_SERVICE) {
            @Override
            protected void onCompleted(boolean endCall) {
                respond(endCall, answered);
            }

            @Override
            public boolean endCall() {
                respond(true, answered);
                return true;
            }

            @Override
            public void loadProfile(android.os.Bundle bundle, CompanyProfileManager manager, ITypedCallback<CallEvent> callback) {
                deliverBundle(bundle);
                manager.requestCompany(bundle.getString("phoneNumber"), callback);
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!answered.get()) {
                    CallRedirectionRoleHelper.disableOnTimeout(CallRedirectionService.this);
                }
                respond(false, answered);
            }
        }, new PreferencesHolder(this).getLong("DMA_CRS_RESPONSE_TIMEOUT", 4000L));

        Intent intent = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, handle.getSchemeSpecificPart());
        new AppReceiver().processReceive(this, intent, controller);
    }

    final void respond(boolean endCall, AtomicBoolean answered) {
        if (!answered.compareAndSet(false, true)) return;
        CallRedirectionRoleHelper.setIsInProcessing(this, false);
        if (endCall) {
            cancelCall();
        } else {
            placeCallUnmodified();
        }
    }
}
