/*
 * Examines the most recent call after a call-state change and reacts to it. onStartCommand stores
 * the optional phoneNumber extra and schedules FindCallRunnable two seconds later, which reads the
 * newest call-log row for that number. If the row ended more than a minute before the check was
 * scheduled, CallLogObserver is registered to wait for the log to change, and it stops the service
 * after ten seconds without a change. A relevant call is classified as missed, unanswered
 * outgoing, short or longer conversation. Then startPopupActivity either posts an AfterCallEvent
 * or opens AfterCallPopupActivity, or an automatic SMS is sent. The service runs in the foreground
 * on Android N and later.
 */
package com.norririx.bus.dmaforbusiness.services;

import android.Manifest;
import android.app.Notification;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norririx.bus.dmaforbusiness.activities.AfterCallPopupActivity;

import androidx.core.content.ContextCompat;

import java.util.Date;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.util.LocaleHelper;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.core.AppLogger;

import app.resources2.DrawableIds;
import app.resources2.StringResources;

import app.ui3.ActionCallback;
import app.ui3.CallUtils;
import app.ui3.ContactLookup;
import app.ui3.SmsAction;
import app.ui3.SmsTextModifier;
import app.ui3.UtilsKt;

import events.AfterCallEvent;
import events.CallStateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProcessCallStateService extends Service {

	/**
	 * Created on the first stale check and reused afterwards; unregisterObserver detaches it but
	 * keeps the reference.
	 */
	public CallLogObserver callLogObserver;
	/**
	 * Last phoneNumber extra received; when it is non-empty, the call-log query is restricted to
	 * this number.
	 */
	public String phoneNumber;
	/**
	 * Read and cleared by consumeSkipFlag.
	 */
	public boolean skipNextCheck = false;
	
	/**
	 * Waits for the call log to change after a stale lookup. A change cancels the timeout and
	 * schedules a fresh check; no change within ten seconds unregisters the observer and stops the
	 * service.
	 */
	public class CallLogObserver extends ContentObserver {

		/**
		 * Created with no Looper argument, so it posts to the looper of the thread that constructs
		 * the observer.
		 */
		public Handler handler = new Handler();
		public ProcessCallStateService service; 
		
		public CallLogObserver(ProcessCallStateService service, Handler h) {
			super(h);
			// Field initializers have already run, so delayedRunnable is set here. service is
			// assigned after posting but long before the 10 s timeout fires. The timeout starts
			// when the observer is created, and registerCallLogObserver restarts it on later
			// registrations.
			handler.postDelayed(delayedRunnable, 10000L);
			this.service = service;
		}

		@Override
		public void onChange(boolean selfChange) {
			// Cancels the timeout first so the service is not stopped while the new check is
			// pending. It then unregisters so that further log writes do not schedule more checks.
			handler.removeCallbacks(delayedRunnable);
			unregisterObserver();
			service.scheduleCallCheck();
		}

		public Runnable delayedRunnable = new Runnable() {
			@Override
			public void run() {
				// Timeout path: no call-log change arrived, so the observer is detached and the
				// service stops.
				service.unregisterObserver();
				service.stopSelf();
			}
		};
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Returns msg unchanged when the setting is off, the business short link is empty, or anything
	 * throws. Otherwise it appends a newline, the template text, a space and the link, and calls
	 * onLinkAppended. Example: "Busy" with template "Visit" and link L gives "Busy\nVisit L"; an
	 * empty template is only logged and gives "Busy\n L".
	 */
	public final String appendShortLink(String msg, SmsTextModifier replaced) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			boolean needIncludeLink = sp.getBoolean(getString(StringResources.key_put_in_sms_business_shortlink), false);
			if (!needIncludeLink) {
				BaseApplication.i("checkAndAddSmallBusinessLink -> needIncludeLink == false");
				return msg;
			} else {
				String templateText = sp.getString(getString(StringResources.key_sms_shortlink_additional_text), "");
				if (TextUtils.isEmpty(templateText)) {
					BaseApplication.i("checkAndAddSmallBusinessLink -> templateText isEmpty");
				}
				String shortLink = UtilsKt.getBusinessShortLink(this);
				if (shortLink.isEmpty()) {
					BaseApplication.i("checkAndAddSmallBusinessLink -> shortLink.isEmpty");
					return msg;
				}
				if (replaced != null) {
					replaced.onLinkAppended();
				}
				return msg + "\n" + templateText + " " + shortLink;
			}
		} catch (Exception e) {
			BaseApplication.i("checkAndAddSmallBusinessLink -> " + e.getLocalizedMessage());
			return msg;
		}
	}

	/**
	 * Treats a null or empty number and the four literal values listed as hidden. For these,
	 * FindCallRunnable stops the service without any popup or SMS.
	 */
	public final boolean isHiddenNumber(String num) {
		return  TextUtils.isEmpty(num) ||
				num.equals("1") ||
				num.equals("-1") ||
				num.equals("2") ||
				num.equals("-2");
	}

	/**
	 * Runs only on Android N and later, with id 1. It is called from both onCreate and
	 * onStartCommand, and each call posts the notification again under the same id.
	 */
	public final void startForegroundWidget() {
		// put widget to foreground mode to keep service alive
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Notification.Builder notificationBuilder;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				notificationBuilder = new Notification.Builder(getApplicationContext(), "org.fenberex.norririx.app.foregorund_widget_channel");
			} else {
				notificationBuilder = new Notification.Builder(getApplicationContext());
			}
			final Notification notification = notificationBuilder.setContentTitle(getString(StringResources.foreground_service_da_notification))
					.setContentText("")
					.setSmallIcon(DrawableIds.da_transparent_icon)
					.setWhen(System.currentTimeMillis()).build();

			startForeground(1, notification);
		}
	}

	/**
	 * Performs one call-log check: it reads the newest matching row, drops hidden, stale,
	 * voicemail and blocked calls, and routes the rest to the popup or to the answered-call SMS.
	 */
	public class FindCallRunnable implements Runnable
	{
		public ProcessCallStateService service;

		// fields
		public final long requestTime;

		public FindCallRunnable(ProcessCallStateService service, long scheduledAt) {
			this.service = service;
			this.requestTime = scheduledAt;
		}

		@Override
		public void run() {
			AppLogger.info("started FindCallRunnable");
			Cursor cursor = null;
			try {
				cursor = prepareCallLogCursor();
				AppLogger.info("Cursor prepared = " + cursor);

				// A null or empty cursor (no permission, failed query or no rows) skips
				// classification and just stops the service below.
				if (cursor != null && cursor.moveToFirst()) {

					int callType = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
					long duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION));
					String phoneNumber = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					long callDate = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
					AppLogger.info("phoneNumber:" + phoneNumber
							+ " , type:" + callType
							+ " , duration:" + duration
							+ " , call date:" + new Date(callDate));

					if(isHiddenNumber(phoneNumber)){
						AppLogger.info("processing a private number. do nothing");
						cursor.close();
						cursor = null;
						service.stopSelf();
						return;
					}

					// check if call  is relevant
					final long callEndTime = callDate + (duration*1000);
					if(callEndTime + 1000*60 < requestTime) {
						AppLogger.info("call from log ended in '" + new Date(callEndTime)  + "' which is too far from now ('" + new Date(requestTime) + "'). register call log observer");
						// The stale path leaves the service running so the observer can trigger
						// another check; the finally block closes the cursor.
						service.registerCallLogObserver();
						AppLogger.info("process phone state change service got non relevant call");
						return;
					}

					AppLogger.info("call is relevant!");

					// handle voicemail
					if (callType == CallLog.Calls.VOICEMAIL_TYPE) {
						AppLogger.info("voicemail call. discard");
						cursor.close();
						cursor = null;
						service.stopSelf();
						return;
					}

					// refused list. discard
					if (callType == CallLog.Calls.BLOCKED_TYPE) {
						AppLogger.info("Call: blocked_type: refused list call . discard");
						cursor.close();
						cursor = null;
						service.stopSelf();
						return;
					}

					// missed and rejected calls both count as missed incoming calls
					boolean isMissedCall = (callType == CallLog.Calls.MISSED_TYPE || callType == CallLog.Calls.REJECTED_TYPE);
					// Missed and rejected calls also count as incoming.
					boolean isIncomingCall = (callType == CallLog.Calls.INCOMING_TYPE) || isMissedCall;

					boolean isAutocallCall = false;

					// Any call that is not incoming and lasted zero seconds counts as unanswered
					// outgoing.
					boolean isUnansweredOutgoingCall = !isIncomingCall && duration == 0;
					// Short means 1 to 10 seconds on a call that is neither missed nor unanswered
					// outgoing. Example: an incoming 5 s call is short and goes to the popup. An
					// incoming 40 s call, or an incoming 0 s call, counts as a conversation but
					// not as short, so it takes the SMS branch below.
					boolean isAShortConversationTookPlace = !isMissedCall && !isUnansweredOutgoingCall && duration > 0 && duration <= 10;
					boolean isConversationTookPlace = !isMissedCall && !isUnansweredOutgoingCall;

					AppLogger.info("isIncomingCall:" + isIncomingCall + " , isMissedCall:" + isMissedCall + " , isAutocallCall:" + isAutocallCall + " , isUnansweredOutgoingCall:" + isUnansweredOutgoingCall + " , isAShortConversationTookPlace:" + isAShortConversationTookPlace);
					if (isConversationTookPlace) {
						AppLogger.info("a conversation took place. delete/update from reminders if exists. itemDeletedOrUpdated:");
					}

					if (isMissedCall || isUnansweredOutgoingCall || isAShortConversationTookPlace) {
						// start popup activity

						boolean isAutoAdd = false;
						// Auto-add is set only for missed and unanswered outgoing calls, never for
						// short conversations.
						if (isMissedCall || isUnansweredOutgoingCall) {
							isAutoAdd = true;
							AppLogger.info("auto-adding to callist");
						}
						service.startPopupActivity(phoneNumber, isMissedCall, isUnansweredOutgoingCall, isAShortConversationTookPlace, isIncomingCall, isAutoAdd, isConversationTookPlace);
					} else {
						// send call answered SMS
						try {
							// The answered-call SMS is sent only when the phone is idle again; if
							// the telephony lookup throws, the error is logged and no SMS is sent.
							if (isConversationTookPlace && isIncomingCall
									&& ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getCallState() == TelephonyManager.CALL_STATE_IDLE) {
								sendCallAnsweredSms(phoneNumber);
							}
						} catch (Exception e) {
							BaseApplication.i("Err in isConversationTookPlace: " + e.getLocalizedMessage());
						}
					}
				}
				// Reached only when no early return was taken. The hidden, voicemail and blocked
				// exits stop the service themselves.
				service.stopSelf();
				if (cursor != null) {
					cursor.close();
					cursor = null;
				}
			} catch (Throwable t) {
				AppLogger.info("FindCallRunnable: " + "Error:" + t);
			} finally {
				// Closes the cursor only if an exception left it open; every normal path has
				// already closed it and set it to null.
				if (cursor != null) cursor.close();
			}
		}
	}

	/**
	 * The Handler binds to the calling thread's looper. The timestamp is taken now, and the check
	 * runs 2000 ms later, giving the call log time to record the call.
	 */
	public final void scheduleCallCheck(){
		new Handler().postDelayed(new FindCallRunnable(this, System.currentTimeMillis()), 2000);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The stored language is applied before startForegroundWidget reads its notification title
		// string.
		BaseApplication application = InjectingRef.getApplicationInstance(getApplicationContext());
		if (application != null) {
			PreferencesHolder holder = application.getPreferences();
			if (holder != null) {
				String locale = holder.getString("dma_language", null);
				if (locale != null) {
					LocaleHelper.setLocale(this, locale);
				}
			}
		}
		startForegroundWidget();
        // Registration needs the @Subscribe method onEvent; because that subscription is sticky,
        // it also receives the latest sticky CallStateEvent at once.
        EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// stop widget foreground
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			stopForeground(true);
		}
		// Removing the pending timeout keeps delayedRunnable from calling stopSelf or
		// unregistering after the service is destroyed.
		if (callLogObserver != null) {
			callLogObserver.handler.removeCallbacks(callLogObserver.delayedRunnable);
			unregisterObserver();
		}
        EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	public final String getServiceTag(){
		return ProcessCallStateService.class.getSimpleName();
	}

	@SuppressWarnings("unused")
    @Subscribe(sticky = true)
    public void onEvent(CallStateEvent event) {
    }

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLogger.info("in onStartCommand");
		startForegroundWidget();
		// A null intent keeps the previous phoneNumber. Every start schedules its own check, so
		// repeated starts produce repeated checks.
		if(intent != null){
			phoneNumber = intent.getStringExtra("phoneNumber");
			AppLogger.info("phoneNumber=" + phoneNumber);
		}

		scheduleCallCheck();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns null when READ_CALL_LOG is not granted or the query throws; the caller owns a
	 * non-null cursor and must close it.
	 */
	public final Cursor prepareCallLogCursor(){
		Cursor cursor = null;
		int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG);
		if(permission != PackageManager.PERMISSION_GRANTED){
			AppLogger.info("prepareCallLogCursor: READ_CALL_LOG isn`t granted; return cursor == null");
			return null;
		}

		String[] projection = new String[]{
				CallLog.Calls.NUMBER,
				CallLog.Calls.TYPE,
				CallLog.Calls.DURATION,
				CallLog.Calls.DATE
		};

		String selection = null;
		String[] selectionArgs = null;
		// With no phoneNumber the selection stays null, so the newest row for any number is read.
		if(!TextUtils.isEmpty(phoneNumber)){
			selection = CallLog.Calls.NUMBER + " = ?";
			selectionArgs = new String[]{phoneNumber};
		}

		int limit = 1;
		String sortOrder = null;

		try{
			// On Android O and later, the sort order and a limit of one are passed through
			// query-argument keys; older versions append "DESC LIMIT 1" to the sort string.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				Bundle queryArgs = new Bundle();

				// добавляем условие фильтрации (WHERE ...)
				queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
				queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);

				// добавляем сортировку
				queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
						new String[]{CallLog.Calls.DATE});
				queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
						ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);

				// добавляем LIMIT 1
				queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, limit); // ключ для лимита

				cursor = this.getContentResolver().query(
						CallLog.Calls.CONTENT_URI,
						projection,
						queryArgs,
						null
				);
			} else {
				sortOrder = CallLog.Calls.DATE + " DESC LIMIT " + limit;
				cursor = this.getContentResolver().query(
						CallLog.Calls.CONTENT_URI,
						projection,
						selection,
						selectionArgs,
						sortOrder
				);
			}
		}catch (Exception e){
			AppLogger.info("prepareCallLogCursor: query CallLog error: " + e.getLocalizedMessage());
		}

		return cursor;
	}

	/**
	 * The first call creates the observer, whose constructor starts the ten-second timeout. Later
	 * calls cancel and restart that timeout before registering again, so every stale check gets a
	 * full ten seconds.
	 */
	public final void registerCallLogObserver(){
		if (callLogObserver == null) {
			callLogObserver = new CallLogObserver(this, new Handler());
		} else {
			callLogObserver.handler.removeCallbacks(callLogObserver.delayedRunnable);
			callLogObserver.handler.postDelayed(callLogObserver.delayedRunnable, 10000L);
		}
		// notifyForDescendants is true, so changes under any call-log row URI also trigger
		// onChange.
		this.getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
	}

	public final void unregisterObserver(){
		if (callLogObserver != null) {
			this.getContentResolver().unregisterContentObserver(callLogObserver);
		}
	}

	/**
	 * "Everyone", which is also the default, always allows the reply. "MyContacts" allows numbers
	 * with a contact id above zero, "NotInContacts" allows numbers without one, and any other
	 * value refuses. Example: "MyContacts" with an unknown number returns false.
	 */
	public final boolean isReplyAllowed(Context context,String phoneNumber){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(context);
		boolean replyAllowed = false;
		String replyTo = sp.getString("reply_to_preference", "Everyone");
		if ("Everyone".equalsIgnoreCase(replyTo)) {
			replyAllowed = true;
		} else {
			ContactLookup contactLookup = new ContactLookup(context, phoneNumber, false);
			if (contactLookup.getContactId() > 0
					&& "MyContacts".equalsIgnoreCase(replyTo)) {
				replyAllowed = true;
			} else if (contactLookup.getContactId() <= 0
					&& "NotInContacts".equalsIgnoreCase(replyTo)) {
				replyAllowed = true;
			}
			if (!replyAllowed) {
				AppLogger.info("will not send sms based on the ReplyTo settings:" + replyTo);
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends the missed-call SMS only when the number is non-empty, the toggle is on, the text is
	 * non-empty, the reply is allowed, and the per-number quiet period has passed.
	 */
	public final void sendCallMissedSms(String phoneNumber){
		if (TextUtils.isEmpty(phoneNumber))
			return;

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (!sp.getBoolean(getResources().getString(StringResources.key_sms_call_missed), false))
			return;

		String smsMissedCall = sp.getString(getResources().getString(StringResources.key_sms_call_missed_text), "");
		if (TextUtils.isEmpty(smsMissedCall) || !isReplyAllowed(this, phoneNumber))
			return;

		// This key is shared with sendCallAnsweredSms, so either SMS starts the quiet period for
		// both. The interval is in minutes: the default "180" gives 10,800,000 ms, and a
		// non-numeric value throws NumberFormatException from parseLong.
		long lastSentTime = sp.getLong("last_time_automatic_sms_" + phoneNumber, 0);
		String notSendIntervalMinsStr = sp
				.getString("key_not_send_time_preference", "180");
		long notSendIntervalMins = Long.parseLong(notSendIntervalMinsStr);
		long notSendIntervalMilis = notSendIntervalMins * 1000 * 60;
		if(System.currentTimeMillis() - lastSentTime <= notSendIntervalMilis)
			return;

		// Java evaluates arguments left to right, so appendShortLink sets the flag before the
		// ternary chooses the SMS_CALL_MISSED_SB action.
		final boolean[] replacedSB = new boolean[1];
		CallUtils.sendSmsInBackgroundWithCallback(this, phoneNumber,
				appendShortLink(smsMissedCall, () -> replacedSB[0] = true ),
				getServiceTag(),
				(replacedSB[0] ? SmsAction.SMS_CALL_MISSED_SB : SmsAction.SMS_CALL_MISSED),
				new ActionCallback() {

					@Override
					public void onError(String errMsg) {
					}

					@Override
					public void onAction() {
						// The timestamp is stored only from onAction; onError stores nothing, so a
						// failed send does not start the quiet period.
						sp.edit().putLong("last_time_automatic_sms_" + phoneNumber, System.currentTimeMillis()).commit();
					}
				});
	}

	/**
	 * Uses the same gates, quiet period and link handling as sendCallMissedSms, but with the
	 * answered-call toggle, text and actions.
	 */
	public final void sendCallAnsweredSms(String phoneNumber){
		if (TextUtils.isEmpty(phoneNumber))
			return;

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (!sp.getBoolean(getResources().getString(StringResources.key_sms_call_answered), false))
			return;

		String smsIncallAnswered = sp.getString(getResources().getString(StringResources.key_sms_call_answered_text), "");

		if (TextUtils.isEmpty(smsIncallAnswered) || !isReplyAllowed(this, phoneNumber))
			return;

		long lastSentTime = sp.getLong("last_time_automatic_sms_" + phoneNumber, 0);
		String notSendIntervalMinsStr = sp
				.getString("key_not_send_time_preference", "180");
		long notSendIntervalMins = Long.parseLong(notSendIntervalMinsStr);
		long notSendIntervalMilis = notSendIntervalMins * 1000 * 60;
		if(System.currentTimeMillis() - lastSentTime <= notSendIntervalMilis)
			return;

		final boolean[] replacedSB = new boolean[1];
		CallUtils.sendSmsInBackgroundWithCallback(this, phoneNumber,
				appendShortLink(smsIncallAnswered, () -> replacedSB[0] = true ),
				getServiceTag(),
				(replacedSB[0] ? SmsAction.SMS_CALL_ANSWERED_SB : SmsAction.SMS_CALL_ANSWERED),
				new ActionCallback() {

					@Override
					public void onError(String errMsg) {
					}

					@Override
					public void onAction() {
						sp.edit().putLong("last_time_automatic_sms_" + phoneNumber, System.currentTimeMillis()).commit();
					}
				});
	}

	/**
	 * When skipNextCheck is set, returns false once and clears it; otherwise returns true.
	 */
	public final boolean consumeSkipFlag(int extraType){
		if(skipNextCheck){
			skipNextCheck = false;
			return false;
		} else
			return true;
	}

	public final void startPopupActivity(String phoneNumber, boolean isMissedCall, boolean isUnansweredOutgoingCall, boolean isAShortConversationTookPlace, boolean isIncomingCall, boolean isAutoAdd, boolean isConversationTookPlace){
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(ProcessCallStateService.this);

		// Starts at 1, the value kept for missed calls.
		int extraType = 1;
		// Stays -1 if the telephony lookup throws. That value is not idle, so nothing is sent or
		// shown.
		int callState = -1;
		try {
			TelephonyManager telephonyService = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			callState = telephonyService.getCallState();
		} catch (Exception e) {
			BaseApplication.i("Err in startPopupActivity: " + e.getLocalizedMessage());
		}
		boolean callHasEnded = callState == TelephonyManager.CALL_STATE_IDLE;
		if (callHasEnded) {
			AppLogger.info("starting AfterCallActivity");
			// extraType mapping: a missed call is 1 (and sends the missed-call SMS), unanswered
			// outgoing is 0, a short conversation is 2, and a longer conversation is -1.
			if(isMissedCall){
				sendCallMissedSms(phoneNumber);
			} else if(!isUnansweredOutgoingCall){
				if (isAShortConversationTookPlace) {
					extraType = 2;
				}else{
					extraType = -1;
				}
			}else{
				extraType = 0;
			}

			// Among answered calls, FindCallRunnable calls this method only for short
			// conversations, so this sends the answered SMS for short incoming calls.
			if (isConversationTookPlace && isIncomingCall) {
				sendCallAnsweredSms(phoneNumber);
			}


			Bundle extras = new Bundle();
			extras.putString("extraPhoneNumber", phoneNumber);
			extras.putInt("extraType", extraType);
			extras.putBoolean("extraIsAutoAdd", isAutoAdd);
			extras.putBoolean("isIncommingCall", isIncomingCall);
			extras.putBoolean("isConversationTookPlace", isConversationTookPlace);
			extras.putBoolean("isAShortConversation", isAShortConversationTookPlace);

			Intent afterCallIntent = new Intent(this, AfterCallPopupActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required to start an activity from a service;
			// FLAG_ACTIVITY_CLEAR_TASK clears any task the popup already had.
			afterCallIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			afterCallIntent.putExtras(extras);

			// The intent is built in every case but used only when no subscriber takes the event.
			// Nothing is shown while the skip flag is being consumed.
			if(consumeSkipFlag(extraType)){
				AfterCallEvent popupEvent = new AfterCallEvent(extraType, extras);
				// A shown widget opens its menu on the event; without one the popup opens.
				if (EventBus.getDefault().hasSubscriberForEvent(AfterCallEvent.class)) {
					EventBus.getDefault().post(popupEvent);
				} else {
					startActivity(afterCallIntent);
				}
			}
		}
	}

}
