/*
 * Sets up process-wide state at startup. init stores the object store and the Application in
 * static fields for the getters, then applies preference defaults from the XML resource. It seeds
 * the SMS send-only prefix from the SIM country once per flag and, on Android 8.0 and later,
 * registers an alarm notification channel. Both getters return null until init has run, so init
 * must be called before any code reads them.
 */
package app.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import io.objectbox.BoxStore;

import app.resources2.XmlRes;

import app.ui3.CallUtils;

public class AppBootstrap {
	/**
	 * Set only by init and read through the getters. Both stay null before init runs, and being
	 * public, any code can overwrite them.
	 */
	public static BoxStore boxStore;
	public static Application application;

	public static BoxStore getBoxStore() {
		return boxStore;
	}

	public static Application getApplication() {
		return application;
	}

	/**
	 * The fields are assigned first because every preference and system-service call below goes
	 * through application.
	 */
	public static void init(Application app, BoxStore store) {
		boxStore = store;
		application = app;

		// Load DefaultValue
		try {
			// With readAgain false, defaults are written only the first time, so values the user
			// has since changed are not overwritten on later launches. Any failure loading the XML
			// is printed and startup continues.
			PreferenceManager.setDefaultValues(application, XmlRes.app_preferences, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// first start, set sms send only prefixes to country ISD
		if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("first_start", true)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

			// Formats the sample number "11" for the SIM's upper-cased country code, then cuts at
			// the last "11" to keep only what CallUtils.toE164 placed before it. For example, a
			// result of "+3311" leaves "+33".
			String tn = CallUtils.toE164("11", ((TelephonyManager)
				application.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase());
			tn = tn.substring(0, tn.lastIndexOf("11"));

			// An empty prefix stores nothing, so the setting keeps its default. A prefix of
			// exactly "+972" is saved as "+9725" instead.
			if (!TextUtils.isEmpty(tn)) {
				editor.putString("key_sms_send_only_prefixes", "+972".equalsIgnoreCase(tn) ? "+9725" : tn);
			}

			editor.putBoolean("first_start", false);
			// commit writes synchronously, so the flag is on disk before init goes on and the
			// block is skipped on the next launch.
			editor.commit();
		}
		// Repeats the same derivation under its own flag, so it runs once even where first_start
		// is already false. On a fresh install both blocks run and store the same value.
		if (PreferenceManager.getDefaultSharedPreferences(application).getBoolean("first_start_fix1", true)) {
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();

			String tn = CallUtils.toE164("11", ((TelephonyManager)
				application.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso().toUpperCase());
			tn = tn.substring(0, tn.lastIndexOf("11"));

			if (!TextUtils.isEmpty(tn)) {
				editor.putString("key_sms_send_only_prefixes", "+972".equalsIgnoreCase(tn) ? "+9725" : tn);
			}

			editor.putBoolean("first_start_fix1", false);
			editor.commit();
		}

		// NotificationChannel exists only from API 26, so older devices skip channel setup
		// entirely.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

			CharSequence name = "Alarms";
			int importance = NotificationManager.IMPORTANCE_DEFAULT;

			String alarmsNotificationId = "com.norririx.ringer_alarm";

			NotificationChannel alarmsNotificationChannel = ChannelFactory.createChannel(alarmsNotificationId, name, importance);

			NotificationManager alarmsNotificationManager = (NotificationManager) application.getSystemService(
                    Context.NOTIFICATION_SERVICE);

			// Register the channel with the alarmsNotificationManager
			alarmsNotificationManager.createNotificationChannel(alarmsNotificationChannel);
		}
	}
}
