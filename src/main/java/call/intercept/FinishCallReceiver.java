package call.intercept;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;

import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.app.ReceivingManager;
import org.fenberex.norririx.phone.PhoneManager;

import app.profile.CallEvent;

/**
 * The receiver of a finished call (state 2): when the phone goes idle after a call, the call's
 * number and how long it was off the hook ("duration", ms) go through the common checks, so a
 * profile that asks to be shown after the call ("show-after-finish") opens then, at once or after
 * its delay through StartProfileIfCallInProgress, and an analytics profile reports the call.
 */
public class FinishCallReceiver extends AbstractCallReceiver implements InterceptorReceiver {
    private String number;
    private boolean incoming;
    private long offhookTs;
    private boolean active;

    public FinishCallReceiver(PhoneManager phoneManager) {
        super(phoneManager, "FinishCallReceiver");
    }

    @Override
    public void onReceive(ReceivingManager receivingManager, AppReceiver appReceiver, Intent intent, CallController callController) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            incoming = false;
            offhookTs = 0;
        } else if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            number = getPhoneNumber(intent);
            incoming = true;
            offhookTs = 0;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (number == null) {
                number = getPhoneNumber(intent);
                incoming = false;
            }
            if (offhookTs == 0) offhookTs = System.currentTimeMillis();
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && number != null) {
            Intent finished = new Intent(intent).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number)
                    .putExtra("duration", offhookTs > 0 ? System.currentTimeMillis() - offhookTs : 0L);
            active = offhookTs > 0;
            number = null;
            offhookTs = 0;
            super.onReceive(receivingManager, appReceiver, finished, callController);
        }
    }

    /** Whether the finished call went off the hook (was answered or connected). */
    @Override
    public boolean isActiveReceiver() {
        return active;
    }

    @Override
    public boolean isProcessableState(CallEvent callEvent) {
        return !callEvent.isIgnored();
    }

    @Override
    public boolean isIncomingIntercept() {
        return incoming;
    }

    @Override
    public String getProfileUrl(CallEvent callEvent) {
        return callEvent.getFinishedUrl();
    }

    @Override
    public int getCallState() {
        return TelephonyManager.CALL_STATE_OFFHOOK;
    }

    @Override
    public String getPhoneNumber(Intent intent) {
        return intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
    }

    @Override
    public List<String> getPriorityRoles() {
        return incoming ? getIncomingPriorityRoles() : phoneManager.outgoingCallReceiver.getPriorityRoles();
    }

    /** The call is over: the screen of its direction opens at once. */
    @Override
    public void handleInterceptMessage(Message message, Handler handler) {
        if (incoming) {
            phoneManager.incomingCallReceiver.startIncomingCallActivity(message.getData(), (Context) message.obj);
        } else {
            phoneManager.outgoingCallReceiver.startOutgoingActivity(message.getData(), (Context) message.obj);
        }
    }
}
