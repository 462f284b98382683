package org.fenberex.norririx.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.ITypedCallback;

/**
 * Waits for one verification SMS through Play services' SMS Retriever (no SMS permission): the
 * callback gets the message text, or an error with the retriever's status code.
 */
public class DMASMSBroadcastReceiver extends BroadcastReceiver {
    public final ITypedCallback<String> callback;

    public DMASMSBroadcastReceiver() {
        this(ITypedCallback.NOOP);
    }

    public DMASMSBroadcastReceiver(ITypedCallback<String> callback) {
        this.callback = callback;
    }

    public static void startSMSRetriever(final Context context, final ITypedCallback<String> callback) {
        final Context appContext = context.getApplicationContext();
        try {
            SmsRetriever.getClient(appContext).startSmsRetriever()
                    .addOnSuccessListener(unused -> {
                        BaseApplication.i("SMS retriever started");
                        ContextCompat.registerReceiver(appContext, new DMASMSBroadcastReceiver(callback),
                                new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION,
                                null, ContextCompat.RECEIVER_EXPORTED);
                    })
                    .addOnFailureListener(e -> callback.onError(
                            e instanceof ApiException ? ((ApiException) e).getStatusCode() : CommonStatusCodes.ERROR,
                            String.valueOf(e.getMessage())));
        } catch (Exception e) {
            callback.onError(CommonStatusCodes.API_NOT_CONNECTED, String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        context.getApplicationContext().unregisterReceiver(this);
        Bundle extras = intent.getExtras();
        Status status = extras == null ? null : (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            callback.onSucceed(extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
        } else {
            callback.onError(status == null ? CommonStatusCodes.ERROR : status.getStatusCode(), "SMS not retrieved");
        }
    }
}
