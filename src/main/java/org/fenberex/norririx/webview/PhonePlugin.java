/*
 * Exposes phone, telephony, block-list, sound-playback, permission and auth-token functions to a
 * Cordova web view through one string-dispatched execute method. Each action is answered on its
 * callback right away, or later for subscribe, permission and phone-hint requests. A nested
 * PhoneStateListener keeps a map of call, data and network values; initialize registers and seeds
 * it, and each telephony event pushes the map to the subscriber only when it differs from what was
 * last sent. buildPhoneInfo assembles device, network and SIM JSON for subscribe and getPhoneInfo.
 * Actions that wait on a user decision keep their callback or arguments in fields, which
 * onRequestPermissionResult and onActivityResult read to finish them.
 */
package org.fenberex.norririx.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import intercept.ActionFactory;
import call.intercept.PhoneNumberHintUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.api.Interceptor;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.MobileNetworkUtils;
import org.fenberex.norririx.util.NetworkManager;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.PrefetchManager;

import auth.AuthTokenHelper;
import device.DeviceIdentifiers;
import app.util.PhoneNumberHelper;
import solvoza.BlockListManager;
import solvoza.SolvoZaList;

public class PhonePlugin extends SubscribePlugin {
	/**
	 * Must be assigned before buildPhoneInfo runs, which dereferences it directly; in initialize
	 * and onDestroy a failing call only ends in the logged catch.
	 */
	public TelephonyManager telephonyManager;
	public PhoneManager phoneManager;
	public NetworkManager networkManager;
	/**
	 * Created with the plugin, so a subscribe call can read lastState even if no telephony event
	 * has arrived yet.
	 */
	public final PhoneStateHandler stateHandler = new PhoneStateHandler();

	/**
	 * Static, so it is shared by all plugin instances; it is true from the moment playSound starts
	 * a new player until that sound is started or fails, or the fetch returns null or an error.
	 * Together with isPlaying it makes playSound reject a new request unless force is set.
	 */
	public volatile static Boolean loadingSound = false;
	/**
	 * Serializes playSound's check, release and replacement of mediaPlayer across threads.
	 */
	public static final Object soundLock = new Object();

	public PrefetchManager prefetchManager;
	public MediaPlayer mediaPlayer = null;
	/**
	 * Completion listener of the most recently set-up sound. stopSound and a replacing playSound
	 * call it directly, so audio mode, speakerphone and the proximity listener are restored and
	 * the stream is closed even when the sound never finishes by itself.
	 */
	private volatile MediaPlayer.OnCompletionListener soundCleanup = null;
	/**
	 * Overwritten by every execute call and by onRestoreStateForActivityResult, so it always holds
	 * the latest callback.
	 */
	public CallbackContext callbackContext;
	/**
	 * Answered only by onRequestPermissionResult for request code 1121.
	 */
	private CallbackContext permissionCallbackContext;
	/**
	 * Arguments of the most recent sendSms call, kept so the message can still be sent after the
	 * permission dialog grants access.
	 */
	public CordovaArgs pendingArgs = null;
	/**
	 * Answered by onActivityResult or by reportHintError, and cleared after a result so a later
	 * stray result is ignored.
	 */
	public CallbackContext hintCallbackContext;

	/**
	 * Matched in onRequestPermissionResult; it must differ from 1121, which getPermissions uses.
	 */
	private static final int MY_PERMISSIONS_REQUEST_SEND_SMS = 127;


	/**
	 * Returns SYNC when the action was handled in place and ASYNC when its callback is kept for a
	 * later answer. callNumber returns UI_SYNC without dialing while ui is false, and an unknown
	 * action returns WRONG.
	 */
	@Override
	public ExecStatus execute(String action, CordovaArgs args, CallbackContext callbackContext, boolean ui) throws JSONException {
		this.callbackContext = callbackContext;
		if ("subscribe".equals(action)) {
			subscribeCallback = callbackContext;
			final JSONObject info = new JSONObject();
			try {
				// lastState is filled only by notifyIfChanged, so before the first telephony event
				// this sends an empty state object.
				info.put("state", new JSONObject(stateHandler.lastState));
				// A JSONException here is swallowed so that a partly filled info object is still
				// delivered.
				info.put("info", buildPhoneInfo());
			} catch (JSONException ex) {
				// ignore
			}
			// Only this first message has the state/info wrapper; later updates from
			// notifyIfChanged carry the flat state map.
			sendUpdate(info);
			return ExecStatus.ASYNC;
		} else if ("getPhoneInfo".equals(action)) {
			callbackContext.success(buildPhoneInfo());
			return ExecStatus.SYNC;
		} else if ("sendSms".equals(action)) {
			// Stored before the permission check because the grant path in
			// onRequestPermissionResult reads it, not the local args.
			pendingArgs = args;
			if (cordova.hasPermission(Manifest.permission.SEND_SMS)) {
				sendSms(pendingArgs);
			} else {
				// If any result is denied, onRequestPermissionResult returns without sending.
				cordova.requestPermissions(this,MY_PERMISSIONS_REQUEST_SEND_SMS, new String[]{Manifest.permission.SEND_SMS});
			}
			return ExecStatus.SYNC;
		} else if (action.equals("getLocation")) {
			BaseApplication.info("functionality of action getLocation was deleted");
			return ExecStatus.SYNC;
		} else if (action.equals("setCustomInterceptors")) {
			// Keys are phone numbers. A duplicate number keeps the later entry, and an entry
			// without phoneNumber is stored under the empty string.
			Map<String, Interceptor> map = new HashMap<>();
			JSONArray jsonArray = args.optJSONArray(0);
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// A non-object entry throws JSONException out of execute before anything is
					// stored.
					JSONObject item = jsonArray.getJSONObject(i);
					String phoneNumber = item.optString("phoneNumber", "");
					String action1 = item.optString("intent", "");
					Interceptor interceptor = Interceptor.fromIntent(action1);
					map.put(phoneNumber, interceptor);
				}

				// Reached only for a non-empty array; a missing or empty array leaves
				// setCustomInterceptionNumbers uncalled.
				DMAController.setCustomInterceptionNumbers(cordova.getActivity(), map);
			}
			return ExecStatus.SYNC;
		} else if (action.equals("updateEmergencyPhones")) {
			BaseApplication.info("functionality of action updateEmergencyPhones was deleted");
			return ExecStatus.SYNC;
		} else if ("endCall".equals(action)) {
			phoneManager.endCall();
			return ExecStatus.SYNC;

		} else if ("answerCall".equals(action)) {
			phoneManager.answerCall();
			return ExecStatus.SYNC;
		} else if ("callNumber".equals(action)) {
			if (!ui) {
				return ExecStatus.UI_SYNC;
			}
			// Reached only on a call with ui true.
			placeCall(args);
			return ExecStatus.SYNC;
		} else if ("isInRoaming".equals(action)) {
			// Answered as the string "true" or "false".
			callbackContext.success(String.valueOf(networkManager.ifInRoaming()));
			return ExecStatus.SYNC;
		} else if ("blockAddPhone".equals(action)) {
			// optString yields the empty string when the argument is absent.
			String phone = args.optString(0);
			String category = args.optString(1);
			BlockListManager.addCustomBlockEntry(application, phone, category);
			callbackContext.success();
			return ExecStatus.SYNC;
		} else if ("blockRemovePhone".equals(action)) {
			String phone = args.optString(0);
			BlockListManager.removeCustomBlockEntry(application, phone);
			callbackContext.success();
			return ExecStatus.SYNC;
		} else if ("getCustomBlockedList".equals(action)) {
			callbackContext.success(BlockListManager.getStoredConfig(application));
			return ExecStatus.SYNC;
		} else if ("getBlockedCount".equals(action)) {
			callbackContext.success(SolvoZaList.getBlockedCount(application));
			return ExecStatus.SYNC;
		} else if ("getBlockedCountUser".equals(action)) {
			callbackContext.success(SolvoZaList.getUserBlockedCount(application));
			return ExecStatus.SYNC;
		} else if ("getLastIncomingList".equals(action)) {
			callbackContext.success(SolvoZaList.getIncomingCalls(application));
			return ExecStatus.SYNC;
		} else if ("getLastBlockedList".equals(action)) {
			callbackContext.success(SolvoZaList.getBlockedCalls(application));
			return ExecStatus.SYNC;
		} else if ("getBlockCategoryOpt".equals(action)) {
			String category = args.optString(0);
			// String concatenation turns the boolean into "true" or "false".
			callbackContext.success("" + BlockListManager.isCategoryOptedIn(application, category));
			return ExecStatus.SYNC;
		} else if ("putBlockCategoryOpt".equals(action)) {
			String category = args.optString(0);
			boolean optIn = args.optBoolean(1);
			BlockListManager.setCategoryOptIn(application, category, optIn);
			callbackContext.success();
			return ExecStatus.SYNC;
		} else if ("getBlockCategoriesOpt".equals(action)) {
			// For input ["a","b"] the answer is
			// [{"category":"a","opt":true},{"category":"b","opt":false}] when only a is opted in.
			final JSONArray categoriesArray = args.optJSONArray(0);
			if (categoriesArray == null) {
				callbackContext.error("Invalid categories input");
				return ExecStatus.SYNC;
			}
			JSONArray resultArray = new JSONArray();
			for (int i = 0; i <  categoriesArray.length(); i++) {
				String category = categoriesArray.optString(i);
				boolean optValue = BlockListManager.isCategoryOptedIn(application, category);
				JSONObject resultEntry = new JSONObject();
				resultEntry.put("category", category);
				resultEntry.put("opt", optValue);
				resultArray.put(resultEntry);
			}
			callbackContext.success(resultArray);
			return ExecStatus.SYNC;
		} else if ("putBlockCategoriesOpt".equals(action)) {
			final JSONArray categoriesOptArray = args.optJSONArray(0);
			if (categoriesOptArray == null) {
				callbackContext.error("Invalid categoriesOpt input");
				return ExecStatus.SYNC;
			}
			for (int i = 0; i <  categoriesOptArray.length(); i++) {
				// Non-object entries are skipped. An entry without opt reads as false and so opts
				// the category out; one without category uses the empty string.
				JSONObject optObj = categoriesOptArray.optJSONObject(i);
				if (optObj != null) {
					String category = optObj.optString("category");
					boolean optIn = optObj.optBoolean("opt");
					BlockListManager.setCategoryOptIn(application, category, optIn);
				}
			}
			callbackContext.success();
			return ExecStatus.SYNC;
		} else if ("hasPermission".equals(action)) {
			String permission = args.optString(0);
			callbackContext.success(String.valueOf(cordova.hasPermission(permission)));
			return ExecStatus.SYNC;
		} else if ("getPermissions".equals(action)) {
			// A missing array becomes null and is passed to requestPermissions as is.
			String[] permissionsToRequest = toStringArray(args.optJSONArray(0));
			permissionCallbackContext = callbackContext;
			// The answer comes from onRequestPermissionResult, which matches this code.
			cordova.requestPermissions(this, 1121, permissionsToRequest);
			return ExecStatus.ASYNC;
		} else if ("playSound".equals(action)) {
			synchronized (soundLock) {
				BaseApplication.info("playSound called, action=" + action);
				if (mediaPlayer != null) {
					// With force set, a sound that is playing or still loading is replaced instead
					// of the request being rejected.
					final boolean force = args.optBoolean(2);
					if ((mediaPlayer.isPlaying() || loadingSound) && !force) {
						BaseApplication.info("playSound called reject, as either mediaPlayer isPlaying or loadingSound, action=" + action);
						return ExecStatus.SYNC;
					}
				}
				final String url = args.optString(0);
				final boolean useSpeaker = args.optBoolean(1);
				// Set before the fetch starts, so a call arriving during the fetch sees a load in
				// progress.
				loadingSound = true;
				if (mediaPlayer != null) {
					// The old player is released before its cleanup runs; both cleanup listeners
					// ignore the player argument, so this order is harmless to them.
					mediaPlayer.release();
					if (soundCleanup != null) {
						soundCleanup.onCompletion(mediaPlayer);
					}
				}
				// The callback uses this local rather than the field, so a later playSound that
				// replaces mediaPlayer does not redirect this pending load.
				final MediaPlayer player = new MediaPlayer();
				mediaPlayer = player;
				// Every exit path of both callbacks clears loadingSound; otherwise later requests
				// would be rejected until a forced one.
				prefetchManager.getData(url, new ITypedCallback<InputStream>() {
					@Override
					public void onSucceed(final InputStream stream) {
						if (stream == null) {
							loadingSound = false;
							return;
						}
						final MediaPlayer mediaPlayer = player;
						// Default cleanup only closes the stream; the speaker branch replaces it
						// with one that also restores audio routing.
						MediaPlayer.OnCompletionListener onDone = mp -> {
							try {
								stream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						};
						try {
							// A stream that is not a FileInputStream throws ClassCastException
							// here, and the catch below then runs the cleanup.
							FileInputStream fileInputStream = (FileInputStream) stream;
							// The player reads through this descriptor, so the stream stays open
							// until onDone closes it.
							mediaPlayer.setDataSource(fileInputStream.getFD());
							if (useSpeaker) {
								final AudioManager audioManager = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
								// Speakerphone state and mode are captured before any change so
								// the cleanup can put both back.
								final boolean  isSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
								final int mode = audioManager.getMode();

								// Routing through the legacy voice-call stream plays the sound
								// like call audio.
								mediaPlayer.setAudioAttributes(
										new AudioAttributes.Builder()
												.setLegacyStreamType(AudioManager.STREAM_VOICE_CALL)
												.build()
								);
								// With a headset or Bluetooth A2DP output present, MODE_IN_CALL is
								// used; otherwise MODE_IN_COMMUNICATION.
								if (isWiredHeadsetConnected(audioManager)) {
									BaseApplication.info("audioManager set MODE_IN_CALL");
									audioManager.setMode(AudioManager.MODE_IN_CALL);
								} else {
									BaseApplication.info("audioManager set MODE_IN_COMMUNICATION");
									audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
								}
								// Playback starts on the earpiece; the proximity listener switches
								// to the speaker once the phone is moved away.
								audioManager.setSpeakerphoneOn(false);
								SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
								final Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		
								final SensorEventListener listener = new SensorEventListener() {
									// -1 unknown, 0 near, 1 far; each audio call is made once per
									// transition, not once per sensor event.
									public int rangeState = -1; // unknown, near, far
									@Override
									public void onSensorChanged(SensorEvent event) {
										BaseApplication.info("SensorEvent received accuracy=" + event.accuracy + " values=" + event.values[0]);
										// While a headset is connected the listener leaves routing
										// alone.
										if(isWiredHeadsetConnected(audioManager)) {
											return;
										}
										// With a maximum range of 5.0, a reading of 0.0 counts as
										// near and 5.0 as far.
										if (event.values[0] < sensor.getMaximumRange() && rangeState != 0) {
											// prevent multiple os calls in one range state
											rangeState = 0;
											BaseApplication.info("SensorEvent range change to near");
											audioManager.setSpeakerphoneOn(false);
											// Communication-device selection needs API 31 or
											// later.
											if (Build.VERSION.SDK_INT >= 31) {
												AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
												BaseApplication.info("got AudioDeviceInfo[]=" + devices.length);
												if(devices.length > 0) {
													// The first output's type is requested. If no
													// available communication device has that type,
													// setCommunicationDeviceType changes nothing.
													setCommunicationDeviceType(application, devices[0].getType());
												} else {
													setCommunicationDeviceType(application, AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
												}
											}
										} else if (rangeState != 1){
											BaseApplication.info("SensorEvent Range changed to far");
											BaseApplication.info("changing to speaker");
											// prevent multiple os calls in one range state
											rangeState = 1;
											audioManager.setSpeakerphoneOn(true);
											if (Build.VERSION.SDK_INT >= 31) {
												setCommunicationDeviceType(application, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
											}
										}
                                    }
        
									@Override
									public void onAccuracyChanged(Sensor sensor, int accuracy) {
									}
								};
								// Stays registered until the cleanup below unregisters it.
								sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);

								onDone = new MediaPlayer.OnCompletionListener() {
									// Cleanup can be reached from natural completion, stopSound, a
									// replacing playSound and the error path; this flag makes only
									// the first call restore state.
									private boolean done = false;
									@Override
									public synchronized void onCompletion(MediaPlayer mp) {
										if (done) {
											return;
										}
										done = true;
										if(sensorManager != null) {
											sensorManager.unregisterListener(listener);
										}
										audioManager.setMode(mode);
										audioManager.setSpeakerphoneOn(isSpeakerPhoneOn);
										if (stream != null) {
											try {
												stream.close();
											} catch (IOException e) {
												e.printStackTrace();
											}
										}
									}
								};
								mediaPlayer.setOnCompletionListener(onDone);
							} else {
								mediaPlayer.setVolume(1, 1);
								mediaPlayer.setOnCompletionListener(onDone);
							}
							// Stored before prepare so that stopSound or a replacing playSound can
							// reach this sound's cleanup.
							soundCleanup = onDone;
							// Synchronous prepare: on return the descriptor has been read and
							// start can follow at once.
							mediaPlayer.prepare();
							mediaPlayer.setLooping(false);

							mediaPlayer.start();
							loadingSound = false;

						} catch (Exception e) {
							e.printStackTrace();
							// On any failure the cleanup runs at once, restoring audio routing and
							// closing the stream.
							onDone.onCompletion(mediaPlayer);
							loadingSound = false;
						}
					}

					@Override
					public void onError(int errorCode, String errorReason) {
						// No stream was delivered, so only the flag needs clearing.
						loadingSound = false;
					}
				});
			}
			return ExecStatus.SYNC;
		} else if ("stopSound".equalsIgnoreCase(action)) {
			// The stopped player stays in the field; the next playSound releases it.
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				if (soundCleanup != null) {
					soundCleanup.onCompletion(mediaPlayer);
				}
			}
			return ExecStatus.SYNC;
		} else if ("askNotificationPermission".equals(action)) {
			final boolean showWarning = args.optBoolean(0);
			final String notificationWarningTitle = args.optString(1);
			final String notificationTextYes = args.optString(2);
			final String notificationTextNo = args.optString(3);
			PhoneUtils.ensureNotificationAccess(phoneManager, cordova.getActivity(), showWarning, notificationWarningTitle, notificationTextYes, notificationTextNo);
			return ExecStatus.SYNC;
		} else if ("getAuthToken".equals(action)) {
			callbackContext.success(AuthTokenHelper.getAuthToken(application));
			return ExecStatus.SYNC;
		} else if ("getAuthTokenExpiration".equals(action)) {
			callbackContext.success("" + AuthTokenHelper.getAuthTokenExpiration(application));
			return ExecStatus.SYNC;
		} else if ("isAuthTokenExpired".equals(action)) {
			callbackContext.success("" + AuthTokenHelper.isAuthTokenExpired(application, 0L));
			return ExecStatus.SYNC;
		} else if ("refreshAuthToken".equals(action)) {
			//Fire and forget
			InjectingRef.getManager(application).getTokenVerification();
			// Reports the expiration stored at this moment, which may still be the value from
			// before the refresh.
			callbackContext.success("" + AuthTokenHelper.getAuthTokenExpiration(application));
			return ExecStatus.ASYNC;
		} else if ("externalEncryptPhoneNumber".equals(action)) {
			//Fire and forget
			InjectingRef.getManager(application).getTokenVerification();
			callbackContext.error(-1);
			return ExecStatus.SYNC;

		} else if("isMultipleSIMActive".equalsIgnoreCase(action)) {
			// "true" only on API 23 or later with READ_PHONE_STATE granted and more than one
			// call-capable account; every other case answers "false".
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& PermissionUtils.checkPermissionGranted(application, Manifest.permission.READ_PHONE_STATE)) {
				TelecomManager telecomManager = (TelecomManager) application.getSystemService(Context.TELECOM_SERVICE);
				@SuppressLint("MissingPermission") List<PhoneAccountHandle> phoneAccountHandleList =
						telecomManager.getCallCapablePhoneAccounts();
				if (phoneAccountHandleList != null && phoneAccountHandleList.size() > 1) {
					callbackContext.success("true");
				} else {
					callbackContext.success("false");
				}
			} else {
				callbackContext.success("false");
			}
			return ExecStatus.SYNC;
		} else if ("deletePhoneNumber".equalsIgnoreCase(action)) {
			try {
				phoneManager.deletePhoneNumbers();
				callbackContext.success();
				BaseApplication.info("Successfully deleted associated phone numbers");
			} catch (Exception e) {
				BaseApplication.info("Error while phone numbers deletion: " + e);
				callbackContext.error("Failed to delete phones");
			}
			return ExecStatus.SYNC;
		} else if("getMultipleSIMActive".equalsIgnoreCase(action)) {
			// Stays empty unless more than one call-capable account exists and the SIM list is
			// read without error.
			JSONObject simJSON = new JSONObject();
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
					&& PermissionUtils.checkPermissionGranted(application, Manifest.permission.READ_PHONE_STATE)) {
				TelecomManager telecomManager = (TelecomManager) application.getSystemService(Context.TELECOM_SERVICE);
				@SuppressLint("MissingPermission") List<PhoneAccountHandle> phoneAccountHandleList =
						telecomManager.getCallCapablePhoneAccounts();

				if (phoneAccountHandleList != null && phoneAccountHandleList.size() > 1) {
					try {
						SubscriptionManager subscriptionManager = (SubscriptionManager) application.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
						@SuppressLint("MissingPermission") List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
						JSONArray simListJSON = new JSONArray();
						for(SubscriptionInfo subInfo: subscriptionInfos) {
							JSONObject subInfoJSON = new JSONObject();
							subInfoJSON.put("displayName", subInfo.getDisplayName());
							// Slots are reported one-based: slot 0 is sent as 1.
							subInfoJSON.put("simSlotIndex", subInfo.getSimSlotIndex() + 1);
							simListJSON.put(subInfoJSON);
						}
						// Added only after the loop finishes, so an exception while reading the
						// list leaves the answer as {}.
						simJSON.put("SIMs", simListJSON);
					} catch (Exception e) {
						BaseApplication.info("exception during retrieving the SIM card information: " + e);
					}
				}
			}
			callbackContext.success(simJSON);
			return ExecStatus.SYNC;
		} else if ("getPhoneHint".equalsIgnoreCase(action)) {
			hintCallbackContext = callbackContext;
			// Routes the activity result back to this plugin, where onActivityResult answers
			// request code 101.
			cordova.setActivityResultCallback(this);
			PhoneNumberHintUtil.requestPhoneNumberHint(cordova.getActivity(), (success, errorMessage) -> {
				reportHintError(success, errorMessage);
			});
			return ExecStatus.ASYNC;
		}
		return ExecStatus.WRONG;
	}

	/**
	 * Reports only failures; a successful hint is answered later by onActivityResult.
	 */
	private void reportHintError(boolean success, String errorMessage) {
		if (!success && hintCallbackContext != null) {
			hintCallbackContext.error(errorMessage);
		}
	}
	/**
	 * Uses getAvailableCommunicationDevices, so callers gate it on API 31 or later. Every matching
	 * device is set in turn, so with several matches the last one remains selected.
	 */
	public static void setCommunicationDeviceType(Context context, Integer deviceType) {
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		for (AudioDeviceInfo device: audioManager.getAvailableCommunicationDevices()) {
			if (device.getType() == deviceType) {
				boolean deviceReturned = audioManager.setCommunicationDevice(device);
				BaseApplication.info("result change to device type " + deviceType + " = " + deviceReturned);
			}
		}
	}

	/**
	 * Counts wired headphones, wired headsets and Bluetooth A2DP outputs; below API 23 only
	 * isWiredHeadsetOn is consulted.
	 */
	public static boolean isWiredHeadsetConnected(AudioManager audioManager) {
		final boolean isHeadsetOn;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);

			BaseApplication.info("got AudioDeviceInfo[]");
			boolean found = false;
			for (int i = 0; i < devices.length; i++) {
				int type = devices[i].getType();
				if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
						|| type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
					BaseApplication.info("find wiredHeadset!!!");
					found = true;
				} else if (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
					BaseApplication.info("find wiredHeadset!!!");
					found = true;
				} else {
					int mType = devices[i].getType();
					String productName = devices[i].getProductName() + "";
					BaseApplication.info("find device type: " + mType + ", id: " + productName);
				}
			}
			isHeadsetOn = found;
		} else {
			BaseApplication.info("BuildVersion<M");
			isHeadsetOn = audioManager.isWiredHeadsetOn();
		}
		return isHeadsetOn;
	}

	/**
	 * null gives null; otherwise each element becomes its string form, so ["a", 5] gives {"a",
	 * "5"}.
	 */
	public static String[] toStringArray(JSONArray input){
		if (input == null) {
			return null;
		}
		int l=input.length();
		String[] arr = new String[l];
		for(int i=0; i<l; i++){
			arr[i] = input.optString(i);
		}
		return arr;
	}

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		// Called first so that fields prepared by the superclass are ready before the listener is
		// registered.
		super.initialize(cordova, webView);
		try {
			telephonyManager.listen(stateHandler, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_CALL_STATE | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE | PhoneStateListener.LISTEN_DATA_ACTIVITY);
			// Seeds currentState without notifying. The first event therefore compares against an
			// empty lastState and always sends a full update.
			stateHandler.loadInitialState(telephonyManager);
		} catch (Exception e) {
			BaseApplication.info("Exception in TelephonyManager listener: " + e);
		}
	}

	public void placeCall(CordovaArgs args) {
		// Arguments by index: number, ignoreSimStatus, isInternetCall, isRoamingCall and telCount;
		// missing values become empty string, false or 0.
		String number = args.optString(0);
		boolean ignoreSimStatus = args.optBoolean(1);
		final boolean isInternetCall = args.optBoolean(2);
		final boolean isRoamingCall = args.optBoolean(3);
		int telCount = args.optInt(4);
		phoneManager.dialNumber(number, ignoreSimStatus, isInternetCall, isRoamingCall, telCount);
	}
	/**
	 * Returns -1 when the query throws, so the state map still gets a callState entry.
	 */
	public final int callStateOf(TelephonyManager manager) {
		try {
			return manager.getCallState();
		} catch (Exception e) {
			BaseApplication.error("getCallState: " + e.getLocalizedMessage());
		}
		return -1;
	}
	/**
	 * Returns 0 for a null manager. On API 24 or later it reports the data network type; a
	 * SecurityException passes up to callers, which catch it.
	 */
	public final int networkTypeOf(TelephonyManager manager) {
		if(manager == null) {
			return 0;
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return manager.getDataNetworkType();
		}
		return manager.getNetworkType();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// A failed launch, a cancellation and a missing number are each reported as distinct
		// errors.
		if (requestCode == 101 && hintCallbackContext != null) {
			if (resultCode == Activity.RESULT_OK && intent != null) {
				String phoneNumber = PhoneNumberHintUtil.extractPhoneNumberHint(intent, cordova.getActivity());
				if (phoneNumber != null) {
					hintCallbackContext.success(phoneNumber);
				} else {
					hintCallbackContext.error("Failed to extract phone number");
				}
			} else {
				hintCallbackContext.error("Phone number hint cancelled or unavailable");
			}
			hintCallbackContext = null;
		}
	}

	@Override
	public void onDestroy() {
		try {
			// LISTEN_NONE stops telephony callbacks before the superclass tears down.
			telephonyManager.listen(stateHandler, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
			BaseApplication.info("Exception in TelephonyManager listener: " + e);
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException
	{
		// Any denied result abandons the SMS; an empty grantResults array passes the check and
		// sends.
		if (requestCode == MY_PERMISSIONS_REQUEST_SEND_SMS) {
			for (int result : grantResults) {
				if (result == PackageManager.PERMISSION_DENIED) {
					return;
				}
			}
			sendSms(pendingArgs);
		}
		// The same rule applies here: one denial answers "NOK", and an empty array answers "OK".
		if (requestCode == 1121)
		{
			for(int res: grantResults)
			{
				if(res == PackageManager.PERMISSION_DENIED) {
					permissionCallbackContext.error("NOK");
					return;
				}
			}
			permissionCallbackContext.success("OK");
		}
	}

	@Override
	public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContext) {
		// Only the callback is restored; the bundle is not read.
		this.callbackContext = callbackContext;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Exceptions inside the build leave result partly filled rather than failing.
	 */
	public final JSONObject buildPhoneInfo() {
		TelephonyManager manager = telephonyManager;
		JSONObject result = new JSONObject();
		try {
			ActionFactory actionFactory = phoneManager.getActionFactory(false);
			JSONObject device = new JSONObject();
			// A SecurityException on the device id also skips softwareVersion, because both puts
			// share this try.
			try {
				device.put("id", DeviceIdentifiers.getDeviceId(application));
				device.put("softwareVersion", manager.getDeviceSoftwareVersion());
			} catch (SecurityException e) {
				BaseApplication.info("getDeviceId not possible to call, as READ_PHONE_STATE is not granted, continue without it");
			}

			device.put("number", phoneManager.getOwnNumber());
			if (application.getConfiguration().shouldDiscoverTelcelPhoneNumberOverWebPage()) {
				device.put("telcelToken", PhoneNumberHelper.getPhoneNumber(application));
			}
			Set<String> numberGuesses = actionFactory.getNumberGuesses();
			// The first guess in the set's iteration order is used. With no guesses, putting null
			// leaves guessNumber out of the object.
			device.put("guessNumber", numberGuesses.isEmpty() ? null : numberGuesses.iterator().next());
			result.put("device", device);

			JSONObject network = new JSONObject();
			network.put("countryISO", manager.getNetworkCountryIso());
			network.put("operator", manager.getNetworkOperator());
			network.put("operatorName", manager.getNetworkOperatorName());
			try {
				network.put("type", networkTypeOf(manager));
			} catch (SecurityException e) {
				BaseApplication.info("getNetworkType(preparePhoneInfo) not possible to call, as READ_PHONE_STATE is not granted, continue without it");
			}
			network.put("cellId", MobileNetworkUtils.getCellId(application));
			result.put("network", network);

			JSONObject sim = new JSONObject();
			sim.put("countryISO", manager.getSimCountryIso());
			sim.put("operator", manager.getSimOperator());
			sim.put("operatorName", manager.getSimOperatorName());
			result.put("sim", sim);

			result.put("me", actionFactory.getOwnInfo(true, application));

		} catch (JSONException e) {
		}
		return result;
	}

	/**
	 * Missing arguments become empty strings.
	 */
	public final void sendSms(CordovaArgs args) {
		String number = args.optString(0);
		String text = args.optString(1);
		phoneManager.sendSms(number, text);
	}

	/**
	 * currentState collects the newest values and lastState holds what was last sent. All mutators
	 * synchronize on the handler, so updates and comparisons do not interleave.
	 */
	public class PhoneStateHandler extends PhoneStateListener {
		public final Map<String, Object> currentState = new HashMap<String, Object>();
		public final Map<String, Object> lastState = new HashMap<String, Object>();

		/**
		 * Fills currentState only; nothing is sent from here.
		 */
		public synchronized void loadInitialState(TelephonyManager manager) {
			currentState.put("callState", callStateOf(manager));
			currentState.put("dataConnectionState", manager.getDataState());
			try {
				currentState.put("networkType", networkTypeOf(manager));
			} catch (SecurityException e) {
				BaseApplication.info("getNetworkType(init) not possible to call, as READ_PHONE_STATE is not granted, continue without it");
			}
			currentState.put("dataActivity", manager.getDataActivity());
		}

		public final synchronized void notifyIfChanged() {
			// Maps are compared by content, so an event repeating the same value sends nothing.
			if (!currentState.equals(lastState)) {
				lastState.clear();
				// lastState is updated even with no subscriber, so a later subscribe reports the
				// newest state.
				lastState.putAll(currentState);
				if (subscribeCallback != null) {
					sendUpdate(new JSONObject(lastState));
				}
			}
		}

		@Override
		public synchronized void onCallStateChanged(int callState, String incomingNumber) {
			currentState.put("callState", callState);
			// A new incoming number alone, with an unchanged call state, is enough to trigger an
			// update.
			currentState.put("incomingNumber", incomingNumber);
			notifyIfChanged();
		}

		@Override
		public synchronized void onDataActivity(int direction) {
			currentState.put("dataActivity", direction);
			notifyIfChanged();
		}

		@Override
		public synchronized void onDataConnectionStateChanged(int state) {
			currentState.put("dataConnectionState", state);
			notifyIfChanged();
		}

		@Override
		public synchronized void onDataConnectionStateChanged(int state, int networkType) {
			currentState.put("dataConnectionState", state);
			// This overload also records the network type, which the one-argument variant leaves
			// as it was.
			currentState.put("networkType", networkType);
			notifyIfChanged();
		}
	}
}
