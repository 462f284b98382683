package call.intercept;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.util.List;

import app.profile.CallEvent;
import app.shell.BooleanConstants;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.activities.IncomingCallActivity;
import org.fenberex.norririx.app.AppReceiver;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.ContextWrapperEx;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.app.ReceivingManager;
import org.fenberex.norririx.app.SendIncomingManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.util.CallScreeningRoleHelper;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.XiaomiUtils;

/**
 * Handles the incoming-call side of interception. Only the RINGING state starts processing, and
 * incomingCallTs ties this call's analytics to its activity.
 */
public class IncomingCallReceiver extends AbstractCallReceiver {

	public long incomingCallTs = 0;
	public JSONObject forceDropNotification = null;
	public CallController callController;

	public IncomingCallReceiver(PhoneManager phoneManager) {
		super(phoneManager, "IncomingCallReceiver");
	}

	@Override
	public boolean isIncomingIntercept() {
		return true;
	}

	@Override
	public boolean isProcessableState(CallEvent callEvent) {
		if (TextUtils.isEmpty(callEvent.getUrl())) return false;
		return !callEvent.isIgnored();
	}

	/**
	 * Returns false whenever a warning applies. On Xiaomi devices running API 28+ it always
	 * returns false, even when overlays are granted.
	 */
	public final boolean canLaunchFromBackground() {
		boolean isPrintAttention = false;
		if (Build.VERSION.SDK_INT > 28) {
			if (!Settings.canDrawOverlays(application)) {
				logWarning("\"Draw over other apps\" is NOT granted on Android 10+ -> high likely CAN`T launch a profile from BG");
				isPrintAttention = true;
			}
		}
		if (Build.VERSION.SDK_INT >= 28 && XiaomiUtils.isXiaomi()) {
			logWarning("on Xiaomi Android 9+ -> impossible to check if the app CAN launch a profile from BG");
			isPrintAttention = true;
		}
		return !isPrintAttention;
	}

	/**
	 * The per-call JSON takes priority over the profile config. If neither holds valid data,
	 * forceDropNotification keeps its previous value.
	 */
	public final void loadForceDropNotification(CallEvent callEvent) {
		log("checkForceDropNotificationData");
		JSONObject incomingJson = callEvent.getJson();
		JSONObject forceNotif = incomingJson.optJSONObject("forceDropNotification");
		if (isValidNotificationData(forceNotif)) {
			log("Found local \"ForceDropNotification\" data!: " + forceNotif);
			forceDropNotification = forceNotif;
			return;
		}
		forceNotif = callEvent.profile.getConfig().optJSONObject("forceDropNotification");
		if (isValidNotificationData(forceNotif)) {
			log("Found global \"ForceDropNotification\" data!: " + forceNotif);
			forceDropNotification = forceNotif;
		}
	}

	/**
	 * Passes only once more than the threshold has elapsed since the last screening-service event.
	 * With the default of 10 s, an event 9,000 ms ago fails and one 10,001 ms ago passes. A
	 * missing timestamp (0) always passes.
	 */
	public final boolean isCssThresholdPassed() {
		long lastIncomingEventTs = application.getPreferences().getLong("LAST_CSS_EVENT_TS", 0L);
		// the threshold is stored in seconds
		long cssEventThreshold = application.getPreferences().getLong("DMA_LAST_CSS_EVENT_THRESHOLD", 10L) * 1000L;
		boolean result = cssEventThreshold < (System.currentTimeMillis() - lastIncomingEventTs);
		log("Threshold since last CSS event has passed: " + result);
		return result;
	}

	/**
	 * A notification needs a non-empty title and subTitle; anything else is treated as absent.
	 */
	public final boolean isValidNotificationData(JSONObject data) {
		return data != null && data.length() != 0
				&& !TextUtils.isEmpty(data.optString("title"))
				&& !TextUtils.isEmpty(data.optString("subTitle"));
	}


	/**
	 * The drop notification is posted only when a background launch may be blocked. Otherwise the
	 * activity is expected to show the profile itself.
	 */
	public final void notifyCallDropped(final Bundle intentForActivity) {
		log("notifying about call was dropped");
		final String contact_point = intentForActivity.getString("contact_point", "empty");
		final String profileJson = intentForActivity.getString("profile json", "empty");
		GAManager.trackDefaultEvent(application,
				profileJson,
				"counter",
				"call dropped" + " [" + contact_point + "]", "",
				"&cd2=" + System.currentTimeMillis() +
						"&cd7=" + application.getDmaDeviceId() + "_" + incomingCallTs +
						"&cd8=" + incomingCallTs);

		if (!canLaunchFromBackground()) {
			postDropNotification(intentForActivity, new ITypedCallback<String>() {
				@Override
				public void onSucceed(String result) {
					GAManager.trackDefaultEvent(application,
							profileJson,
							"counter",
							"drop notification" + " " + result + " [" + contact_point + "]", "",
							"&cd2=" + System.currentTimeMillis() +
									"&cd7=" + application.getDmaDeviceId() + "_" + incomingCallTs +
									"&cd8=" + incomingCallTs);

				}
			});
		}
	}

	/**
	 * The string passed to the callback becomes part of the analytics label. If any exception
	 * occurs, it is logged and the callback is never called.
	 */
	public final void postDropNotification(Bundle intentForActivity, ITypedCallback<String> callback) {
		try {
			if (forceDropNotification == null) {
				log("no \"ForceDropNotification\" from the profile. Trying to get default one!");
				try {
					forceDropNotification = new JSONObject(intentForActivity.getString("DMA_FORCE_DROP_NOTIFICATION"));
				} catch (JSONException e) {
					BaseApplication.i("postNotificationAboutDrop, e=" + e.getMessage());
				}
			}

			if (forceDropNotification == null) {
				log("\"ForceDropNotification\" is null");
				callback.onSucceed("not configured");
				return;
			}
			if (forceDropNotification.optBoolean("ignore", false)) {
				log("\"ForceDropNotification\" set to be ignored");
				callback.onSucceed("ignore");
				return;
			}
			// From API 33 on, the runtime POST_NOTIFICATIONS permission decides. Earlier versions
			// use a notifications-enabled check instead.
			if (Build.VERSION.SDK_INT >= 33) {
				if (ContextCompat.checkSelfPermission(application, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
					log("ForceDropNotification err: POST_NOTIFICATION is not granted");
					callback.onSucceed("can't be sent");
					return;
				}
			} else {
				if (!NotificationManagerCompat.from(application).areNotificationsEnabled()) {
					log("ForceDropNotification err: areNotificationsEnabled is FALSE");
					callback.onSucceed("can't be sent");
					return;
				}
			}
			boolean isPreventOpenProfile = forceDropNotification.optBoolean("preventOpenProfile", false);
			JSONObject jsonExtra = new JSONObject();
			jsonExtra.put("n_title", forceDropNotification.optString("title"));
			jsonExtra.put("n_text", forceDropNotification.optString("subTitle"));
			jsonExtra.put("n_dismiss", forceDropNotification.optLong("n_dismiss"));
			// An empty intent keeps a tap on the notification from opening the profile.
			Intent startIntent = isPreventOpenProfile ? new Intent() : createActivityIntent(intentForActivity);

			jsonExtra.put("n_type", "fsi");
			phoneManager.showNotification(startIntent, jsonExtra);
			callback.onSucceed("sent" + (isPreventOpenProfile ? " - preventOpenProfile" : ""));
		} catch (Exception e) {
			logWarning("postNotificationAboutDrop err: " + e.getLocalizedMessage());
		}
	}

	/**
	 * callId uses the same deviceId_ts form as the cd7 analytics field, so the two can be matched.
	 */
	public final Intent createActivityIntent(Bundle intentForActivity) {
		log("prepareStartActivityIntent");
		Intent startIntent = new Intent(application, IncomingCallActivity.class);
		startIntent.putExtra("contact_point", intentForActivity.getString("contact_point"));
		startIntent.putExtra("url", intentForActivity.getString("url"));
		startIntent.putExtra("profile json", intentForActivity.getString("profile json"));
		startIntent.putExtra("callId", application.getDmaDeviceId() + "_" + incomingCallTs);
		startIntent.putExtra("typeOfIntercept", intentForActivity.getInt("typeOfIntercept", -1));
		startIntent.putExtra("openAfterFinish", intentForActivity.getBoolean("openAfterFinish"));
		try {
			String callServiceName = BaseApplication.encode("//app?ts=" + incomingCallTs);
			startIntent.putExtra("callServiceName", callServiceName);
		} catch (UnsupportedEncodingException e) {
			log("prepareStartActivityIntent: " + e.getLocalizedMessage());
		}

		// NEW_TASK is required because this starts from a non-activity context. A preference
		// chooses between clearing the whole task and only clearing the activities above this one.
		if (application.getPreferences().getBoolean("USE_CLEAR_TASK_FOR_INCOMING_ACTIVITY", BooleanConstants.DEFAULT_USE_CLEAR_TASK_FOR_INCOMING_ACTIVITY))
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TASK);
		else {
			startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return startIntent;
	}

	public void startIncomingCallActivity(Bundle intentForActivity, Context context) {
		log("starting IncomingCallActivity");
		Intent startIntent = createActivityIntent(intentForActivity);
		context.startActivity(startIntent);
	}

	/**
	 * msg.obj must be a Context. Message 0 polls every 50 ms by default while the call is active
	 * and the screen is off. Once either condition changes, message 1 is scheduled after 700 ms.
	 * The bundle is copied forward on each hop.
	 */
	@Override
	public void handleInterceptMessage(Message msg, Handler handler) {
		Context context = (Context) msg.obj;
		switch (msg.what) {
			case 0:
				boolean isIdle;
				try {
					isIdle = (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE);
				} catch (Exception e) {
					isIdle = false;
					logError("getCallState: " + e.getLocalizedMessage());
				}
				log("Idle: " + isIdle);

				// keep waiting while the call is active and the screen is off
				if (!(isIdle || ContextWrapperEx.getPowerManager(context).isScreenOn())) {
					Message newMsg = handler.obtainMessage(0, 0, 0, context);
					newMsg.setData(msg.getData());
					handler.sendMessageDelayed(newMsg, application.getPreferences().getInt("DMA_HANDLER_ANALYZE_DELAY_ICR", 50));
				} else {
					Message newMsg = handler.obtainMessage(1, 0, 0, context);
					newMsg.setData(msg.getData());
					handler.sendMessageDelayed(newMsg, application.getPreferences().getInt("DMA_HANDLER_DELAY_IDLE_DELAY_ICR", 700));
				}
				break;
			case 1:
				Bundle intentForActivity = msg.getData();
				// A contact point starting with "**", or the hangup_call flag, ends the call. The
				// activity is started whether or not ending the call succeeded.
				if (intentForActivity.getString("contact_point", "").startsWith("**") || intentForActivity.getBoolean("hangup_call")) {
					log("trying to end call");
					if (callController != null) {
						log("send service to end call");
						if (callController.endCall())
							notifyCallDropped(intentForActivity);
					}
				}
				log("startActivity");
				startIncomingCallActivity(intentForActivity, context);
				break;
		}
	}

	@Override
	public void prepareIntercept(CallEvent callEvent, Context context) {
		loadForceDropNotification(callEvent);
	}

	/**
	 * Events without a number are dropped before the kill switch is read. A preference read
	 * failure is ignored so that processing can continue.
	 */
	@Override
	public void onReceive(ReceivingManager receivingManager, AppReceiver appReceiver, Intent intent, CallController callController) {
		this.callController = callController;
		String state = intent.getStringExtra("state");
		String number = getPhoneNumber(intent);
		log("onReceive: state: " + state +
				"; phoneNumber: " + number +
				"; phoneNumber1: " + intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER) +
				"; InterceptType: " + callController.getInterceptType().getName());
		if (TextUtils.isEmpty(number)) return;
		try {
			if (application.getPreferences().getBoolean("dma_do_not_use_incoming_receiver", BooleanConstants.DEFAULT_DO_NOT_USE_INCOMING_RECEIVER)) {
				log("DO_NOT_USE_INCOMING_RECEIVER == true; stop INCOMING_RECEIVER");
				callController.onResult(Boolean.FALSE);
				return;
			}
		} catch (Throwable ignored) {
		}
		// The screening-service timestamp is recorded for every state. This lets the legacy
		// receiver skip the same call.
		if (CallInterceptType.SCREENING_SERVICE == callController.getInterceptType()) {
			application.getPreferences().putLong("LAST_CSS_EVENT_TS", System.currentTimeMillis());
		}
		if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
			if (CallInterceptType.BROADCAST_RECEIVER == callController.getInterceptType()) {
				boolean isCssProcessing = CallScreeningRoleHelper.isInProcessing(application);
				log("isCssProcessing: " + isCssProcessing);
				// The legacy receiver stays out of the way while call screening is processing, or
				// within its threshold window.
				if (isCssProcessing || !isCssThresholdPassed()) {
					log("skip; due to config between legacy and CSS interception");
					return;
				}
			}
			// The timestamp must be set before super.onReceive so that later intents and analytics
			// use this call's value.
			incomingCallTs = System.currentTimeMillis();
			application.getPreferences().putLong("DMA_START_RECEIVE_LAST_INCOMING_CALL_TS", incomingCallTs);
			// The result is ignored; the call is made only for its warning logs.
			canLaunchFromBackground();
			SendIncomingManager.sendIncomingData(application, getPhoneNumber(intent));
			super.onReceive(receivingManager, appReceiver, intent, callController);
		}
	}

	@Override
	public List<String> getPriorityRoles() {
		return super.getIncomingPriorityRoles();
	}

	@Override
	public String getPhoneNumber(Intent intent) {
		return intent.getStringExtra("incoming_number");
	}

	@Override
	public int getCallState() {
		return TelephonyManager.CALL_STATE_RINGING;
	}

	@Override
	public String getProfileUrl(CallEvent callEvent) {
		return callEvent.getUrl();
	}
}
