package org.fenberex.norririx.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.fenberex.norririx.api.DMAController;

import actions.ReceiverActions;
import app.shell.BooleanConstants;
import call.intercept.CallController;
import intercept.CallInterceptor;

public final class AppReceiver extends BroadcastReceiver {
    /**
     * Builds a one-line log form such as "action: A data: tel:1 extras: { k=1 }". The data part is
     * left out when absent. A null intent, or any failure while reading extras, gives "".
     */
    public static String intentToString(Intent intent) {
        if (intent == null) {
            return "";
        }
        try {
            String data = "";
            StringBuilder builder = new StringBuilder();
            builder.append("action: ").append(intent.getAction());
            if (intent.getDataString() == null) {
                data = "";
            } else {
                data = " data: " + intent.getDataString();
            }
            builder.append(data);
            if (intent.getExtras() != null) {
                builder.append(" extras: { ");
                for (String key : intent.getExtras().keySet()) {
                    builder.append(key);
                    builder.append("=");
                    builder.append(intent.getExtras().get(key));
                    builder.append(" ");
                }
                builder.append("}");
            }
            return builder.toString();
        } catch (Throwable e) {
            BaseApplication.i("catch in intentToString" + e);
        }
        return "";
    }


    public final void processReceive(Context context, Intent intent, CallController callInterceptor) {
        try {
            BaseApplication.i("@AppReceiver " + intentToString(intent) + "; from " + callInterceptor.getSource().getName());

            // When the SDK is stopped or interception is off, the call is marked unhandled and
            // nothing is dispatched.
            if (DMAController.getStoppedState(context) || !DMAController.getStoredInterceptingState(context)) {
                BaseApplication.i("onReceiveProcessing: DMAController: SDK in stopped state; skip interception");

                callInterceptor.setHandled(Boolean.FALSE);
                return;
            }

            // Entry point assure that application is there
            final BaseApplication application = InjectingRef.getApplicationInstance(context);
            // Same unhandled outcome when no application instance exists yet.
            if (application == null) {
                callInterceptor.setHandled(Boolean.FALSE);
                return;
            }

            // store the application context
            callInterceptor.setContext(context.getApplicationContext());

            if (ReceiverActions.ALWAYS_HANDLING_ACTIONS.contains(intent.getAction())) {
                BaseApplication.i("@AppReceiver action is processed. ALWAYS_HANDLING_ACTIONS");
                application.get(ReceivingManager.class).dispatchReceive(this, intent, callInterceptor);
            }
            else {
                application.get(ReceivingManager.class).dispatchReceive(this, intent, callInterceptor);
            }
        } catch (Throwable e) {
            // Throwable is caught so that a failing handler never crashes the broadcast receiver.
            BaseApplication.i("catch in AppReceiver" + e);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // The preference is read on every broadcast. When it was never set, the built-in default
        // applies.
        boolean isUseJobToHandleReceive = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dma_use_job_for_receiver", BooleanConstants.USE_JOB_FOR_RECEIVER);
        CallInterceptor callInterceptor = new CallInterceptor();
        if (isUseJobToHandleReceive) {

            /* NEW_OUTGOING_CALL is handled synchronously unless "dma_use_job_for_new_outgoing_call" is set;
             * all other actions are scheduled as a job */
            if (!(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("dma_use_job_for_new_outgoing_call", BooleanConstants.USE_JOB_FOR_NEW_OUTGOING_CALL) && Intent.ACTION_NEW_OUTGOING_CALL.equalsIgnoreCase(intent.getAction()))) {
                // The job name joins the action and the current millis, so action "A" at 1000 ms
                // gives "A1000". Repeated broadcasts of one action therefore get distinct names.
                WakeUpServiceJob.scheduleJob(intent.getAction() + System.currentTimeMillis(), intent, context, false);
            } else {
                BaseApplication.i("executing action=" + intent.getAction() + "synchronously");
                // Runs inline so handlers can still set this receiver's ordered-broadcast result,
                // which is only possible before onReceive returns.
                processReceive(context, intent, callInterceptor);
                BaseApplication.i("finish executing action=" + intent.getAction() + "synchronously");
            }
        } else {
            processReceive(context, intent, callInterceptor);
        }
    }
}
