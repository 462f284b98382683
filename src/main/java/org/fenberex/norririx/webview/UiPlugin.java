/*
 * Dispatches named actions from Cordova web content to native Android work: toasts, window titles
 * and icons, profile and chat screens, links, delayed browser launches, activities, SMS, package
 * checks and resizing of the web view. execute matches the action string and returns an
 * ExecStatus. For many UI actions, a call with execute false only returns UI_SYNC with no side
 * effects, and the work happens only when execute is true. Actions that answer later keep their
 * CallbackContext: openProfile stores it in a field for the EventBus ProfileEvent, sendSms keeps
 * it across the SEND_SMS permission request, and the Maps flow hands it to a broadcast receiver.
 */
package org.fenberex.norririx.webview;

import app.profile.ProfileData;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.activities.MapsActivity;
import org.fenberex.norririx.activities.NotificationActivity;
import org.fenberex.norririx.activities.ViewChatActivity;
import org.fenberex.norririx.activities.ViewProfileActivity;
import org.fenberex.norririx.app.AppAwareActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.BrowserScheduler;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.IconManager;
import org.fenberex.norririx.util.SmsUtils;

import app.resources2.ResourceIds;

public class UiPlugin extends PlatformPlugin {
    /**
     * Callback of the latest openProfile call, answered by onEvent; a second openProfile before
     * the event arrives replaces the first one's callback, which then never gets an answer.
     */
    public CallbackContext callbackContext;
    /**
     * The three SMS fields are filled by sendSms and read by sendSmsMessage, either at once or
     * later from onRequestPermissionResult.
     */
    public String smsBody = "";
    public String smsTo = "";
    public String smsLocale = "";
    /**
     * Held only while the SEND_SMS permission request is pending; onRequestPermissionResult
     * answers it.
     */
    private CallbackContext smsCallbackContext;

    /**
     * Used by setWindowIcon and openLinkImpl to fetch icon bitmaps; profileManager is used to open
     * profiles and chats and to look up a profile's icon URL.
     */
    public IconManager iconManager;
    public CompanyProfileManager profileManager;


    /**
     * Compares action with each name in turn, and an unknown name returns WRONG. Branches that do
     * not return early reach the shared SYNC return at the end, and branches that answer later
     * through the callback return ASYNC. Most names are compared case-sensitively, but the last
     * five use equalsIgnoreCase, so for example getpackagename also matches.
     */
    @Override
    public PlatformPlugin.ExecStatus execute(String action, CordovaArgs args, CallbackContext callbackContext, boolean execute) throws JSONException {
        if("makeToast".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            // Argument 1 selects the length: true gives LENGTH_LONG and false gives LENGTH_SHORT.
            // The toast is built with the application context.
            Toast.makeText(application, args.getString(0), args.getBoolean(1) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();

        } else if("setWindowTitle".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            String title = args.getString(0);

            cordova.getActivity().setTitle(title);

        } else if("setWindowIcon".equals(action)) {
            // This action has no execute check, so it starts the fetch on any call. The icon is
            // applied and success is sent on the UI thread only after the bitmap arrives.
            String icon = args.getString(0);

            iconManager.getData(icon, new ITypedCallback<Bitmap>() {
                @Override
                public void onSucceed(final Bitmap bitmap) {
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            cordova.getActivity().getActionBar().setIcon(new BitmapDrawable(application.getResources(), bitmap));
                            callbackContext.success();
                        }
                    });
                }
            });

            return ExecStatus.ASYNC;

        } else if("openProfile".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            // The callback is kept so onEvent can answer 1 on success or 2 on failure.
            // Registration is guarded because EventBus throws if the same subscriber registers
            // twice.
            this.callbackContext = callbackContext;
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The opt getters give empty, false and 0 for missing arguments, so a short argument
            // list still opens the profile with defaults.
            String profileName = args.optString(0);
            boolean is_hideable = args.optBoolean(1);
            boolean reuseWindow = args.optBoolean(2);
            int tabIdx = args.optInt(3);
            String accessInfo = args.optString(4);

            ViewProfileActivity.openProfileFull(profileManager, profileName, is_hideable, reuseWindow, tabIdx, accessInfo);

        } else if("openChat".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            String profileName = args.optString(0);

            ViewChatActivity.openChat(profileManager, profileName);

        } else if("openLink".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            openLinkImpl(args);

        } else if("openBrowser".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            // When is_safe is false, any pending launch is cancelled before the new one is
            // scheduled; when it is true, schedule is called without that cancel.
            String urlToLoad = args.optString(0);
            long millis = args.optLong(1);
            boolean is_safe = args.optBoolean(2);

            if(!is_safe) {
                BrowserScheduler.cancel(application);
            }

            BrowserScheduler.schedule(application, urlToLoad, millis);

        } else if("cancelOpenBrowser".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            BrowserScheduler.cancel(application);

        } else if("showAppAbout".equals(action)) {
            if(!execute) {
                return ExecStatus.UI_SYNC;
            }

            ((AppAwareActivity)cordova.getActivity()).showAppAbout(args.optString(0), args.optString(1));

        } else if("deviceReady".equals(action)) {
            // This action has no execute check. PlatformWebViewClient.onDeviceReady runs only
            // inside the UI-thread task that hides the spinner, so if progress1 is not in the
            // layout, neither step runs.
            final ProgressBar bar = (ProgressBar)cordova.getActivity().findViewById(ResourceIds.progress1);
            if(bar != null) {
                try {
                    cordova.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PlatformWebViewClient.onDeviceReady();
                            bar.setVisibility(View.GONE);
                        }
                    });
                } catch(Throwable t) {
                    BaseApplication.i("progressbar failed " + t.getMessage());
                }
            }

        } else if("startActivity".equals(action)) {
            // Argument 0 is a JSON object describing the intent; its action and class are read
            // here only for logging and to detect MapsActivity.
            String actionName = args.optJSONObject(0).optString("action");
            String className = args.optJSONObject(0).optString("class");
            BaseApplication.i("startActivity: innerAction=" + actionName + " | className=" + className);
            // The MapsActivity path runs whatever execute is. Each call registers a new receiver
            // for ACTION_COORDINATES_SELECTED that holds the callback, so the result comes back by
            // broadcast; RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
            if(!TextUtils.isEmpty(className) && className.equals(MapsActivity.class.getName())) {
                application.startActivity(args.optJSONObject(0));

                UIPluginBroadcastReceiver broadcastReceiver = new UIPluginBroadcastReceiver(application, callbackContext);

                ContextCompat.registerReceiver(application, broadcastReceiver, new IntentFilter("ACTION_COORDINATES_SELECTED"), ContextCompat.RECEIVER_NOT_EXPORTED);

                return ExecStatus.ASYNC;
            } else {
                if(!execute) {
                    return ExecStatus.UI_SYNC;
                }

                BaseApplication.i("startActivity: args=" + args.optJSONObject(0));

                application.startActivity(args.optJSONObject(0));
            }
        } else if("debugEvent".equals(action)) {
            application.debugBroadcast(args.optString(0));
            return ExecStatus.SYNC;

        } else if("addProfileToAddressBook".equals(action)) {
            String profileId = args.optJSONObject(0).getString("profile");
            if(profileId == null) {
                callbackContext.error(1);
                return ExecStatus.ASYNC;
            }

            return ExecStatus.ASYNC;

        } else if("removeProfileFromAddressBook".equals(action)) {
            String profileId = args.optJSONObject(0).getString("profile");
            JSONObject json = new JSONObject();
            json.put("action", "phone.profile.linkage");
            json.put("sub-action", "remove");
            json.put("profiles", new JSONArray().put(profileId));
            return ExecStatus.ASYNC;

        } else if("sendSms".equals(action)) {
            // getString throws JSONException for a missing key and ends execute; fields read
            // before the missing key keep their new values.
            smsBody = args.optJSONObject(0).getString("body");
            smsTo = args.optJSONObject(0).getString("to");
            smsLocale = args.optJSONObject(0).getString("locale");

            // If the permission is already held, the SMS is sent and success is reported at once.
            // Otherwise the callback waits for onRequestPermissionResult under request code 127.
            if(cordova.hasPermission(android.Manifest.permission.SEND_SMS)) {
                sendSmsMessage();
                callbackContext.success();
            } else {
                smsCallbackContext = callbackContext;
                cordova.requestPermissions(this, 127, new String[] {android.Manifest.permission.SEND_SMS});
            }
            return ExecStatus.ASYNC;
        } else if("checkPackageInstalled".equals(action)) {
            final String packageName = args.optJSONObject(0).getString("package");

            // The lookup runs on the UI thread and always answers with success, carrying the
            // string true or false rather than an error.
            application.runOnUiThread(new Runnable() {
                public void run() {
                    if(isPackageInstalled(application, packageName)) {
                        callbackContext.success("true");
                    } else {
                        callbackContext.success("false");
                    }
                }
            });

            return ExecStatus.ASYNC;
        } else if("getPackageName".equalsIgnoreCase(action)) {
            JSONObject json = new JSONObject();
            // Answers synchronously with an object whose single key is packageName.
            json.put("packageName", BaseApplication.getPackageForNetwork(application));
            callbackContext.success(json);

            return ExecStatus.SYNC;
        } else if("getHawkPreference".equalsIgnoreCase(action)) {
            callbackContext.success("");

            return ExecStatus.SYNC;
        } else if("openWebView".equalsIgnoreCase(action)) {
            // getString throws if the argument is missing; an empty URL is ignored without an
            // answer.
            String url = args.getString(0);
            if(url != null && !url.isEmpty()){
                application.startActivity(SimpleWebViewActivity.createIntent(application, url));
            }
            return ExecStatus.SYNC;
        } else if("setWebViewHeight".equalsIgnoreCase(action)) {
            // The percent and position are passed as a Pair to applyModalLayout. Outside a
            // WebViewActivity the request is ignored, and SYNC is still returned.
            int percent = (int) args.getInt(0);
            String position = args.optString(1);

            if(cordova.getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) cordova.getActivity()).applyModalLayout(new Pair<>(percent, position));
            }

            return ExecStatus.SYNC;
        } else if("getWebViewHeight".equalsIgnoreCase(action)) {
            // Outside a WebViewActivity no answer is sent at all.
            if(cordova.getActivity() instanceof  WebViewActivity) {
                callbackContext.success(((WebViewActivity) cordova.getActivity()).getCurrentViewHeight());
            }

            return ExecStatus.SYNC;
        } else {
            return ExecStatus.WRONG;
        }
        return ExecStatus.SYNC;
    }

    /**
     * Sends a link one of four ways. It goes to the configured link handler when one exists and
     * argument 4 is true; otherwise to an external ACTION_VIEW intent when argument 1 is true, to
     * a NotificationActivity window when argument 3 is true, or else it loads in this web view.
     * Example: external false, isNew true and profile A start NotificationActivity with the url,
     * title A and, if A is found, its icon URL.
     */
    public final void openLinkImpl(CordovaArgs args) {
        Intent i = null;
        String urlToLoad = args.optString(0);
        boolean external = args.optBoolean(1);
        String profile = args.optString(2);
        boolean isNew = args.optBoolean(3);
        boolean irh = args.optBoolean(4);

        BaseApplication.i("openLinkImpl: url=" + urlToLoad + " | external=" + external + " | profile=" + profile + " | isNew=" + isNew + " | processWithHandler=" + irh);
        // external already takes the first branch below, so in practice this flag picks the
        // NotificationActivity branch only when isNew is true.
        boolean openInNewWindow = isNew | external;
        if(application.getConfiguration().getLinkHandler() != null && irh) {
            application.getConfiguration().getLinkHandler().handleLink(Uri.parse(urlToLoad));
        } else {
            if(external) {
                i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToLoad));
            } else if(openInNewWindow) {
                i = new Intent(application, NotificationActivity.class).putExtra("url", urlToLoad);
                if(!TextUtils.isEmpty(profile)) {
                    i.putExtra("title", profile);
                    ProfileData pd = profileManager.findProfile(profile);
                    if(pd != null) {
                        i.putExtra("icon", pd.getIconUrl());
                    }
                }
            } else {
                // Loading in place also relabels the action bar: the title is set at once and the
                // icon later, on the UI thread, after the fetch finishes.
                if(!TextUtils.isEmpty(profile)) {
                    cordova.getActivity().getActionBar().setTitle(profile);
                    ProfileData pd = profileManager.findProfile(profile);
                    if(pd != null) {
                        iconManager.getData(pd.getIconUrl(), new ITypedCallback<Bitmap>() {
                            @Override
                            public void onSucceed(final Bitmap bitmap) {
                                cordova.getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        cordova.getActivity().getActionBar().setIcon(new BitmapDrawable(application.getResources(), bitmap));
                                    }
                                });
                            }
                        });
                    }
                }

                BaseApplication.i("openLinkImpl: webView.loadUrl: url=" + urlToLoad);
                webView.loadUrl(urlToLoad);
            }
            if(i != null) {
                BaseApplication.i("openLinkImpl: startActivity: i=" + i.toString());
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(i);
            }
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package it cannot find, and that
     * becomes false; flags 0 asks for no extra data.
     */
    static public boolean isPackageInstalled(Context ctx, String packageName) {
        try {
            ctx.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final void sendSmsMessage() {
        SmsUtils.sendSMS(application, smsTo, smsBody, smsLocale);
    }

    /**
     * Any denied entry in grantResults fails the pending SMS callback and stops. Otherwise the
     * stored fields are sent and success is reported. requestCode is not checked, and an empty
     * grantResults array passes the loop and sends.
     */
    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        for(int r:grantResults)
        {
            if(r == PackageManager.PERMISSION_DENIED)
            {
                smsCallbackContext.error("SEND_SMS permission denied");
                return;
            }
        }
        sendSmsMessage();
        smsCallbackContext.success();
    }

    @Override
    public void onDestroy() {
        // Guarded because onEvent may already have unregistered after its first event.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Answers the stored openProfile callback: SUCCESS with 1, FAILURE with 2, and any other
     * status with nothing. It then unregisters, so only the first event after each openProfile
     * reaches this method.
     */
    @Subscribe(sticky = false)
    public void onEvent(ViewProfileActivity.ProfileEvent event) {
        try {
            BaseApplication.i("ProfileEvents received:"+event.getStatus());
            if(event.getStatus() == ViewProfileActivity.ProfileEvent.SUCCESS) {
                callbackContext.success(1);
            }
            if(event.getStatus() == ViewProfileActivity.ProfileEvent.FAILURE){
                callbackContext.error(2);
            }
            EventBus.getDefault().unregister(this);
        } catch(Throwable t) {
            BaseApplication.i("exception in UiPlugin:" + t);
        }
    }
}
