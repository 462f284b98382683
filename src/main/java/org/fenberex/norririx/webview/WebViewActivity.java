/*
 * An Android activity that hosts a Cordova web view in a layout container, loads a URL from its
 * launching intent only when the URL matches a fixed host pattern, and exposes a shared-properties
 * object to page scripts as "__LucyConnector__". onCreate sets things up in a fixed order: restore
 * or store the intent, stop early when DMAController reports a stopped state, build views, create
 * the web view, read colors and modal height, then create the bridge and load the URL. As a
 * CordovaInterface it lets plugins start activities and request permissions, and sends the results
 * back to them by request code. A telephony listener is registered in onResume and removed in
 * onPause to show or hide an end-call panel. Other lifecycle callbacks pass pause, resume, save
 * and restore to the web view, and onDestroy tears it down.
 */
package org.fenberex.norririx.webview;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.activities.InboxActivity;
import org.fenberex.norririx.activities.ViewProfileActivity;
import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.api.IConfiguration;
import org.fenberex.norririx.app.AppAwareActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.DiscoveryManager;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.BloomerManager;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.UtilsHuawei;

import app.resources2.StringResources;
import app.shell.BooleanConstants;
import app.shell.DialogChromeClient;
import app.shell.DmaConfigParser;
import app.resources2.ResourceIds;
import app.resources2.LayoutRes;
import app.shell.SharedProps;

public class WebViewActivity extends AppAwareActivity implements CordovaInterface {
	/**
	 * Set true by releaseWebView and reset to false at the end of initCordova; read through
	 * isStopped.
	 */
	public boolean stopped = false;
	/**
	 * Static, so it is shared by every instance in the process; onCreate sets it before showing
	 * the protected-apps alert, and this class never clears it, so the alert appears at most once
	 * per process.
	 */
	public static boolean huaweiDialogShown;

	/**
	 * Created in initCordova and set to null in onDestroy; pause, resume, save and restore check
	 * it for null, while most other methods assume it exists.
	 */
	public CordovaWebView cordovaWebView;

	/**
	 * Supplies the version name and code for the user-agent string, so it must be set before
	 * configureWebSettings runs.
	 */
	public DiscoveryManager m_dm;

	/**
	 * Built in setupJsBridge and registered on the web view under "__LucyConnector__", the same
	 * name onDestroy removes.
	 */
	public SharedProps jsBridge;
	/**
	 * Holds the view returned by the reflective beforeWebViewCreated hook;
	 * invokeBeforeWebViewDestroyed runs only while it is non-null.
	 */
	public View advertView = null;

	public WebViewActivity() {
	}

	@Override
	public AppCompatActivity getActivity() {
		return this;
	}

	@Override
	public Context getContext() {
		// Returns the base context, not the activity itself; callers that need the activity use
		// getActivity.
		return this.getBaseContext();
	}

	@Override
	public Object onMessage(String id, Object data) {
		// No need to override
		return null;
	}

	@Override
	public ExecutorService getThreadPool() {
		// Plugins share the application's executor rather than getting a pool of their own.
		return application.getSharedExecutor().getExecutor();
	}

	@Override
	public boolean hasPermission(String perm) {
		// The check uses the application context, so the answer does not depend on this activity's
		// state.
		return PermissionUtils.checkPermissionGranted(application.getApplicationContext(), perm);
	}

	/**
	 * Returns the call parameters to append to the URL, if the intent carries them
	 */
	public String getGaParams() {
		//NOTE: add custom params here

		if (getIntent().hasExtra("callId") && getIntent().hasExtra("callServiceName")) {
			V("addGaParamsIfAny: \"callId\" and \"ts\" detected");
			// The result starts with "&"; appendQuery makes it the query when the URL has none.
			// Both extras must be present, otherwise nothing is appended.
			return "&callId=" + getIntent().getStringExtra("callId") + "&callServiceName=" + getIntent().getStringExtra("callServiceName");
		} else {
			// An empty result makes appendQuery return the URL unchanged.
			return "";
		}
	}

	/**
	 * Settings are applied before the URL check, so they take effect even when loading is skipped;
	 * with no intent, nothing happens at all.
	 */
	public void loadUrlFromIntent() {
		if (getIntent() ==null ){
			return;
		}
		String url = getIntent().getStringExtra("url");
		configureWebSettings();
		if (url != null) {

			if (!url.toLowerCase().matches("https?://[a-zA-Z0-9-]*\\.portalapp\\.example(:[0-9]+)?([/?#].*)?")) {
				BaseApplication.i("url mismatch; skip loading");
				return;
			}

			// When the flag is set, the first "standard.html" page name is swapped for its modern
			// variant before any query is added; replace changes every occurrence.
			if (BooleanConstants.BOOL_105) {
				url = url.replace("standard.html", "standard-modern.html");
			}

			url = appendQuery(url, getGaParams());

			// onCreate sets this extra when the activity is rebuilt with the same URL it saved,
			// and the page receives it as the query flag noOpenEvent=true.
			if (getIntent().getBooleanExtra("noOpenEvent", false)) {
				url = appendQuery(url, "&noOpenEvent=true");
				BaseApplication.i("Url noOpenEvent=" +url);
				cordovaWebView.loadUrl(url);
			} else {
				cordovaWebView.loadUrl(url);
			}
		}
	}

	/**
	 * Adds params (starting with "&") to the query of url: before its fragment, and as the query
	 * ("?") when url has none.
	 */
	public static String appendQuery(String url, String params) {
		if (params.isEmpty()) {
			return url;
		}
		int hash = url.indexOf('#');
		String base = hash < 0 ? url : url.substring(0, hash);
		String fragment = hash < 0 ? "" : url.substring(hash);
		return base + (base.contains("?") ? params : "?" + params.substring(1)) + fragment;
	}

	/**
	 * Stops loading first, then tells plugins, destroys the engine and hides any custom view. When
	 * the web view was never initialized these steps are skipped, but the activity is still marked
	 * stopped.
	 */
	public void releaseWebView() {
		if (cordovaWebView.isInitialized()) {
			cordovaWebView.stopLoading();
			cordovaWebView.getPluginManager().onDestroy();
			cordovaWebView.getEngine().destroy();
			cordovaWebView.hideCustomView();
		}
		stopped = true;
	}

	public boolean isStopped() {
		return stopped;
	}

	/**
	 * Calls the platform back handling directly, bypassing this class's web-history override.
	 */
	public void handleBackFallback() {
		super.onBackPressed();
	}

	/**
	 * The first-launch flag is cleared before the listener is registered, so a later call, such as
	 * one from another permission result, takes no action.
	 */
	public void runFirstLaunchFlow() {
		final CompanyProfileManager profileManager = InjectingRef.getManager(application).get(CompanyProfileManager.class);
		boolean firstLaunch = profileManager.isFirstLaunch();
		BaseApplication.i("firstLaunch=" +firstLaunch);
		if ( firstLaunch ) {
			profileManager.setFirstLaunch(false);
			InboxActivity.firstLaunch = true;
			BaseApplication.i("firstLaunch inside");

			final BloomerManager bloomerManager = InjectingRef.getManager(application).get(BloomerManager.class);
			bloomerManager.addUpdateListener(new BloomerManager.BloomerUpdateListener() {
				@Override
				public void onBloomerUpdated() {
					BaseApplication.i("bloomer updated");
					// The listener removes itself on its first callback, so it reacts to one
					// update only.
					bloomerManager.removeUpdateListener(this /* listener */);
					try {
						String pendingProfile = getPendingProfile();
						BaseApplication.i("profileToShow=" +pendingProfile);
						// Acts only on a non-empty profile other than "PortalApp"; any exception
						// in this block is swallowed so it cannot break the update callback.
						if ( !TextUtils.isEmpty(pendingProfile) && ! "PortalApp".equals(pendingProfile)) {
							// stop loading
							WebViewActivity.this.getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// The field is copied and null-checked because onDestroy may
									// already have cleared it by the time this runs.
									CordovaWebView  wv = cordovaWebView;
									if ( wv != null) {
										wv.stopLoading();
									}
								}
							});
							if ( BooleanConstants.BOOL_080 ) {
								ViewProfileActivity.openProfile(profileManager, pendingProfile);
							}
						}
					} catch (Exception e) {
					}
				}
			});
		}
	}

	public final String getPendingProfile() {
		return null;
	}

	/**
	 * Tries the "profile", "title" and "profile json" extras in that order, then the data URI's
	 * "profile" query parameter; it returns null or empty when none is set.
	 */
	private String getProfileFromIntent() {
		String profile = getIntent().getStringExtra("profile");
		if (TextUtils.isEmpty(profile)) {
			profile = getIntent().getStringExtra("title");
		}
		if (TextUtils.isEmpty(profile)) {
			profile = getIntent().getStringExtra("profile json");
		}
		Uri data = getIntent().getData();
		if (TextUtils.isEmpty(profile) && data != null) {
			profile = data.getQueryParameter("profile");
		}
		return profile;
	}

	public void setStatusColorOnUi(final String color) {
		runOnUiThread(() -> applyWindowColor(color));
	}

	/**
	 * The last color applied, compared case-insensitively so the same color is not applied twice.
	 */
	public String lastStatusBarColor = null;

	private void applyWindowColor(final String color) {
		try {
			// A null color skips this check and makes parseColor throw, which the catch below
			// logs.
			if (color != null && color.equalsIgnoreCase(lastStatusBarColor)) {
				return;
			}

			// Recorded before parsing, so a string that fails to parse is also remembered and
			// skipped if it is passed again.
			lastStatusBarColor = color;

			int parsedColor = Color.parseColor(color);

			Window window = getWindow();
			// Despite the name used in the log, this colors the window's decor-view background.
			window.getDecorView().setBackgroundColor(parsedColor);
		} catch (Exception e) {
			BaseApplication.i("setStatusBarColor exception="+e);
		}
	}

	/**
	 * Runs from initCordova and again from loadUrlFromIntent, each time overwriting the user agent
	 * and cache mode.
	 */
	public void configureWebSettings() {
		WebSettings webSettings = ((WebView) cordovaWebView.getView()).getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setTextZoom(100);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		IConfiguration cfg = application.getConfiguration();
		String networkPrefix = cfg != null ? cfg.getUserAgentStringPrefix(application) + "." : "";
		// Example shape: "<prefix>.DMA/<versionName>:<versionCode> (Linux; U; Android <release>;
		// <model> Build/<id>) <deviceId>; dmaPackage <package>". The prefix and its dot are left
		// out when the application has no configuration.
		String ua = networkPrefix + "DMA/" + m_dm.getVersionName() + ":" + m_dm.getVersionCode() + " (Linux; U; Android "+ Build.VERSION.RELEASE + "; " + Build.MODEL + " Build/" + Build.ID +") " + application.getDmaDeviceId() + "; dmaPackage " + BaseApplication.getPackageForNetwork(application);
		webSettings.setUserAgentString(ua);

		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(application);
		// Falls back to using cached content when available and the network otherwise, unless a
		// stored DMA_CACHE_MODE says otherwise.
		int mode = p.getInt("DMA_CACHE_MODE", WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setCacheMode(mode);
	}

	public void initCordova() {
		// setupViews must already have set the content view, or this lookup returns null.
		RoundedLinearLayout webViewLayout = findViewById(ResourceIds.webview);

		ConfigXmlParser parser = new DmaConfigParser();
		parser.parse(this);

		CordovaPreferences preferences = parser.getPreferences();

		// Intent extras are attached as a preference bundle, so launch-time values are consulted
		// alongside the parsed config.
		preferences.setPreferencesBundle(getIntent().getExtras());

		ArrayList<PluginEntry> pluginEntries = parser.getPluginEntries();
		// The client owns the engine; the chrome client and CordovaWebViewImpl below share that
		// same engine instance.
		PlatformWebViewClient client = createWebViewClient(this, preferences);
		DialogChromeClient chromeClient = createChromeClient(this, preferences, client.getEngine());

		cordovaWebView = new CordovaWebViewImpl(client.getEngine());
		// Installing the chrome client after init makes it the one in effect afterwards.
		cordovaWebView.init(this, pluginEntries, preferences);

		((WebView) cordovaWebView.getView()).setWebChromeClient(chromeClient);

		cordovaWebView.getView().setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The transparent background lets the container's color, set through applyWindowColor and
		// the modal layout, show through.
		cordovaWebView.getView().setBackgroundColor(Color.TRANSPARENT);
		webViewLayout.addView(cordovaWebView.getView());

		// The sync manager is created before the cookie manager is used; cookies are then accepted
		// for every page in this web view.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().setAcceptCookie(true);

		configureWebSettings();
		stopped = false;
	}

	public final DialogChromeClient createChromeClient(Context context, CordovaPreferences preferences, SystemWebViewEngine engine) {
		return new DialogChromeClient(context, getString(StringResources.norririx_name), preferences, engine);
	}

	/**
	 * Its engine is shared with the chrome client and the Cordova web view that initCordova
	 * creates.
	 */
	public PlatformWebViewClient createWebViewClient(WebViewActivity activity, CordovaPreferences preferences) {
		return new PlatformWebViewClient(activity, preferences);
	}

	/**
	 * Forwards the result to the plugin last set by startActivityForResult or
	 * setActivityResultCallback; runtime exceptions from the plugin are logged so they cannot
	 * crash the activity.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (this.activityResultPlugin != null) {
			try {
				this.activityResultPlugin.onActivityResult(requestCode, resultCode, intent);
			} catch (RuntimeException e) {
				BaseApplication.i("exception in callback"+e);
			}
		}
	}

	@Override
	public void onBackPressed() { //back button
		// In the stopped state the web view may never have been created, so it is not touched.
		if (DMAController.getStoppedState(getApplicationContext())) {
			handleBackFallback();
			return;
		}

		// Walks back through web history first, and leaves the activity only when there is none.
		if (cordovaWebView.canGoBack()) {
			((WebView) cordovaWebView.getView()).goBack();
		} else {
			handleBackFallback();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public void setupViews() {
		setContentView(LayoutRes.dma_webview);
		// From API 35, content draws edge to edge by default, so the root layout is told to fit
		// the system bars.
		if (Build.VERSION.SDK_INT >= 35) {
			findViewById(ResourceIds.root_layout).setFitsSystemWindows(true);
		}
		findViewById(ResourceIds.button_close_advert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeAdvert(v);
			}
		});

		buttonPanel = findViewById(ResourceIds.button_panel);
		endCallButton = findViewById(ResourceIds.endCallButton);
		endCallButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Prompts for notification access only when it is missing, the feature flag or
				// stored preference allows the listener, and phone-state permission is already
				// granted. phoneManager must be set before the button can be tapped.
				if(!phoneManager.hasNotificationAccess() && (BooleanConstants.BOOL_014 || phoneManager.application.getPreferences().getBoolean("can_use_notification_listener",false)) && ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
					PhoneUtils.ensureNotificationAccess(phoneManager, WebViewActivity.this, true, null, null, null);
				// The panel is hidden on every tap, whether or not the prompt was shown.
				buttonPanel.setVisibility(View.GONE);
			}
		});
	}

	public LinearLayout buttonPanel;
	public Button endCallButton;
	public PhoneManager phoneManager;

	/**
	 * Registered in onResume and removed in onPause. Idle hides the panel, while off-hook and
	 * ringing show it only when BOOL_082 is set and "DMA_show_reject_button", which defaults to
	 * true, allows it.
	 */
	public PhoneStateListener callStateListener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			V("onCallStateChanged, state=" +state+" , incomingNumber=" +incomingNumber);
			switch(state) {
				case TelephonyManager.CALL_STATE_IDLE:
					buttonPanel.setVisibility(View.GONE);
					break;

				case TelephonyManager.CALL_STATE_OFFHOOK:
					if(BooleanConstants.BOOL_082 && application.getPreferences().getBoolean("DMA_show_reject_button",true)){
						buttonPanel.setVisibility(View.VISIBLE);
						endCallButton.setVisibility(View.VISIBLE);
					}

					break;

				case TelephonyManager.CALL_STATE_RINGING:
					if(BooleanConstants.BOOL_082 && application.getPreferences().getBoolean("DMA_show_reject_button",true)){
						buttonPanel.setVisibility(View.VISIBLE);
						endCallButton.setVisibility(View.VISIBLE);
					}
					break;

				default:
					break;
			}
		}
	};

	/**
	 * Must be set before onResume; failures in listen, including a null manager, are caught and
	 * logged there.
	 */
	public TelephonyManager telephonyManager;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		final Activity activity = this;
		super.onCreate(savedInstanceState);
		// Runs before anything reads the intent, because it may swap in a stored intent.
		checkRecreateIntent();
		// Finishing before any views are set up leaves cordovaWebView null, which is why onDestroy
		// and onBackPressed check the stopped state first.
		if (DMAController.getStoppedState(getApplicationContext()))
		{
			Log.i("WebViewActivity", "DMAController: SDK in stopped state; finish WebViewActivity");
			finish();
			return;
		}

		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
		// Applies when the preference allows it, the activity is being rebuilt, and the intent URL
		// equals the saved "urlFromIntent" ignoring case; the extra then makes loadUrlFromIntent
		// append noOpenEvent=true.
		if ( defaultSharedPreferences.getBoolean("dma_no_open_event_on_activity_removed", BooleanConstants.BOOL_055)
				&& savedInstanceState != null
				&& getIntent() != null
				&& getIntent().getStringExtra("url") != null && getIntent().getStringExtra("url").equalsIgnoreCase(savedInstanceState.getString("urlFromIntent"))) {
			BaseApplication.i("Setting up the noOpenEvent, as activity returned with same url=" +savedInstanceState.getString("urlFromIntent"));
			getIntent().putExtra("noOpenEvent", true);
		}

		// The order matters: views must exist before initCordova finds the container, colors must
		// be read before the modal layout uses fullHeightColor, and the bridge must come last
		// because it needs the web view and then loads the URL.
		setupViews();

		initCordova();
		applyColorPreferences();
		applyModalLayout(readModalSettings());
		setupJsBridge();

		if (application.getConfiguration().shouldShowHuaweiDialog() && !huaweiDialogShown) {
			huaweiDialogShown = true;
			UtilsHuawei.handleProtectedAppsAlert (
					activity,
					getString(StringResources.huawei_dialog_title),
					getString(StringResources.huawei_dialog_message),
					getString(StringResources.huawei_dialog_ok_button),
					getString(StringResources.huawei_dialog_dont_show_again));
		}
	}

	/**
	 * Looks up a static hook by class and method name at runtime; if the class or method is
	 * absent, or the call fails, the stack trace is printed and destruction goes on.
	 */
	public void invokeBeforeWebViewDestroyed() {
		if (advertView != null) {
			try {
				Class.forName("org.fenberex.norririx.util.ProdFlavorBehavior")
						.getDeclaredMethod("beforeWebViewDestroyed", Activity.class, View.class, View.class)
						.invoke(null, this, advertView, findViewById(ResourceIds.webview));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The outer catch also covers failures the inner catches do not, such as a ClassCastException
	 * when the hook returns something other than a View, or errors raised while loading the class.
	 */
	public void invokeBeforeWebViewCreated() {
		try {
			BaseApplication.i("AdListener showAd");
			try {
				advertView = (View) Class.forName("org.fenberex.norririx.util.ProdFlavorBehavior")
						.getDeclaredMethod("beforeWebViewCreated", Activity.class, View.class)
						.invoke(null, this, findViewById(ResourceIds.webview));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		} catch (Throwable ir) {
			ir.printStackTrace();

		}
	}

	/**
	 * Wired to the close-advert button in setupViews; the hook receives the advert view and the
	 * web view container.
	 */
	public void closeAdvert(View v) {
		invokeBeforeWebViewDestroyed();
	}

	@Override
	public void onDestroy() {
		try {
			// The modal animation is cancelled first so it cannot run against views removed below.
			if (webViewController != null) webViewController.cancelAnimation();
			pluginsByRequestCode = null;
			// When onCreate finished early in this state, no web view exists, so only the platform
			// teardown runs.
			if (DMAController.getStoppedState(getApplicationContext())) {
				super.onDestroy();
				return;
			}

			// The hook runs before the web view leaves its container, so it still sees both views
			// attached.
			invokeBeforeWebViewDestroyed();

			((WebView) cordovaWebView.getView()).removeJavascriptInterface("__LucyConnector__");

			// main webview removing from parent
			((LinearLayout) findViewById(ResourceIds.webview)).removeView(cordovaWebView.getView());
			((WebView) cordovaWebView.getView()).removeAllViews();

			// Plugins and the engine are released only after the view is detached; every Throwable
			// is caught so super.onDestroy always runs.
			releaseWebView();
			cordovaWebView = null;
		} catch (Throwable e) {
			V("exception in onDestroy:"+e.getMessage());
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (DMAController.getStoppedState(getApplicationContext())) {
			super.onPause();
			return;
		}

		try {
			// Stops call-state updates while the activity is not in the foreground; onResume
			// registers them again.
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		} catch (Exception e) {
			BaseApplication.i( "Exception in TelephonyManager listener: "+ e);
		}

		if (DMAController.getStoppedState(getApplicationContext())) {
			return;
		}

		super.onPause();
		if (cordovaWebView != null) {
			BaseApplication.i("handlePause for webview");
			// Passing true keeps the engine running while plugins are still told the activity
			// paused.
			cordovaWebView.handlePause(true);
		}
	}

	/**
	 * Request code used by checkAllPermissions and recognized in onRequestPermissionsResult.
	 */
	public final int REQUEST_CODE_PERMISSIONS = 124;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		V("onRequestPermissionsResult called");
		if (requestCode == REQUEST_CODE_PERMISSIONS) {
			V("requestCode=REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS. permissions="+permissions+" grantResults="+grantResults);
			for (String permission : permissions) {
				// The sync is scheduled whenever phone-state permission was among those requested,
				// whatever the grant result was.
				if(Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)){
					Bundle data = new Bundle();
					data.putBoolean("force",true);
					final UserDataManager userDataManager = InjectingRef.getManager(getApplicationContext()).get(UserDataManager.class);
					userDataManager.executeDelayed(new Runnable() {
						@Override
						public void run() {
							userDataManager.syncUserData(false);
						}
					}, 30, TimeUnit.SECONDS);

				}
			}
			// Runs after every result for this request code, and does its work only on the first
			// launch.
			runFirstLaunchFlow();
		} else if (pluginsByRequestCode.containsKey(requestCode)) {
			CordovaPlugin plugin = pluginsByRequestCode.get(requestCode);
			try {
				// The entry is removed before the callback, so a second result for the same code
				// does not reach the plugin.
				pluginsByRequestCode.remove(requestCode);
				plugin.onRequestPermissionResult(requestCode, permissions, grantResults);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// State goes to the web view before the platform restores the rest.
		if (cordovaWebView != null) {
			((WebView) cordovaWebView.getView()).restoreState(savedInstanceState);
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onResume() {
		BaseApplication.i("handleResume");
		super.onResume();

		// The listener and web view are left alone in the stopped state, matching onPause and
		// onDestroy.
		if (DMAController.getStoppedState(getApplicationContext())) {
			return;
		}

		try {
			telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		} catch (Exception e) {
			BaseApplication.i( "Exception in TelephonyManager listener: "+ e);
		}
		if (cordovaWebView != null) {
			BaseApplication.i("handleResume for webview");
			cordovaWebView.handleResume(true);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if ( getIntent() != null ) {
			// Saved so that onCreate can tell, on rebuild, whether the same URL is being opened
			// again.
			outState.putString("urlFromIntent", getIntent().getStringExtra("url"));
		}
		super.onSaveInstanceState(outState);
		if (cordovaWebView != null) {
			((WebView) cordovaWebView.getView()).saveState(outState);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(application);
		// When the preference, defaulting to BOOL_018, is on, leaving the foreground ends the
		// activity, and onDestroy then tears the web view down.
		if (p.getBoolean("dma_stop_webview_in_on_stop", BooleanConstants.BOOL_018)) {
			finish();
		}
	}

	public final void setupJsBridge() {
		// create push_data JSONObject to use in jsBridge
		String stringPushData = getIntent().getStringExtra("push_data");

		JSONObject jsonPushData = null;
		if (stringPushData != null) {
			try {
				// Invalid JSON is logged and the bridge gets null push data instead of failing.
				jsonPushData = new JSONObject(stringPushData);
			} catch (JSONException e) {
				BaseApplication.e(e.getMessage());
			}
		}

		// expose variables to jsBridge
		jsBridge = new SharedProps(application, jsonPushData);

		//NOTE: put variables from the Intent over the jsBridge
		String SharedProps = "sharedProps";
		Bundle bundle = getIntent().getBundleExtra(SharedProps);
		if (bundle != null) {
			for (String key : bundle.keySet()) {
				// Every entry of the "sharedProps" bundle is copied as is; a key set here can be
				// replaced by the extras below.
				jsBridge.setSharedProp(key, bundle.get(key));
			}
		}

		int typeOfIntercept = getIntent().getIntExtra("typeOfIntercept", -1);
		// -1 means the extra is absent, so an intercept type of -1 itself is never passed on.
		if (typeOfIntercept != -1) {
			jsBridge.setSharedProp("typeOfIntercept", typeOfIntercept);
		}

		if (getIntent().hasExtra("openAfterFinish")) {
			jsBridge.setSharedProp("openAfterFinish", getIntent().getBooleanExtra("openAfterFinish", false));
		}

		((WebView) cordovaWebView.getView()).addJavascriptInterface(jsBridge, "__LucyConnector__");

		// The interface is added before loading, because added interfaces become visible to the
		// page only on the next load.
		loadUrlFromIntent();
	}

	/**
	 * Example: obj "__LucyConnector__", func "onOpen" and args "1" and "'a'" give a guarded call
	 * onOpen(1,'a') that does nothing if the object or function is missing. Arguments are joined
	 * raw, so callers must pass JavaScript literals.
	 */
	public final String formatJsCallScript(String obj, String func, String... args) {
		return String.format("(function(){if(window.%1$s && window.%1$s.%2$s) window.%1$s.%2$s(%3$s);})()",
				obj, func, String.join(",", args));
	}

	public boolean checkAllPermissions() {
		// Results come back through onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
		return PermissionUtils.checkAllPermissions(this, REQUEST_CODE_PERMISSIONS);
	}

	public WebViewModalController webViewController;
	/**
	 * Only a starting value; applyColorPreferences replaces it during onCreate.
	 */
	public String fullHeightColor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? "#FF000000" : "#FF000000";
	public String modalHeightColor = "#00000000";

	public final void applyColorPreferences() {
		// Night mode chooses the default full-height color, black when dark and white otherwise,
		// and stored preferences override both colors.
		int currentNightMode = getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
		boolean isDark = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
		final String defaultColor = isDark ? "#FF000000" : "#FFFFFFFF";

		fullHeightColor = application.getPreferences().getString("WEBVIEW_FULL_HEIGHT_COLOR", defaultColor);
		modalHeightColor = application.getPreferences().getString("WEBVIEW_MODAL_HEIGHT_COLOR", "#00000000");
	}

	public final void initWebViewController() {
		WebViewModalController.ModalListener listener  =
		new WebViewModalController.ModalListener() {
			@Override
			public void onWebViewEvent(String event, String... data) {
				// Modal events become guarded calls on the bridge object in the page, with their
				// data passed raw as arguments.
				cordovaWebView.getEngine().evaluateJavascript(formatJsCallScript("__LucyConnector__", event, data), null /* resultCallback */);
			}

			@Override
			public void onFullScreenChanged(boolean isExpanded) {
				// Expanded uses the full-height color and collapsed uses the modal color.
				setStatusColorOnUi(isExpanded ? fullHeightColor : modalHeightColor);
			}
		};

		View aboveWVPlaceholder  = findViewById(ResourceIds.above_wv_placeholder);
		View belowWVPlaceholder = findViewById(ResourceIds.below_wv_placeholder);
		RoundedLinearLayout webView = findViewById(ResourceIds.webview);

		webViewController = new WebViewModalController(this, aboveWVPlaceholder, belowWVPlaceholder, webView, application.getPreferences().getNative(), listener);
	}

	public void applyModalLayout(Pair<Integer, String> settings) {
        // A missing height means full height, 100.
        int modalHeight = (settings != null && settings.first != null) ? settings.first : 100;

		// At full height, with no controller created yet, only the window color is set and no
		// controller is built.
		if (modalHeight == 100 && webViewController == null ) {
            setStatusColorOnUi(fullHeightColor);
            return;
        }

		// The controller is created lazily; once it exists, every call, including ones with height
		// 100, goes to it.
		if ( webViewController == null ) {
            initWebViewController();
        }
		if ( webViewController != null ) {
			webViewController.setModalHeight(settings);
		}
	}

	public int getCurrentViewHeight() {
		// Reports 100, meaning full height, when no modal controller has been created.
		return webViewController != null ? webViewController.getModalHeight() : 100;
	}

	/**
	 * Reads stored settings for the intent's profile; for example, a profile " news " is trimmed
	 * and read as "VIEW_HEIGHT_news" and "MODAL_MODE_POSITION_news". It never returns null, and on
	 * any exception the defaults of 100 and "bottom" stay, apart from any value already read.
	 */
	public final Pair<Integer, String> readModalSettings() {
		int modalHeight = 100;
		String modalPositionMode = "bottom";
		try {
			String profileName = getProfileFromIntent();

			if (!TextUtils.isEmpty(profileName)) {
				profileName = profileName.trim();
				SharedPreferences prefs = application.getPreferences().getNative();
				modalHeight = prefs.getInt("VIEW_HEIGHT_" + profileName, 100);
				modalPositionMode = prefs.getString("MODAL_MODE_POSITION_" + profileName, "bottom");
			}
		} catch (Exception e) {

			T("getModalHeight err: " + e.getLocalizedMessage());
		}

		return new Pair<>(modalHeight, modalPositionMode);
	}

	@Override
	public void startActivityForResult(CordovaPlugin iCordova, Intent intent, int requestCode) {
		// Remembers the plugin that onActivityResult will notify; the pending flag is saved first,
		// then cleared only when a plugin is given.
		this.activityResultPlugin = iCordova;
		this.previousPluginCallPending = this.pluginCallPending;
		if (iCordova != null)
			this.pluginCallPending = false;
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void setActivityResultCallback(CordovaPlugin iCordova) {
		this.activityResultPlugin = iCordova;
	}

	public CordovaPlugin activityResultPlugin;
	public boolean previousPluginCallPending;
	public boolean pluginCallPending;

	public Map<Integer, CordovaPlugin> pluginsByRequestCode = new HashMap<Integer, CordovaPlugin>();

	@Override
	public void requestPermission(CordovaPlugin plugin, int requestCode, String permission) {
		// A later request with the same code replaces the plugin stored here.
		pluginsByRequestCode.put(requestCode, plugin);
		ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
	}

	@Override
	public void requestPermissions(CordovaPlugin plugin, int requestCode, String[] permissions) {
		pluginsByRequestCode.put(requestCode, plugin);
		ActivityCompat.requestPermissions(this, permissions, requestCode);
	}
	/**
	 * Restores the stored intent when launched from history, otherwise stores the current intent
	 */
	public final void checkRecreateIntent() {
		try {
			if (getIntent() == null) {
				return;
			}
			// restore intent URL sending intent from history
			if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
				try {
					BaseApplication.i("FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY detected");
					String oldIntentStr = application.getPreferences().getString("intent_key");
					Intent oldIntent = Intent.parseUri(oldIntentStr, Intent.URI_INTENT_SCHEME);
					if (oldIntent != null) {
						// When the stored string held no action, any action that parsing supplies
						// is cleared so the restored intent carries none.
						if (!oldIntentStr.contains("action=")) {
							oldIntent.setAction(null);  // clear action
						}
						this.setIntent(oldIntent);
						BaseApplication.i("ReCreate: intent restored: " + oldIntent.toUri(Intent.URI_INTENT_SCHEME));
					}
				} catch (Exception ee) {
				    BaseApplication.i("ReCreate: restore intent exception: " + ee.getLocalizedMessage());
				}
			} else {
				// store intent for future restore
				if (getIntent() != null) {
					// Every launch that does not come from history overwrites the stored intent,
					// so only the latest one can be restored.
					String uriStr = getIntent().toUri(Intent.URI_INTENT_SCHEME);
					application.getPreferences().putString("intent_key", uriStr);
				    BaseApplication.i("ReCreate: intent stored: " + uriStr);
				}
			}
		} catch (Exception ex) {
		    BaseApplication.i("checkReCreateLogic ex: " + ex.getLocalizedMessage());
		}
	}
}
