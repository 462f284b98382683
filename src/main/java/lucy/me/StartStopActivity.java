/*
 * Provides a preference screen whose entries each trigger one call-interception SDK action, such
 * as querying or changing the interception state, requesting call roles, simulating pushes,
 * opening profiles and looking up numbers in spam lists, and reports each result in a toast. On
 * creation the activity inflates its layout, adds SettingsFragment only on a first start, and
 * requests the runtime permissions it is missing. Its permission callback then chains into the
 * overlay-permission request for every request code except 100. SettingsFragment loads the
 * preference XML and binds click or change listeners by key. Several actions collect text in
 * dialogs and pass it to small static callback classes that hold the fragment. The static
 * permissionRequestTime is written by the fragment's contacts request and read by the activity's
 * result handler.
 */
package lucy.me;

import android.Manifest;
import android.app.ComponentCaller;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import call.intercept.NumberInfo;
import call.intercept.PhoneNumberHintUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.activities.ViewProfileActivity;
import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.app.ValueReportingSubsystem;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.company.WellknownManager;
import org.fenberex.norririx.messages.fcm.FcmHandler;
import org.fenberex.norririx.sms.DmaVerificationBySmsProvider;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.AutoStartCallback;
import org.fenberex.norririx.util.AutoStartHelper;
import org.fenberex.norririx.util.CallRedirectionRoleHelper;
import org.fenberex.norririx.util.CallScreeningRoleHelper;
import org.fenberex.norririx.util.CustomAppDataManager;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.ProfileLauncher;
import org.fenberex.norririx.util.RequestSendPrivateInfoHelper;
import org.fenberex.norririx.util.Utils;
import org.fenberex.norririx.util.XiaomiUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.profile.ProfileData;

import app.resources2.AdManager;
import app.resources2.LayoutRes;
import app.resources2.PushPayloadBuilder;
import app.resources2.ResourceIds;
import app.resources2.XmlRes;

import app.shell.BooleanConstants;

import solvoza.BlockListManager;
import solvoza.SpamListFiles;

/**
 * An example settings type activity showing how to start the call interception service and create
 * and interception profile.
 */
public class StartStopActivity extends AppCompatActivity {
    /**
     * Epoch-millisecond time of the latest READ_CONTACTS request. It is static so that the
     * fragment can write it and the activity's permission callback can read it. It stays 0 until
     * the first request.
     */
    public static long permissionRequestTime;
    /**
     * Stores the time and returns the same value, so a caller can record and use it in one
     * expression.
     */
    public static long recordPermissionRequestTime(long timeMillis){
        permissionRequestTime = timeMillis;
        return timeMillis;
    }
    /**
     * Permission request callback
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 100 is the READ_CONTACTS request code
        if(requestCode == 100) {
            // Only the first result is checked, because the request with code 100 asks for a
            // single permission. An empty results array, as when the request is interrupted,
            // produces no toast at all.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                String text = "Denied";
                long now = System.currentTimeMillis();
                // Example: a request stamped at 1000 ms and denied at 1050 ms gives 50, which is
                // under the 100 ms threshold, so the toast reads "Denied; Grant it manually" and
                // app settings open. A denial at 1500 ms gives 500, and only "Denied" is shown.
                long permissionRequestDuration = now - permissionRequestTime;
                // An almost immediate denial means no dialog was shown, so open the app settings
                if (permissionRequestDuration < 100){
                    // The suffix is appended before the toast is built, so the settings screen
                    // opens and the longer message appears together.
                    text +=  "; Grant it manually";
                    openAppSettings();
                }
                Toast.makeText(StartStopActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        }
        else {
            // Any other code, including 0 from requestMissingPermissions, moves on to the
            // overlay-permission step. This happens whether or not those permissions were granted.
            requestOverlayPermission();
        }
    }

    /**
     * Opens the system app-details page for this package, where the user can grant a permission by
     * hand once the runtime dialog is no longer offered.
     */
    public final void openAppSettings(){
        Intent settingsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:" URI from the package name. The null fragment leaves the URI with no
        // "#" part.
        Uri uri = Uri.fromParts("package",
                getPackageName(), null);
        settingsIntent.setData(uri);
        startActivity(settingsIntent);
    }

    /**
     * Adds the permission to neededList only when it is not granted and manifestList declares it.
     * Returns false exactly when it was added. Returns true when the permission is already
     * granted, is undeclared, or manifestList is null. Callers in this document ignore the result.
     */
    public final boolean addIfPermissionMissing(List<String> neededList, String permission, List<String> manifestList){
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
        {
            if (null != manifestList && manifestList.contains(permission)) {
                neededList.add(permission);
                return false;
            }
        }
        return true;
    }

    public boolean requestMissingPermissions() {

        List<String> neededPermissionList = new ArrayList<>();
        // Permissions declared in the manifest. A permission can be requested only if it is
        // declared, so each candidate below is filtered against this list.
        List listFromManifest = PermissionUtils.permissionsFromManifest(getApplicationContext());

        // Build-time flags in BooleanConstants decide which groups of phone, contact and SMS
        // permissions are requested at all.
        if (BooleanConstants.REQUEST_PHONE_PERMISSIONS) {
            addIfPermissionMissing(neededPermissionList, Manifest.permission.READ_PHONE_STATE, listFromManifest);
            addIfPermissionMissing(neededPermissionList, Manifest.permission.CALL_PHONE, listFromManifest);
            addIfPermissionMissing(neededPermissionList, Manifest.permission.PROCESS_OUTGOING_CALLS, listFromManifest);
        }

        if (BooleanConstants.REQUEST_CONTACT_PERMISSIONS) {
            addIfPermissionMissing(neededPermissionList, Manifest.permission.READ_CALL_LOG, listFromManifest);
        }
        if (BooleanConstants.REQUEST_SMS_PERMISSIONS) {
            addIfPermissionMissing(neededPermissionList, Manifest.permission.SEND_SMS, listFromManifest);
        }
        // On API 28 and above, ANSWER_PHONE_CALLS is added and READ_CALL_LOG is checked again.
        // READ_CALL_LOG is therefore requested on these versions even when the contact flag is
        // off. When both branches apply, it is added twice and appears twice in the request array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            addIfPermissionMissing(neededPermissionList, Manifest.permission.ANSWER_PHONE_CALLS, listFromManifest);
            addIfPermissionMissing(neededPermissionList, Manifest.permission.READ_CALL_LOG, listFromManifest);
        }
        // POST_NOTIFICATIONS exists as a runtime permission only from API 33, so older versions
        // skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            addIfPermissionMissing(neededPermissionList, Manifest.permission.POST_NOTIFICATIONS, listFromManifest);
        }
        // All missing permissions go out in one request with code 0, and the answer comes back
        // through onRequestPermissionsResult, which then asks for the overlay permission. The
        // method returns false while a request is pending and true when nothing is missing. In the
        // true case the overlay step is not reached from here.
        if(neededPermissionList.size() > 0){
            String[] permissionsToRequestArr = new String[neededPermissionList.size()];
            neededPermissionList.toArray(permissionsToRequestArr);
            ActivityCompat.requestPermissions(this, permissionsToRequestArr , 0);
            return false;
        }
        return true;
    }

    public void requestOverlayPermission() {
        // Opens the overlay settings page only when three conditions hold: the API level is 23 or
        // above, SYSTEM_ALERT_WINDOW is declared, and overlays are not yet allowed. Otherwise it
        // does nothing. onActivityResult acts only on code 101, so returning from the page with
        // code 251 triggers nothing here.
        List listFromManifest = PermissionUtils.permissionsFromManifest(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(listFromManifest.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                if (!Settings.canDrawOverlays(this)) {
                    // send user to the device settings
                    Intent myIntent =
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                    startActivityForResult(myIntent, 251);
                }
            }
        }
    }

    /**
     * Only request code 101 is handled, and only with RESULT_OK and non-null data. The data is
     * passed to PhoneNumberHintUtil, which extracts the chosen number, and that number is shown in
     * a toast. Every other code, such as the role and overlay requests, falls through to super
     * only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 ComponentCaller caller) {
        super.onActivityResult(requestCode, resultCode, data, caller);
        if (101 == requestCode) {
            if (RESULT_OK == resultCode) {
                if (data != null) {
                    String phone = PhoneNumberHintUtil.extractPhoneNumberHint(data, this);
                    Toast.makeText(this, "phone hint is: " + phone, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.settings_activity);
        // The fragment is added only on a first creation. After recreation the FragmentManager
        // restores the existing fragment, and adding it again would stack a second copy in the
        // same container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                .add(ResourceIds.settings, new SettingsFragment())
                .commit();
        }

        // From API 35, apps are drawn edge to edge. Setting fitsSystemWindows on the container
        // pads it so the preferences are not drawn under the system bars.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById(ResourceIds.settings).setFitsSystemWindows(true);
        }

        // Runs on every creation, including recreation after a configuration change. The boolean
        // result is not used.
        requestMissingPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaching in onStart and detaching in onStop ties the AdManager attachment to the period
        // when the activity is visible.
        AdManager.attach(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdManager.detach();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        /**
         * One listener is shared by the status, resume and stop actions. It shows either the
         * opted-in flag or the error code and details. requireContext throws IllegalStateException
         * if a result arrives after the fragment is detached.
         */
        public final DMAController.OnOptStatusListener optStatusListener = new DMAController.OnOptStatusListener() {
            @Override
            public void onStatus(boolean optedIn) {
                Toast.makeText(requireContext(), "interception status: " + optedIn, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int errorCode, String errorDetails) {
                Toast.makeText(requireContext(), "Err: " + errorCode + "; " + errorDetails, Toast.LENGTH_LONG).show();
            }
        };

        /**
         * Opens the number dialog empty and passes the entered text to SolvoZaCheckCallback.
         * Returning true marks the click as handled.
         */
        private boolean checkPhoneNumberInSolvoZa(Preference checkNumberPref) {
            showPhoneNumberDialog(false, new SolvoZaCheckCallback(SettingsFragment.this));
            return true;
        }

        /**
         * Callback given to PhoneNumberHintUtil. It shows the text only when chooseNumber is
         * false.
         */
        private void showResultToast(boolean chooseNumber, String text) {
            if (!chooseNumber) {
                Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Starts the hint flow on the host activity, with showResultToast as the status callback.
         */
        private boolean requestPhoneNumberHint(Preference requestHintPref) {
            PhoneNumberHintUtil.requestPhoneNumberHint(requireActivity(), this::showResultToast);
            return true;
        }

        /**
         * When READ_CONTACTS is missing, the time is stamped before the request with code 100.
         * This lets the activity measure how quickly a denial arrives. When the permission is
         * already granted, only a toast is shown.
         */
        private boolean requestReadContactsPermission(Preference requestHintPref) {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                recordPermissionRequestTime(System.currentTimeMillis());
                // request it
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_CONTACTS}, 100);
            } else {
                Toast.makeText(requireContext(), "READ_CONTACTS granted!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        /**
         * When the requirements are not met, the stored value under
         * KEY_OPEN_PROFILE_AFTER_CHECKING_DMA_REQUIREMENTS is trimmed, so a value of only spaces
         * counts as empty. A non-empty name opens LoadProfileActivity by class name with the name
         * in the "profile" extra.
         */
        private boolean checkDmaRequirements(Preference openProfileAfterCheckingDmaRequirementsPref) {
            boolean requirementsMet = PermissionUtils.areDmaRequirementsMet(requireContext());
            if (requirementsMet) {
                Toast.makeText(requireContext(), "All requirements are granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(requireContext(), "NOT all requirements are granted", Toast.LENGTH_SHORT).show();
                String profileName = new PreferencesHolder(requireContext()).getString("KEY_OPEN_PROFILE_AFTER_CHECKING_DMA_REQUIREMENTS", "").trim();
                if (!profileName.isEmpty()) {
                    Intent loadProfileIntent = new Intent();
                    loadProfileIntent.setClassName(requireContext(), "org.fenberex.norririx.activities.LoadProfileActivity");
                    loadProfileIntent.putExtra("profile", profileName);
                    requireContext().startActivity(loadProfileIntent);
                }
            }
            return true;
        }

        /**
         * Records approval once. Later clicks only report that it is already approved, and nothing
         * on this screen sets the value back to false.
         */
        private boolean acceptSendPrivateInfo(Preference acceptDisclosurePref) {
            Context context = requireContext();
            if (RequestSendPrivateInfoHelper.isSendPrivateInfoApproved(context)) {
                Toast.makeText(requireContext(), "Already approved!", Toast.LENGTH_SHORT).show();
            } else {
                RequestSendPrivateInfoHelper.setSendPrivateInfoValue(context, true);
                Toast.makeText(requireContext(), "Done! Thank you!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        /**
         * Gates the verified-number dialog behind the disclosure approval. The dialog is prefilled
         * with the stored number, and PhoneNumberCallback saves whatever is entered.
         */
        private boolean setVerifiedPhoneNumber(Preference verifiedPhoneNumberPref) {
            Context context = requireContext();
            if (RequestSendPrivateInfoHelper.isSendPrivateInfoApproved(context)) {
                showPhoneNumberDialog(true, new PhoneNumberCallback(SettingsFragment.this));
            } else {
                Toast.makeText(requireContext(), "Please accept the Prominent Disclosure first!" +
                    " Otherwise we want be able to share your phone number with DMA!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        /**
         * These three actions share optStatusListener, so each one reports through the same
         * onStatus and onError toasts.
         */
        private boolean checkInterceptingStatus(Preference interceptingStatusPref) {
            DMAController.checkInterceptingState(requireContext(), optStatusListener);
            return true;
        }

        private boolean resumeInterception(Preference optInPref) {
            DMAController.resumeIntercepting(requireContext(), optStatusListener);
            return true;
        }

        private boolean stopInterception(Preference optOutPref) {
            DMAController.stopIntercepting(requireContext(), optStatusListener);
            return true;
        }

        /**
         * Opens the profile-name dialog with push set to false, so the name goes straight to
         * ProfileLauncher.
         */
        private boolean openProfileNameDialog(Preference openProfilePref) {
            showProfileNameDialog(false);
            return true;
        }

        private boolean openCustomDataDialog(Preference setCustomDataPref) {
            showCustomDataDialog();
            return true;
        }

        private boolean openPushDataDialog(Preference setPushDataPref) {
            showPushDataDialog();
            return true;
        }

        /**
         * Opens the same profile-name dialog with push set to true, so the name is delivered
         * through the push-message path instead.
         */
        private boolean openProfileWithPushDialog(Preference openProfileWithPushPref) {
            showProfileNameDialog(true);
            return true;
        }

        /**
         * Calls the FCM token handler directly with a fixed test token and null as the third
         * argument. The outcome arrives in SubscribePushesCallback.
         */
        private boolean simulateSubscribeOnPushes(Preference simulateSubscribeOnPushesPref) {
            FcmHandler.onTokenReceived(
                requireContext(),
                "test_subscribe_push_token_by_stab_application",
                null,
                new SubscribePushesCallback(SettingsFragment.this)
            );
            return true;
        }

        /**
         * Change listener for the EditTextPreference. newUserUrl is the new text, and prefixing it
         * with "" turns null into the string "null". Returning true accepts the change, so the
         * preference saves it. The fetched profile is opened by ProfileViewCallback.
         */
        private boolean changeDmaJsonUrl(Preference dmaJsonUrlPref, Object newUserUrl) {
            Context context = requireContext();
            Toast.makeText(context, "url:" + newUserUrl, Toast.LENGTH_LONG).show();
            CompanyProfileManager manager = InjectingRef.getManager(getContext()).get(CompanyProfileManager.class);
            manager.fetchProfile("" + newUserUrl, new ProfileViewCallback(SettingsFragment.this, manager));
            return true;
        }

        private boolean forceUpdateProfiles(Preference forceUpdateProfilesPref) {
            BaseApplication.logInfo("FORCE_PHONE.ADDRESS: start forceUpdateProfiles");
            CompanyProfileManager manager = InjectingRef.getManager(getContext()).get(CompanyProfileManager.class);
            // Runs syncProfiles, with null and true as its arguments, through the manager's
            // execute method rather than directly inside the click handler.
            manager.execute(() -> manager.syncProfiles(null, true));
            return true;
        }

        private boolean forceWellknownUpdate(Preference forceWellknownUpdatePref) {
            BaseApplication.logInfo("FORCE_WellknownManager: start wellKnownManagerTrySendUpdate");
            // The lookup is typed as ValueReportingSubsystem. The null check skips triggerReport
            // when no WellknownManager instance is returned.
            ValueReportingSubsystem reporter = InjectingRef.getManager(getContext()).get(WellknownManager.class);
            if (reporter != null) {
                reporter.triggerReport(true);
            }
            return true;
        }

        /**
         * RoleManager exists only from API 29, so older versions only log. If the role is not
         * held, the system role dialog opens with code 464 on the activity. If it is held, the
         * default-apps settings open instead, where the user can change the holder.
         */
        private boolean requestCallRedirectionRole(Preference requestCallRedirectionRolePref) {
            BaseApplication.logInfo("REQUEST_CALL_REDIRECTION_ROLE: start ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(!CallRedirectionRoleHelper.onlyIsRoleHeld(requireActivity())){
                    Intent intent = requireActivity().getSystemService(RoleManager.class)
                        .createRequestRoleIntent("android.app.role.CALL_REDIRECTION");
                    requireActivity().startActivityForResult(intent, 464);
                } else {
                    BaseApplication.logInfo("no need to request CallRedirectionRole, opening default phone apps settings");
                    Utils.openDefaultAppsSettings(requireContext());
                }
            }else {
                BaseApplication.logInfo("Android version less then 10");
            }
            return true;
        }


        /**
         * Follows the same flow as the redirection role, with code 809. Here, creating and
         * launching the intent is wrapped in a try block, so any exception is logged and the click
         * still returns true.
         */
        private boolean requestCallScreeningRole(Preference requestCallScreeningRolePref) {
            BaseApplication.logInfo("DMA_REQUEST_CALL_SCREENING_ROLE: started");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if(!CallScreeningRoleHelper.onlyIsRoleHeld(requireActivity())){
                    try {
                        Intent intent = requireActivity().getSystemService(RoleManager.class)
                            .createRequestRoleIntent("android.app.role.CALL_SCREENING");
                        requireActivity().startActivityForResult(intent, 809);
                    } catch (Exception e) {
                        BaseApplication.logInfo("exception ex=" + e.getLocalizedMessage());
                    }
                } else {
                    BaseApplication.logInfo("CallScreeningRole is held, opening default phone apps settings");
                    Utils.openDefaultAppsSettings(requireContext());
                }
            }else {
                BaseApplication.logInfo("Android version less then 10");
            }
            return true;
        }

        /**
         * Applies an opt-in through BlockListManager using the application instance, then confirms
         * with a toast.
         */
        private boolean optInAllSolvoZa(Preference optInAllSolvoZaPref) {
            BlockListManager.setCategoryOptIn(InjectingRef.getApplicationInstance(requireContext()),"", true);
            Toast.makeText(requireContext(), "Done. Set ALL opt-in", Toast.LENGTH_SHORT).show();
            return true;
        }

        /**
         * Creates a XiaomiUtils for this context and runs its query for other permissions with the
         * flag set to true. The preference is shown only on devices where isXiaomi is true.
         */
        private boolean queryXiaomiPermissions(Preference xiaomiPref) {
            final XiaomiUtils xiaomiUtils = XiaomiUtils.newInstance(requireContext());
            xiaomiUtils.queryXiaomiOtherPermissions(requireContext(),true);
            return true;
        }

        /**
         * Asks UserDataManager for an update with the flag set to true, then confirms with a
         * toast.
         */
        private boolean updateSolvoZaData(Preference autoStartCheckingPref) {
            InjectingRef.getManager(requireContext()).get(UserDataManager.class).triggerUpdate(true);
            Toast.makeText(requireContext(), "Done. Phone.Update triggered!", Toast.LENGTH_SHORT).show();
            return true;
        }

        /**
         * A flag that is already set only adds a toast, and the autostart request is made on every
         * click. The local flag is then set and AutoStartHelper's has-ever-requested record is
         * cleared after each request.
         */
        private boolean requestAutoStart(Preference autoStartPref) {
            PreferencesHolder preferencesHolder = new PreferencesHolder(requireContext());
            if(preferencesHolder.getBoolean("STUB_AUTOSTART_WAS_REQUESTED",
                false)){
                Toast.makeText(requireContext(), "AutoStart was requested", Toast.LENGTH_SHORT).show();
            }
            AutoStartHelper.simpleRequestAutoStart(requireContext());
            preferencesHolder.putBoolean("STUB_AUTOSTART_WAS_REQUESTED", true);
            AutoStartHelper.clearHasEverRequested(requireContext());
            return true;
        }

        /**
         * Callback from the AutoStartHelper class that shows the result as a toast.
         */
        private static class AutoStartStatusCallback implements AutoStartCallback {

            /**
             * Kept so the toasts can use the fragment's context when the helper reports back.
             */
            StartStopActivity.SettingsFragment fragment;

            AutoStartStatusCallback(StartStopActivity.SettingsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onSuccess(boolean enabled) {
                Toast.makeText(fragment.requireContext(), "AutoStartEnabled = " + enabled, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Exception e) {
                Toast.makeText(fragment.requireContext(), "AutoStartEnabled error = " + e.toString(), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Looks up isAutoStartEnabled(Context, AutoStartCallback) by reflection, and setAccessible
         * allows it to be called even if it is not public. Any failure, whether a missing method,
         * an access problem or an exception thrown inside the method, is caught and shown as a
         * toast instead of crashing the click.
         */
        private boolean checkAutoStartEnabled(Preference autoStartCheckingPref) {
            try {
                Method isAutoStartEnabledMethod = AutoStartHelper.class.getDeclaredMethod("isAutoStartEnabled", Context.class, AutoStartCallback.class);
                isAutoStartEnabledMethod.setAccessible(true);
                AutoStartStatusCallback autoStartStatusCallback = new AutoStartStatusCallback(SettingsFragment.this);
                isAutoStartEnabledMethod.invoke(isAutoStartEnabledMethod, requireContext(), autoStartStatusCallback);
            } catch (Exception e) {
                Toast.makeText(requireContext(), "error call AutoStartEnabled = " + e.toString(), Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        /**
         * Builds a push payload for the profile name and passes it to the incoming-message
         * handler. This runs the push path locally without any message arriving from a server.
         */
        public final void sendProfileAsPush(String profileName) {
            String payload = PushPayloadBuilder.build(requireContext(), profileName);

            FcmHandler.onNewMessageReceived(requireContext(), payload);
        }

        /**
         * An empty input shows a toast and returns before dismiss, so the dialog stays open. Text
         * that is not valid JSON shows an error and closes the dialog, discarding the input. For
         * example, {"a":1} is stored through CustomAppDataManager, while abc gives "fix JSON
         * error!".
         */
        public final void showCustomDataDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView = inflater.inflate(LayoutRes.layout_fill_custom_data, null);
            builder.setView(dialogView);
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            EditText profileInput = dialogView.findViewById(ResourceIds.profileInput);
            View cancelButton = dialogView.findViewById(ResourceIds.btnCancel);
            View btnSet = dialogView.findViewById(ResourceIds.btnSet);

            cancelButton.setOnClickListener(v -> dialog.dismiss());

            btnSet.setOnClickListener(v -> {
                String customDataStr = profileInput.getText().toString();

                if (customDataStr.isEmpty()) {
                    Toast.makeText(requireContext(), "Please fill the custom data !", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(customDataStr);
                    CustomAppDataManager.setData(requireContext(), jsonObject);
                    Toast.makeText(requireContext(), "DONE!", Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    Toast.makeText(requireContext(), "fix JSON error!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            });

            dialog.show();
        }

        /**
         * The push flag picks the route: true sends the name through sendProfileAsPush, and false
         * opens it with ProfileLauncher. Unlike the custom-data dialog, an empty name still closes
         * the dialog after the toast.
         */
        public final void showProfileNameDialog(boolean push) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView = inflater.inflate(LayoutRes.layout_fill_profile_name_popup, null);
            builder.setView(dialogView);
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            EditText profileInput = dialogView.findViewById(ResourceIds.profileInput);
            View cancelButton = dialogView.findViewById(ResourceIds.btnCancel);
            View openButton = dialogView.findViewById(ResourceIds.btnOpen);

            cancelButton.setOnClickListener(v -> dialog.dismiss());

            openButton.setOnClickListener(v -> {
                String profileName = profileInput.getText().toString();

                if (profileName.isEmpty()) {
                    Toast.makeText(requireContext(), "Please fill a profile name !", Toast.LENGTH_SHORT).show();
                } else if (push) {
                    sendProfileAsPush(profileName);
                } else {
                    ProfileLauncher.open(requireContext(), profileName, false);
                }
                dialog.dismiss();
            });
            dialog.show();
        }

        /**
         * Reuses the custom-data layout and passes the raw text to the FCM message handler without
         * parsing it here. Any exception thrown during that call becomes "Incorrect data!". An
         * empty input keeps the dialog open, and every other path closes it.
         */
        public final void showPushDataDialog() {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView = inflater.inflate(LayoutRes.layout_fill_custom_data, null);
            builder.setView(dialogView);
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            EditText profileInput = dialogView.findViewById(ResourceIds.profileInput);
            View cancelButton = dialogView.findViewById(ResourceIds.btnCancel);
            View btnSet = dialogView.findViewById(ResourceIds.btnSet);

            cancelButton.setOnClickListener(v -> dialog.dismiss());

            btnSet.setOnClickListener(v -> {
                String pushDataStr = profileInput.getText().toString();

                if (pushDataStr.isEmpty()) {
                    Toast.makeText(requireContext(), "Please fill the push data !", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    FcmHandler.onNewMessageReceived(requireContext(), pushDataStr);
                    Toast.makeText(requireContext(), "DONE!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    BaseApplication.logInfo("Exception in data processing" + e);
                    Toast.makeText(requireContext(), "Incorrect data!", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            });

            dialog.show();
        }

        /**
         * Shared number-entry dialog for the spam check and the verified-number setting. The raw
         * text, which may be empty, goes to callback.onSucceed. An IllegalArgumentException from
         * the callback is shown as a toast, while other exception types propagate out of the
         * click. The dialog is dismissed after each Set.
         */
        public final void showPhoneNumberDialog(boolean prefillFromStorage, ITypedCallback<String> callback) {
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            LayoutInflater inflater = LayoutInflater.from(requireContext());
            View dialogView = inflater.inflate(LayoutRes.layout_fill_phonenumber_popup, null);
            builder.setView(dialogView);
            builder.setCancelable(true);

            AlertDialog dialog = builder.create();
            EditText phoneNumberInput = dialogView.findViewById(ResourceIds.phoneInput);
            View cancelButton = dialogView.findViewById(ResourceIds.btnCancel);
            View btnSet = dialogView.findViewById(ResourceIds.btnSet);

            // Prefills the field only in the verified-number flow, so the user edits the stored
            // value instead of retyping it.
            if (prefillFromStorage) {
                String presetNumber = DmaVerificationBySmsProvider.getVerifiedNumber(requireContext());
                phoneNumberInput.setText(presetNumber);
            }

            cancelButton.setOnClickListener(v -> dialog.dismiss());

            btnSet.setOnClickListener(v -> {
                String number = phoneNumberInput.getText().toString();
                try {
                    callback.onSucceed(number);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            });

            dialog.show();
        }

        /**
         * Finds each preference by key and attaches its handler. A null lookup skips that key, so
         * the XML can leave out any entry. All binding runs inside one try block, so an exception
         * stops the bindings that follow it and is shown as a toast.
         */
        public final void bindPreferences() {
            try {
                Context context = requireContext();
                // The autostart entries are made visible and bound only when AutoStartHelper
                // detects autostart support. The detection is queried once for each of the two
                // entries.
                if (AutoStartHelper.isAutoStartDetected(context)){
                    // Add an onClick listener to the preference button
                    Preference autoStartPref = findPreference("KEY_AUTOSTART");
                    if (autoStartPref != null) {
                        autoStartPref.setVisible(true);
                        autoStartPref.setOnPreferenceClickListener(this::requestAutoStart);
                    }
                }

                if (AutoStartHelper.isAutoStartDetected(context)){
                    // Add an onClick listener to the preference button
                    Preference autoStartCheckingPref = findPreference("KEY_AUTOSTART_CHECKING");
                    if (autoStartCheckingPref != null) {
                        autoStartCheckingPref.setVisible(true);
                        autoStartCheckingPref.setOnPreferenceClickListener(this::checkAutoStartEnabled);
                    }
                }

                if (XiaomiUtils.isXiaomi()){
                    // Add an onClick listener to the preference button
                    Preference xiaomiPref = findPreference("KEY_XIAOMI");
                    if (xiaomiPref != null) {
                        xiaomiPref.setVisible(true); // only for Xiaomi
                        xiaomiPref.setOnPreferenceClickListener(this::queryXiaomiPermissions);
                    }
                }

                Preference acceptDisclosurePref = findPreference("KEY_ACCEPT_DISCLOSURE");
                if (acceptDisclosurePref != null) {
                    acceptDisclosurePref.setOnPreferenceClickListener(this::acceptSendPrivateInfo);
                }

                Preference verifiedPhoneNumberPref = findPreference("KEY_SET_VERIFIED_PHONE_NUMBER");
                if (verifiedPhoneNumberPref != null) {
                    verifiedPhoneNumberPref.setOnPreferenceClickListener(this::setVerifiedPhoneNumber);
                }

                // Add an onClick listener to the preference button
                Preference interceptingStatusPref = findPreference("KEY_OPT_STATUS");
                // The status, opt-in and opt-out entries are made visible here, in addition to
                // having their handlers attached.
                if (interceptingStatusPref != null) {
                    interceptingStatusPref.setVisible(true);
                    interceptingStatusPref.setOnPreferenceClickListener(this::checkInterceptingStatus);
                }

                Preference optInPref = findPreference("KEY_OPT_IN");
                if (optInPref != null) {
                    optInPref.setVisible(true);
                    optInPref.setOnPreferenceClickListener(this::resumeInterception);
                }

                Preference optOutPref = findPreference("KEY_OPT_OUT");
                if (optOutPref != null) {
                    optOutPref.setVisible(true);
                    optOutPref.setOnPreferenceClickListener(this::stopInterception);
                }

                Preference openProfilePref = findPreference("KEY_OPEN_PROFILE");
                if (openProfilePref != null) {
                    openProfilePref.setOnPreferenceClickListener(this::openProfileNameDialog);
                }

                Preference setCustomDataPref = findPreference("KEY_SET_CUSTOM_DATA");
                if (setCustomDataPref != null) {
                    setCustomDataPref.setOnPreferenceClickListener(this::openCustomDataDialog);
                }

                Preference setPushDataPref = findPreference("KEY_SET_PUSH_DATA");
                if (setPushDataPref != null) {
                    setPushDataPref.setOnPreferenceClickListener(this::openPushDataDialog);
                }

                Preference openProfileWithPushPref = findPreference("KEY_OPEN_PROFILE_WITH_PUSH");
                if (openProfileWithPushPref != null) {
                    openProfileWithPushPref.setOnPreferenceClickListener(this::openProfileWithPushDialog);
                }

                Preference simulateSubscribeOnPushesPref = findPreference("KEY_SIMULATE_SUBSCRIBE_ON_PUSHES");
                if (simulateSubscribeOnPushesPref != null) {
                    simulateSubscribeOnPushesPref.setOnPreferenceClickListener(this::simulateSubscribeOnPushes);
                }

                Preference dmaJsonUrlPref = findPreference("DMA_JSON_URL");
                // The change listener is attached after a cast. If this key belonged to another
                // preference type, the ClassCastException would reach the outer catch, and every
                // binding after this one would be skipped.
                if (dmaJsonUrlPref != null) {
                    ((EditTextPreference) dmaJsonUrlPref).setOnPreferenceChangeListener(this::changeDmaJsonUrl);
                }

                /// FORCE_PHONE
                Preference forceUpdateProfilesPref = findPreference("KEY_FORCE_PHONE.ADDRESS");
                // The key contains a dot, so it must match the XML exactly for the lookup to
                // succeed.
                if (forceUpdateProfilesPref != null){
                    forceUpdateProfilesPref.setOnPreferenceClickListener(this::forceUpdateProfiles);
                }

                /// FORCE_WELLKNOWN
                Preference forceWellknownUpdatePref = findPreference("KEY_FORCE_wellknown_update");
                if (forceWellknownUpdatePref != null){
                    forceWellknownUpdatePref.setOnPreferenceClickListener(this::forceWellknownUpdate);
                }

                // Register click listener for DMA_REQUEST_CALL_REDIRECTION_ROLE
                Preference requestCallRedirectionRolePref = findPreference("DMA_REQUEST_CALL_REDIRECTION_ROLE");
                if (requestCallRedirectionRolePref != null){
                    requestCallRedirectionRolePref.setOnPreferenceClickListener(this::requestCallRedirectionRole);
                }
                // Register click listener for DMA_REQUEST_CALL_SCREENING_ROLE
                Preference requestCallScreeningRolePref = findPreference("DMA_REQUEST_CALL_SCREENING_ROLE");
                if (requestCallScreeningRolePref != null){
                    requestCallScreeningRolePref.setOnPreferenceClickListener(this::requestCallScreeningRole);
                }

                Preference optInAllSolvoZaPref = findPreference("KEY_SOLVOZA_OPTIN_ALL");
                if (optInAllSolvoZaPref != null){
                    optInAllSolvoZaPref.setOnPreferenceClickListener(this::optInAllSolvoZa);
                }

                // This entry gets only a summary provider, with no click handler.
                // SimpleSummaryProvider shows the current text as the summary.
                Preference outgoingSeqSearchPref =
                    findPreference("OWNER_PRIORITY_ORDER_OUTGOING");
                if (outgoingSeqSearchPref != null){
                    outgoingSeqSearchPref.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                }

                Preference updateSolvoZaPref = findPreference("KEY_UPDATE_SOLVOZA");
                if (updateSolvoZaPref != null) {
                    updateSolvoZaPref.setOnPreferenceClickListener(this::updateSolvoZaData);
                }

                Preference checkNumberPref = findPreference("KEY_IS_NUMBER_IN_SOLVOZA");
                if (checkNumberPref != null) {
                    checkNumberPref.setOnPreferenceClickListener(this::checkPhoneNumberInSolvoZa);
                }

                Preference requestHintPref = findPreference("KEY_PHONE_NUMBER_HINT_API");
                if (requestHintPref != null) {
                    requestHintPref.setOnPreferenceClickListener(this::requestPhoneNumberHint);
                }

                Preference requestReadContactsPref = findPreference("KEY_REQUEST_READ_CONTACTS");
                if (requestReadContactsPref != null) {
                    requestReadContactsPref.setOnPreferenceClickListener(this::requestReadContactsPermission);
                }

                Preference openProfileAfterCheckingDmaRequirementsPref = findPreference("KEY_OPEN_PROFILE_AFTER_CHECKING_DMA_REQUIREMENTS");
                if (openProfileAfterCheckingDmaRequirementsPref != null) {
                    // Shows the stored profile name as the summary. checkDmaRequirements reads the
                    // same key when the requirements are not met.
                    openProfileAfterCheckingDmaRequirementsPref.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                }

                Preference checkDmaRequirementsPref = findPreference("KEY_ARE_DMA_REQUIREMENTS_MET");
                if (checkDmaRequirementsPref != null) {
                    checkDmaRequirementsPref.setOnPreferenceClickListener(this::checkDmaRequirements);
                }

            } catch (Exception e) {
                Toast.makeText(requireContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The hierarchy must be inflated before bindPreferences runs, because findPreference
            // returns null until the preferences exist.
            setPreferencesFromResource(XmlRes.root_preferences, rootKey);

            bindPreferences();
        }

        /**
         * Reads the search budgets from the application preferences, with defaults of 200 overall
         * and 50 per round. It searches the custom-numbers file first, using ";" as the separator,
         * and falls back to the main file only when the first search returns null. For example, a
         * number missing from the custom file but present in the main file still reports "FOUND".
         */
        private static class SolvoZaCheckCallback extends ITypedCallback<String> {

            private final SettingsFragment fragment;

            public SolvoZaCheckCallback(SettingsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onSucceed(String value) {
                BaseApplication application = InjectingRef.getApplicationInstance(fragment.requireContext());
                long overallBudget = application.getPreferences().getLong("dma_binary_search_overall_budget", 200L);
                long roundBudget = application.getPreferences().getLong("dma_binary_search_round_budget", 50L);
                final NumberInfo numberInfo = SpamListFiles.searchInFile(new File(application.getFilesDir(), "dma_block_phone_custom_numbers.csv"), ";", value, roundBudget, overallBudget);

                final NumberInfo numberInfoCat = numberInfo == null ?
                    SpamListFiles.searchInFile(new File(application.getFilesDir(), "dma_block_phone_numbers.csv"), ";", value, roundBudget, overallBudget)
                    : numberInfo;
                Toast.makeText(fragment.requireContext(), value + " " + (numberInfoCat == null ? "NOT found" : "FOUND") + " in SpamBlocking", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Turns the result of the simulated push subscription into a toast. It holds the fragment
         * for requireContext.
         */
        private static class SubscribePushesCallback implements FcmHandler.OnSubscribePushesListener {

            private final SettingsFragment fragment;

            public SubscribePushesCallback(SettingsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onError() {
                Toast.makeText(fragment.requireContext(), "subscribe error!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                Toast.makeText(fragment.requireContext(), "subscribe success!", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Opens a fetched profile through ViewProfileActivity, passing the manager that fetched it
         * and the flag true.
         */
        private static class ProfileViewCallback extends ITypedCallback<ProfileData> {

            private final SettingsFragment fragment;
            private final CompanyProfileManager companyProfileManager;

            public ProfileViewCallback(SettingsFragment settingsFragment, CompanyProfileManager manager) {
                fragment = settingsFragment;
                companyProfileManager = manager;
            }

            @Override
            public void onSucceed(ProfileData value) {
                ViewProfileActivity.launchProfile(value, this.companyProfileManager, true);
            }
        }

        /**
         * Saves the entered text as the verified number. If setVerifiedNumber throws
         * IllegalArgumentException, the success toast is skipped and the dialog's catch shows the
         * message instead.
         */
        private static class PhoneNumberCallback extends ITypedCallback<String> {

            private final SettingsFragment fragment;

            public PhoneNumberCallback(SettingsFragment fragment) {
                this.fragment = fragment;
            }

            @Override
            public void onSucceed(String value) {
                DmaVerificationBySmsProvider.setVerifiedNumber(fragment.requireContext(), value);
                Toast.makeText(fragment.requireContext(), "Phone number was SET!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
