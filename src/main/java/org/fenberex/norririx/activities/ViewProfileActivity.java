/*
 * Shows a profile page in the web view and offers static entry points that resolve a profile and
 * launch this activity for it. The open* and launch* overloads fill in defaults and delegate down
 * to launchProfileFull. That method picks the page URL, or hands the profile's activity JSON to
 * the manager, and when it starts an intent or gets a null profile it posts a ProfileEvent on the
 * EventBus. resolveSharedProfile downloads a shared profile, stores and registers it, then
 * launches it or returns a query URL through a callback. When the activity is started with a VIEW
 * intent, onWebViewCreated routes the link by pattern. A wake lock is taken in onCreate, re-taken
 * in onStart and released in onStop and onDestroy.
 */
package org.fenberex.norririx.activities;

import app.profile.CallEvent;
import app.profile.ProfileData;
import app.http.NetworkClient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseCallback;

import parser.JsonResponseParser;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.messages.MessageManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.PowerUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

public class ViewProfileActivity extends NotificationActivity {
    /**
     * Posted by launchProfileFull: SUCCESS after it starts an intent for this activity, FAILURE
     * when the profile is null. The activity-JSON path posts neither.
     */
    public static class ProfileEvent {
        public static int SUCCESS  = 1;
        public static int FAILURE  = 2;

        public int status;

        public ProfileEvent(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * Set in acquireScreenWakeLock; each use checks it for null before touching it.
     */
    public PowerManager.WakeLock wl;

	/**
	 * Called after a forced update, started by a profile link, returns a delayed profile.
	 */
	public static void showProfileOnLoad(ViewProfileActivity activity) {
		activity.handleDelayedProfile();
	}

	/**
	 * Called after the non-forced update on the default setup path returns a delayed profile.
	 */
	public static void showProfileAfterSetup(ViewProfileActivity activity) {
		activity.handleDelayedProfile();
	}

	public static String getProfileUrlPrefix(Context context) {
		return "https://" + RestClientConfiguration.getAPIServerHost(context) + "/assets/lucy/standard.html?profile=";
	}

	/**
	 * The same page without a parameter name, so a whole query string can be appended after the
	 * '?'.
	 */
	public static String getQueryUrlPrefix(Context context) {
		return "https://" + RestClientConfiguration.getAPIServerHost(context) + "/assets/lucy/standard.html?";
	}

	public static String getAssetsUrl(Context context) {
		return "https://" + RestClientConfiguration.getAPIServerHost(context) + "/assets";
	}


	/**
	 * Uses CLEAR_TOP, an empty original phone number, no set-props and no extra bundle.
	 */
	public static Intent createProfileIntent(CompanyProfileManager manager, ProfileData profile, String url, final String push_data) {
    	return createProfileIntentFull(manager, profile, url, push_data, Intent.FLAG_ACTIVITY_CLEAR_TOP, "", null, null);
    }

	/**
	 * NEW_TASK is always added to the caller's flags, and "no_title" is false when the profile
	 * JSON lacks it. The bundle is merged last, so a key it shares with the fixed extras, such as
	 * "url", overrides them.
	 */
	public static Intent createProfileIntentFull(CompanyProfileManager manager, ProfileData profile, String url, final String push_data, int flags, String originalPhoneNumber, String intentSetProps, Bundle bundle) {
		Intent profileIntent = new Intent(manager.application, ViewProfileActivity.class)
								   .putExtra("icon", profile.getIcon())
								   .putExtra("title", profile.getName())
								   .putExtra("url", url)
				                   .putExtra("push_data", push_data)
								   .putExtra("no_title", profile.getJson().optBoolean("no-title"))
								   .putExtra("originalPhoneNumber", originalPhoneNumber)
								   .putExtra("intent_set_props", intentSetProps)
				                   .setFlags(flags | Intent.FLAG_ACTIVITY_NEW_TASK);

		if(bundle != null){
			profileIntent.putExtras(bundle);
    	}

		return profileIntent;
	}

	/**
	 * Queues an asynchronous GET of url and parses the body as JSON. The profile object is stored
	 * as a versioned file and registered, and its call-event phone numbers and name are saved to
	 * preferences. With no callback the profile is launched with the original encoded query;
	 * otherwise the callback gets the query-page prefix plus that query, so "shareId=7&profile=X"
	 * becomes prefix + "shareId=7&profile=X".
	 */
	public static void resolveSharedProfile(String url, final Context context, final ITypedCallback<String> tempCb) {
    	final Uri tempuri = Uri.parse(url);
    	final String qurl = tempuri.getEncodedQuery();

    	HttpRequest r = new HttpRequest(HttpMethod.GET, url);
    	r.setParser(new JsonResponseParser());
    	r.setCallback(new ResponseCallback() {
			@Override
			public void onResponse(final HttpResponse response) {
				JSONObject json = (JSONObject)response.getBody();
				try {
					JSONObject profileJson = json.getJSONObject("profile");
					// optLong returns 0 for a missing version, so both missing and zero versions
					// are stored as 1.
					if (profileJson.optLong("version") == 0)
						profileJson.put("version", 1);

					// A non-empty shareId from the request URL is copied into the stored JSON.
					final String aliasFromUrlParam = tempuri.getQueryParameter("shareId");
					if(!TextUtils.isEmpty(aliasFromUrlParam))
						profileJson.put("shareId", aliasFromUrlParam);
					final CompanyProfileManager manager = InjectingRef.getManager(context).get(CompanyProfileManager.class);
					// One fixed name is stored under its own versioned file, and every other name
					// gets a "_temp" suffix, but registerProfile is always called with the
					// unsuffixed name.
					String p = profileJson.optString("profile", "debug_profile_temporar");
					if (p.equals("NorriRix Assistant")) {
						manager.storeProfile(manager.versionedProfileFile(p), profileJson);
					} else {
						manager.storeProfile(manager.versionedProfileFile(p + "_temp"), profileJson);
					}
					ProfileData profileData = manager.registerProfile(p);

					// Numbers repeated across call events collapse into one entry in the Set.
					Set<String> set = new HashSet<String>();
					for (CallEvent ce : profileData.getCallEvents()) {
						set.add(ce.getPhone());
					}
					InjectingRef.getManager(context).getApplicationInstance().getPreferences().putStringSet("debug_profile_temporar_phones", set);
					InjectingRef.getManager(context).getApplicationInstance().getPreferences().putString("temp_profile", p);

					if(tempCb == null){
						launchProfileFull(profileData, manager, true, Intent.FLAG_ACTIVITY_CLEAR_TOP, null, null, null, qurl, null);
					} else {
						String nurl = getQueryUrlPrefix(context)+qurl;

						tempCb.onSucceed(nurl);
					}
				} catch (JSONException e) {
					InjectingRef.getManager(context).getApplicationInstance().runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(context, "Something wrong with the JSON format", Toast.LENGTH_LONG).show();
						}
					});
				}

			}

			@Override
			public void onFailure(final Exception e) {
				InjectingRef.getManager(context).getApplicationInstance().runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				});
			}
		});
		NetworkClient.getInstance(context).enqueueAsync(r);
	}


	public static void openProfile(final CompanyProfileManager manager, String alias) {
		openProfileFlagged(manager, alias, false);
	}

	public static void openProfileFlagged(final CompanyProfileManager manager, String alias, boolean forcedUrl) {
		openProfileWithFlags(manager, alias, forcedUrl, false);
	}

	public static void openProfileWithFlags(final CompanyProfileManager manager, String alias, final boolean forcedUrl, final boolean refreshProfileContent) {
		openProfileFull(manager, alias, forcedUrl, refreshProfileContent, Intent.FLAG_ACTIVITY_CLEAR_TOP, null);
    }

	/**
	 * The manager fetches or refreshes the profile, and the result is launched with no original
	 * phone number or set-props. A null profile reaches launchProfileFull, which posts FAILURE.
	 */
	public static void openProfileFull(final CompanyProfileManager manager, String alias, final boolean forcedUrl, final boolean refreshProfileContent, final int flags, final String push_data) {
    	manager.requestProfileUpdate(alias, refreshProfileContent, new ITypedCallback<ProfileData>() {

            @Override
            public void onSucceed(ProfileData profile) {
                launchProfileWithPush(profile, manager, forcedUrl, flags, push_data, null, null);
            }
        });
    }
	public static void launchProfile(ProfileData profile, final CompanyProfileManager manager, boolean forcedUrl){
		launchProfileWithFlags(profile, manager, forcedUrl, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	public static void launchProfileWithFlags(ProfileData profile, final CompanyProfileManager manager, boolean forcedUrl, int flags){
		launchProfileWithPush(profile, manager, forcedUrl, flags, null, null, null);
	}

	public static void launchProfileWithPush(ProfileData profile, final CompanyProfileManager manager, boolean forcedUrl, int flags, String push_data, String originalPhoneNumber, String  intentSetProps){
		launchProfileFull(profile, manager, forcedUrl, flags, push_data, originalPhoneNumber, intentSetProps, null, null);
	}


	/**
	 * The URL starts as prefix plus encoded name, and a non-empty queryString replaces it with the
	 * query prefix plus that string. Only when forcedUrl is false and queryString is null does the
	 * profile's own URL win. If the profile has no URL but has activity JSON, the manager starts
	 * that instead and no event is posted. An empty but non-null queryString skips that step and
	 * keeps the name-based URL.
	 */
	public static void launchProfileFull(ProfileData profile, final CompanyProfileManager manager, boolean forcedUrl, int flags, String push_data, String originalPhoneNumber, String intentSetProps,
										 String queryString, Bundle bundle){
		if(profile != null) {
			String url = getProfileUrlPrefix(manager.application.getApplicationContext())+ MessageManager.urlEncode(profile.getName());
			if(!TextUtils.isEmpty(queryString)){
				url = getQueryUrlPrefix(manager.application.getApplicationContext())+queryString;
			}
			if(!forcedUrl && queryString == null){
				String genUrl = profile.getUrl();
				if(genUrl != null){
					url = genUrl;
				}else {
					JSONObject json = profile.getActivityJson();
					if(json != null) {
						manager.startActivity(json);
						return;
					}
				}
			}
			Intent profileIntent = createProfileIntentFull(manager, profile, url, push_data, flags, originalPhoneNumber, intentSetProps, bundle);
			manager.startActivity(profileIntent);
            EventBus.getDefault().post(new ProfileEvent(ProfileEvent.SUCCESS));
		} else {
            EventBus.getDefault().post(new ProfileEvent(ProfileEvent.FAILURE));
        }
	}

	/**
	 * The "intent_set_props" extra must be a JSON array string. It is wrapped as {"set_props":
	 * [...]} for PhoneUtils.parseConfig, and a malformed array or any other failure is only
	 * logged. This runs on every page resume, so the same props are applied again each time.
	 */
	public final void applyIntentSetProps() {
		String intentSetProps = null;
		try
		{
			if (getIntent().hasExtra("intent_set_props")) {
				intentSetProps = getIntent().getStringExtra("intent_set_props");
				if (!TextUtils.isEmpty(intentSetProps)) {
					final JSONObject cfg = new JSONObject().put("set_props", new JSONArray(intentSetProps));
					final PhoneUtils pu = InjectingRef.getManager(application).get(PhoneUtils.class);
					pu.parseConfig(cfg);
				}
			}
		} catch (Exception e) {
			log("getIntentSetProps: " + e.getLocalizedMessage());
		}
	}

	/**
	 * These window flags let the page show over the lock screen, dismiss the keyguard and turn the
	 * screen on.
	 */
	public final void acquireScreenWakeLock() {
		final Window win = getWindow();
		if (win != null) {
			win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
			win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
			win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		}

		wl = PowerUtils.getInstance().acquireWakeLock(this, PowerManager.FULL_WAKE_LOCK, "App push screen lock");
	}

	/**
	 * Hands the URL to whatever app handles VIEW for it, then closes this activity.
	 */
	public final void openInBrowser(String url){
		Intent browserIntent  = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(url));
		startActivity(browserIntent);
		finish();
	}

	public final void releaseWakeLock() {
		if (wl != null && wl.isHeld()) {
			wl.release();
		}
	}

	/**
	 * When the class and the static method are found and the call returns a non-null context, that
	 * context replaces newBase; any reflection failure prints a stack trace and newBase is kept.
	 */
	@Override
	public void attachBaseContext(Context newBase) {
		Context mCont = null;
		// look up the localized context reflectively
		try {
			Class<?> cl = Class.forName("org.fenberex.norririx.util.ProdFlavorBehavior");
			Method method = cl.getDeclaredMethod("getCurrentLangLocale", Context.class);
			mCont = (Context) method.invoke(null, newBase);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		newBase = mCont != null ? mCont : newBase;
		super.attachBaseContext(newBase);
	}

	/**
	 * Marks the name as opened in a separate preferences file; mode 0 is MODE_PRIVATE.
	 */
	public final void recordOpened(final String name){
		PreferencesHolder prefs = new PreferencesHolder(getSharedPreferences("WERE_OPENED_EVER_LOG", 0));
		prefs.putBoolean(name, true);
	}

	/**
	 * "pn" carries a Base64 phone number that is decoded as UTF-8 and trimmed, and "ph" is passed
	 * on as given, possibly null. Nothing happens when "pn" is absent or empty. Invalid Base64
	 * throws IllegalArgumentException to the caller.
	 */
	public final void handlePhoneParams(String dataUrl) throws UnsupportedEncodingException {
		Uri uri = Uri.parse(dataUrl);
		String phoneNumberStr = uri.getQueryParameter("pn");
		String phoneNumberText = uri.getQueryParameter("ph");

		BaseApplication.i("phone number from query string:" + phoneNumberStr);

		if (!TextUtils.isEmpty(phoneNumberStr)) {
			byte[] bs = Base64.decode(phoneNumberStr, 0);
			String s = new String(bs, "UTF-8");
			if(!TextUtils.isEmpty(s))
				s = s.trim();
			InjectingRef.getManager(getActivity()).get(PhoneManager.class).handlePhoneNumber(s, phoneNumberText);
		}

	}

	/**
	 * VIEW intents are sent off by their data URL and return early. Any other intent runs the
	 * default setup, then looks up the profile named in the "url" extra to record it and handle a
	 * delayed profile. Exceptions end the method: the first block logs them and the second ignores
	 * them.
	 */
	@Override
	public void onWebViewCreated() {
		try {
			if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
				final String dataUrl = getIntent().getDataString();
				// Uri has already decoded the profile parameter, and URLDecoder decodes it once
				// more before a forced update. The intent is replaced before the default setup
				// runs, so the web view loads the profile's own URL, or the raw link when no
				// profile comes back.
				if (dataUrl != null && dataUrl.matches(".*://.*/assets/lucy/standard.html\\?profile=.*")) {
					String p = "?profile=";
					int ind = dataUrl.lastIndexOf(p);

					String url = Uri.parse(dataUrl).getQueryParameter("profile");

					try {
						url = URLDecoder.decode(url, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					final CompanyProfileManager manager = InjectingRef.getManager(getApplicationContext()).get(CompanyProfileManager.class);
					manager.requestProfileUpdate(url, true, new ITypedCallback<ProfileData>() {
						@Override
						public void onSucceed(ProfileData profile) {
							if (profile != null) {
								recordOpened(profile.getName());
								Intent intent = new Intent();
								intent.putExtra("url", profile.getUrl());
								// This reads the original intent before setIntent replaces it, so
								// the flag carries over.
								if (getIntent().getBooleanExtra("noOpenEvent", false)) {
									intent.putExtra("noOpenEvent", true);
								}
								setIntent(intent);
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ViewProfileActivity.super.onWebViewCreated();
									}
								});
								if (profile.isDelayed()) {
									showProfileOnLoad(ViewProfileActivity.this);
								}
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										getIntent().putExtra("url", dataUrl);
										ViewProfileActivity.super.onWebViewCreated();
									}
								});
							}
						}
					});
				} else if (dataUrl != null && dataUrl.toLowerCase().matches("https://service\\.example/profile\\?.*")) {
					// For example, "profile=A+B" becomes "profile=A%20B", so the name keeps its
					// space after query parsing.
					String url = dataUrl.replaceAll(" ", "%20").replaceAll("\\+", "%20");

					final CompanyProfileManager manager = InjectingRef.getManager(getContext()).get(CompanyProfileManager.class);
					BaseApplication.i("Url contains shareId:" + url.contains("shareId") + "  allowToOpenSharedProfile:" + application.getPreferences().getBoolean("allowToOpenSharedProfiles", false));
					// Share links open only when allowToOpenSharedProfiles is true. Otherwise a
					// fixed profile is fetched and launched, and the blocked link is passed on,
					// encoded, as redirectTo.
					if (url.contains("shareId")) {
						if (application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)) {
							BaseApplication.i("Updated url to load profile: " + url);
							ViewProfileActivity.resolveSharedProfile(url, getContext(), new ITypedCallback<String>() {
								@Override
								public void onSucceed(String url) {
									// The query URL from resolveSharedProfile goes into a fresh
									// intent before the default setup reads it.
									Intent intent = new Intent();
									intent.putExtra("url", url);
									setIntent(intent);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											ViewProfileActivity.super.onWebViewCreated();
										}
									});

								}
							});
						} else {
							String fetchUrl = "https://service.example/profile?profile=NorriRix%20Assistant&sharedProfilesAreNotAllowed";
							manager.fetchProfile(fetchUrl, new ITypedCallback<ProfileData>() {
								@Override
								public void onSucceed(ProfileData profile) {
									// open the assistant profile with the original url as redirect target
									launchProfileFull(profile, manager, true, 0, null, null, null, "profile=NorriRix%20Assistant&sharedProfilesAreNotAllowed&redirectTo=" + Uri.encode(url), null);
								}
							});
						}
					} else {
						// The profile is registered as shared only when the preference allows. It
						// is then launched with forcedUrl, so the page URL is built from its name
						// rather than taken from the profile.
						if (application.getPreferences().getBoolean("allowToOpenSharedProfiles", false)) {
							Uri tempUri = Uri.parse(url);
							String profile = tempUri.getQueryParameter("profile");
							InjectingRef.getManager(application).get(CompanyProfileManager.class).registerSharedProfile(profile);
						}

						manager.fetchProfile(url, new ITypedCallback<ProfileData>() {
							@Override
							public void onSucceed(ProfileData profile) {
								launchProfile(profile, manager, true);
							}
						});
					}
				} else if (dataUrl != null && (dataUrl.toLowerCase().matches("https://m\\.service\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://m2\\.service\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://legacy\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://service\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.carrier-one\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.carrier-two\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.vendor-one\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.retail-one\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.isp-one\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.partner-one\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://help\\.carrier-three\\.example/.*")
						|| dataUrl.toLowerCase().matches("https://menu\\.carrier-four\\.example/.*")
				)) {
					// Links on the listed hosts load directly in this web view; any other link
					// goes to the external browser.
					webView.loadUrl(dataUrl);
				} else {
					openInBrowser(dataUrl);
				}

				// This runs for every VIEW branch right after the dispatch, without waiting for
				// the asynchronous lookups.
				handlePhoneParams(dataUrl);
				return;

			} else {
				super.onWebViewCreated();
			}
		} catch(Throwable t){
			BaseApplication.i("Exception in afterWebViewCreated " + t);
			return;
		}

		// Reached only for non-VIEW intents: the profile in the "url" extra is looked up without a
		// forced refresh. A null extra throws at once and is dropped by the empty catch.
		try {
			final String dataUrl = getIntent().getStringExtra("url");
			String p = "?profile=";
			int ind = dataUrl.lastIndexOf(p);

			String url = Uri.parse(dataUrl).getQueryParameter("profile");

			try {
				url = URLDecoder.decode(url, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			final CompanyProfileManager manager = InjectingRef.getManager(getApplicationContext()).get(CompanyProfileManager.class);
			manager.requestProfileUpdate(url, false, new ITypedCallback<ProfileData>() {
				@Override
				public void onSucceed(ProfileData profile) {
					if (profile != null) {
						recordOpened(profile.getName());
						if (profile.isDelayed()) {
							showProfileAfterSetup(ViewProfileActivity.this);
						}
					}
				}
			});

			handlePhoneParams(dataUrl);

		} catch (Throwable ignored) {
		}
	}
	
	@Override
	public void onPageResumed() {
		super.onPageResumed();
		// Runs after the base class handles the resume.
		applyIntentSetProps();
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
	    // The window flags are added before super.onCreate.
	    acquireScreenWakeLock();
        super.onCreate(savedInstanceState);
    }

	@Override
	public void onDestroy() {
		releaseWakeLock();

		super.onDestroy();
	}
    
    @Override
    public void onStart() {
    	super.onStart();
    	// Re-takes a lock released in onStop when the activity becomes visible again.
    	if(wl != null && !wl.isHeld())
			 wl.acquire();
    }

	@Override
	public void onStop() {
		// The isHeld check in releaseWakeLock makes the second release in onDestroy a no-op.
		releaseWakeLock();

		super.onStop();
	}
}
