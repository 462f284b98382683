/*
 * Builds a settings screen from an XML preference resource and keeps its rows in sync with stored
 * values and system state. On creation it fills summaries recursively, attaches click and change
 * handlers, and shows the app version. While resumed it listens to the shared preferences: it logs
 * an analytics event for each changed key and reacts to the digital assistant switch and the two
 * SMS auto-reply toggles. onResume refreshes the assistant state, language, color scheme and
 * shortlink rows. The assistant's shown state combines a stored profile flag with the overlay
 * permission, and it is written into the switch while the change listener is detached.
 */
package com.norririx.bus.dmaforbusiness.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import app.dialog.IntentHelper;
import app.resources2.LayoutRes;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import app.resources2.XmlRes;
import app.ui3.CallUtils;
import app.ui3.ColorSchemeSettings;
import app.ui3.NotificationScreen;
import app.ui3.UtilsKt;

import com.norririx.android.custom.CustomSwitchPreference;

import java.util.Locale;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.DiscoveryManager;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.fenberex.norririx.webview.ProfilePlugin;
import org.fenberex.norririx.webview.UiPlugin;

public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Holds the assistant switch row, looked up by the same key as the SwitchPreference used
   * elsewhere. It stays null when the XML lacks that key, and every use checks for null.
   */
  public CustomSwitchPreference digitalAssistantSwitch;

  public SettingsFragment() {
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // The tree must be inflated before the next three calls, because each one looks preferences up
    // in it.
    setPreferencesFromResource(XmlRes.app_preferences, rootKey);
    Preference mainPreference = getPreferenceScreen();
    updateSummaries(mainPreference);
    bindPreferenceListeners();
    updateAppVersion();
  }

  /**
   * Walks the tree depth first. Groups such as screens and categories get no summary themselves;
   * only leaves reach updateSummary. For example, screen → category → list row sets the list row's
   * entry label as its summary.
   */
  public final void updateSummaries(Preference preference) {
    if (preference instanceof PreferenceGroup) {
      PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
      for (int idx = 0; idx < preferenceGroup.getPreferenceCount(); idx++) {
        Preference childPreference = preferenceGroup.getPreference(idx);
        updateSummaries(childPreference);
      }
    } else {
      updateSummary(preference);
    }
  }

  @Override
  public void onDisplayPreferenceDialog(Preference preference) {
    super.onDisplayPreferenceDialog(preference);
  }

  /**
   * new Handler() binds to the calling thread's Looper, so the click runs on that thread after the
   * delay. The try covers only the scheduling, so an exception thrown inside run is not caught
   * here. The "sms" row is looked up when the Runnable runs, and a missing row is only logged.
   */
  public void openSmsAutoReplySettings(long delayInMillis) {
    BaseApplication.i("start openSmsAutoReplySettings");
    try {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {

          Preference preference = findPreference("sms");
          if (preference != null) {
            preference.performClick();
            BaseApplication.i("openSmsAutoReplySettings: performClick on \"sms\" preference");
          } else {
            BaseApplication.i("openSmsAutoReplySettings: preference \"sms\" is null");
          }
        }
      }, delayInMillis);
    } catch (Exception e) {
      BaseApplication.i("openSmsAutoReplySettings: " + e.getLocalizedMessage());
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // PreferenceFragmentCompat.onCreate calls onCreatePreferences, so the tree already exists
    // after super.onCreate.
    digitalAssistantSwitch = (CustomSwitchPreference) findPreference(getString(StringResources.key_digital_assistant_switch));
  }

  @Override
  public void onPause() {
    super.onPause();
    // Listening only between onResume and onPause means changes made while paused are not handled
    // one by one; onResume re-reads the relevant state instead.
    getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    // These refreshes run after the listener is registered, so a value they persist, such as an
    // uncheck in updateSmsShortlinkPreferences, reaches onSharedPreferenceChanged.
    updateDigitalAssistantState();
    updateLanguageSelection();
    updateColorSchemeSelection();
    updateSmsShortlinkPreferences();
    updateShortlinkSummary();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
  }

  public final void initViews(View view) {
  }

  /**
   * Shows the "put shortlink in SMS" and "additional text" rows only when a business shortlink
   * exists and at least one auto-SMS toggle is on. For example, a non-empty link with missed=false
   * and answered=true shows both rows. Otherwise the checkbox is unchecked and stored as false,
   * and both rows are hidden. It returns early only when neither row is in the screen.
   */
  public final void updateSmsShortlinkPreferences() {
    CheckBoxPreference putInSmsShortlinkPref = (CheckBoxPreference) findPreference(getString(StringResources.key_put_in_sms_business_shortlink));
    Preference additionalTextPref = findPreference(getString(StringResources.key_sms_shortlink_additional_text));
    if (putInSmsShortlinkPref == null && additionalTextPref == null) return;

    String shortlink = UtilsKt.getBusinessShortLink(requireContext());
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
    boolean pushMissedClicked = sharedPreferences.getBoolean(getString(StringResources.key_sms_call_missed), false);
    boolean pushAnsClicked = sharedPreferences.getBoolean(getString(StringResources.key_sms_call_answered), false);
    if (!shortlink.isEmpty() && (pushMissedClicked || pushAnsClicked)) {
      putInSmsShortlinkPref.setVisible(true);
      additionalTextPref.setVisible(true);
    } else {
      putInSmsShortlinkPref.setChecked(false);
      putInSmsShortlinkPref.setVisible(false);
      additionalTextPref.setVisible(false);
    }
  }

  @Override
  public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
    // Every key is tracked, for example as "PreferenceChanged_" followed by the key.
    CallUtils.trackEvent(getContext(), getAnalyticsScreenName(), "PreferenceChanged_" + key);

    // The key is compared case-insensitively. The stored switch value is passed to
    // DigitalAssistantActivity. On API 23+, turning it on without overlay permission opens the
    // system overlay-permission screen for this package with request code 1.
    if (getString(StringResources.key_digital_assistant_switch).equalsIgnoreCase(key)) {
      SwitchPreference switchPreference = (SwitchPreference) findPreference(key);
      final Context applicationContext = getContext();
      if (switchPreference != null && applicationContext != null) {
        DigitalAssistantActivity.Companion.setAssistantEnabled(getContext(), switchPreference.isChecked());

        if (switchPreference.isChecked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          if (!Settings.canDrawOverlays(getContext())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
            startActivityForResult(intent, 1);
          }
        }
        if (digitalAssistantSwitch != null) {
          digitalAssistantSwitch.setSwitchOn(switchPreference.isChecked());
        }
      }
    } else if (getString(StringResources.key_sms_call_missed).equalsIgnoreCase(key) || getString(StringResources.key_sms_call_answered).equalsIgnoreCase(key)) {
      updateSmsShortlinkPreferences();
    }

    // Runs for every key after the branches above. For the assistant switch this leads to
    // updateDigitalAssistantState again, which shows the effective state without storing it.
    updateSummary(findPreference(key));
  }

  /**
   * Returning true marks the click as handled. onShareClicked returns false, which leaves the
   * preference's default click handling in place.
   */
  private boolean openTutorial(Preference preference) {
    Intent intent = new Intent(requireContext(), MyAppIntroActivity.class);
    intent.putExtra("SHOW_SMART_BUBBLES_TUTORIAL", true);
    intent.putExtra("CALL_SOURCE", NotificationScreen.settings.name());
    startActivity(intent);
    return true;
  }

  private boolean openFollowUs(Preference preference) {
    IntentHelper.openFollowUs(requireContext());
    return true;
  }

  private boolean rateApp(Preference preference) {
    IntentHelper.openPlayStore(requireContext(), requireContext().getPackageName());
    return true;
  }

  private boolean contactSupport(Preference preference) {
    IntentHelper.sendSupportEmail(requireContext(), "SettingsFragment", "support@mail.example");
    return true;
  }

  /**
   * Default SMS texts are cleared before the locale changes, while getString still returns the
   * old-language defaults that they are compared against. Returning true lets the ListPreference
   * store the new value.
   */
  private boolean onLanguageChanged(Preference preference, Object newValue) {
    if (getActivity() != null) {
      clearDefaultSmsTexts();
      UtilsKt.changeLocale(getActivity(), newValue.toString());
    }
    return true;
  }

  /**
   * Only a change to checked shows the dialog. The value is still accepted, so the Cancel button
   * later unchecks the row.
   */
  private boolean onWhatsappBusinessDefaultChanged(Preference preference, Object newValue) {
    if ((boolean) newValue) showWhatsappNotInstalledDialog((CheckBoxPreference) preference);
    return true;
  }

  /**
   * Applies the chosen value through ColorSchemeSettings, after a toast, and returns true so the
   * list stores it.
   */
  private boolean onColorSchemeChanged(Preference preference, Object newValue) {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      UtilsKt.showToast(activity, "Color scheme checked, test", false);
      String newColorScheme = newValue.toString();
      ColorSchemeSettings.Companion.setColorScheme(activity, newColorScheme);
    }
    return true;
  }

  /**
   * Logs the share action, then shares the card link built from the stored shortlink.
   */
  private boolean onShareClicked(Preference preference) {
    CallUtils.trackAction(getActivity(), UtilsKt.getBusinessName(requireContext()), "nav", "shareOtn");
    UtilsKt.shareBusinessCardLink(requireContext(), false, null, UtilsKt.getBusinessShortLink(requireContext()));
    return false;
  }

  /**
   * The click is reported only when the host activity is a BaseActivity.
   */
  private boolean openTutorialPage(Preference preference) {
    IntentHelper.openProfile(requireContext(), "DMA Tutorial");
    FragmentActivity activity = getActivity();
    if (activity != null && activity instanceof BaseActivity) {
      ((BaseActivity) activity).sendClickToGa("tutorial_page");
    }
    return true;
  }

  /**
   * Removes each stored answered or missed SMS text only when it equals the current locale's
   * default message, so a text the user edited is kept. Once removed, the key is read again as
   * absent. Any exception is logged, and the remaining step is skipped.
   */
  public final void clearDefaultSmsTexts() {
    try {
      PreferencesHolder preferencesHolder = new PreferencesHolder(PreferenceManager.getDefaultSharedPreferences(requireContext()));
      if (preferencesHolder.getString(getString(StringResources.key_sms_call_answered_text)).equals(getString(StringResources.preference_sms_call_answered_default_message))) {
        preferencesHolder.remove(getString(StringResources.key_sms_call_answered_text));
      }
      if (preferencesHolder.getString(getString(StringResources.key_sms_call_missed_text)).equals(getString(StringResources.preference_sms_call_missed_default_message))) {
        preferencesHolder.remove(getString(StringResources.key_sms_call_missed_text));
      }
    } catch (Exception e) {
      BaseApplication.i("clearEditTextPreferences: " + e.getLocalizedMessage());
    }
  }

  public static void uncheckPreference(CheckBoxPreference preference) {
    preference.setChecked(false);
  }

  /**
   * The uncheck runs 300 ms after dismissal, on the calling thread's Looper.
   */
  public static void dismissAndUncheck(AlertDialog dialog, CheckBoxPreference preference, View v) {
    dialog.dismiss();
    new Handler().postDelayed(() -> uncheckPreference(preference), 300);
  }

  private void setDigitalAssistantChecked(boolean value) {
    if (digitalAssistantSwitch != null) digitalAssistantSwitch.setSwitchOn(value);
  }

  /**
   * Does nothing when the WhatsApp Business package is installed. Otherwise it shows a yes/no
   * dialog from a layout. Cancel dismisses the dialog and unchecks the row; Install opens the
   * store listing and dismisses, leaving the row checked. Exceptions from inflating or building
   * the dialog are logged.
   */
  public final void showWhatsappNotInstalledDialog(CheckBoxPreference preference) {
    try {
      Context context = preference.getContext();
      if (!UiPlugin.isPackageInstalled(context, "com.whatsapp.w4b")) {
        View view = LayoutInflater.from(context).inflate(LayoutRes.layout_dialog_yes_no, null);

        AlertDialog mDialog = new AlertDialog.Builder(context).setView(view).create();

        TextView dialogQuestion = view.findViewById(ResourceIds.question);
        dialogQuestion.setText(StringResources.whatsapp_fb_isnt_installed);

        TextView negativeButton = view.findViewById(ResourceIds.btn_negative);
        negativeButton.setText(StringResources.cancel);
        negativeButton.setOnClickListener(v -> dismissAndUncheck(mDialog, preference, v));

        TextView positiveButton = view.findViewById(ResourceIds.btn_positive);
        positiveButton.setText(StringResources.install);
        positiveButton.setOnClickListener(v -> installWhatsappBusiness(context, mDialog, v));

        mDialog.show();

      }
    } catch (Exception e) {
      BaseApplication.i("checkWhatsappFb: " + e.getLocalizedMessage());
    }
  }

  /**
   * Opens the store page for the package named in showWhatsappNotInstalledDialog's check, then
   * closes the dialog.
   */
  public static void installWhatsappBusiness(Context context, AlertDialog mDialog, View v) {
    IntentHelper.openPlayStore(context, "com.whatsapp.w4b");
    mDialog.dismiss();
  }

  /**
   * The summary is the shortlink itself. bindPreferenceListeners makes the same row share that
   * link when clicked.
   */
  public final void updateShortlinkSummary() {
    Preference preference = findPreference(getString(StringResources.key_sms_business_shortlink));
    if (preference == null) return;
    String shortlink = UtilsKt.getBusinessShortLink(requireContext());
    // With an empty shortlink, setVisible receives false.
    preference.setSummary(shortlink);
    preference.setVisible(!shortlink.isEmpty());
  }

  /**
   * The id is stored in the fragment arguments under "page_id".
   */
  public static SettingsFragment newInstance(String id) {
    SettingsFragment fragment = new SettingsFragment();
    Bundle bundle = new Bundle();
    bundle.putString("page_id", id);
    fragment.setArguments(bundle);
    return fragment;
  }

  public final String getAnalyticsScreenName() {
    return "SettingsFragment";
  }

  /**
   * Each lookup is null-checked, so a key missing from the XML simply gets no handler. Click
   * listeners open screens or share, while change listeners react to a new value before it is
   * stored.
   */
  public final void bindPreferenceListeners() {
    Preference tutorial = findPreference(getString(StringResources.key_tutorial));
    if (tutorial != null) tutorial.setOnPreferenceClickListener(this::openTutorial);

    Preference followUs = findPreference(getString(StringResources.key_follow_us));
    if (followUs != null) followUs.setOnPreferenceClickListener(this::openFollowUs);

    Preference rateUs = findPreference(getString(StringResources.key_rate_us));
    if (rateUs != null) rateUs.setOnPreferenceClickListener(this::rateApp);

    Preference contactSupport = findPreference(getString(StringResources.key_support));
    if (contactSupport != null) contactSupport.setOnPreferenceClickListener(this::contactSupport);

    Preference language = findPreference(getString(StringResources.key_language));
    if (language != null) language.setOnPreferenceChangeListener(this::onLanguageChanged);

    Preference whatsAppBusinessDefault = findPreference(getString(StringResources.key_use_whatsapp_business_as_default));
    if (whatsAppBusinessDefault != null) whatsAppBusinessDefault.setOnPreferenceChangeListener(this::onWhatsappBusinessDefaultChanged);

    Preference colorScheme = findPreference(getString(StringResources.key_color_scheme));
    if (colorScheme != null) colorScheme.setOnPreferenceChangeListener(this::onColorSchemeChanged);

    Preference shareShortlinkButton = findPreference(getString(StringResources.key_sms_business_shortlink));
    if (shareShortlinkButton != null) shareShortlinkButton.setOnPreferenceClickListener(this::onShareClicked);

    Preference tutorialPage = findPreference(getString(StringResources.key_tutorial_page));
    if (tutorialPage != null) tutorialPage.setOnPreferenceClickListener(this::openTutorialPage);
  }

  /**
   * The summary is the app label, a space and the version name from the DiscoveryManager obtained
   * through InjectingRef. For example, a label "App" and a version "2.1" give "App 2.1".
   */
  public final void updateAppVersion() {
    Preference version = findPreference(getString(StringResources.key_app_version));
    if (version != null) {
      DiscoveryManager discoveryManager = InjectingRef.getManager(requireContext()).get(DiscoveryManager.class);
      String appVersionString = discoveryManager.getVersionName();
      version.setSummary(getString(StringResources.app_label) + " " + appVersionString);
    }
  }

  /**
   * Selects the first entry value that the stored scheme string contains, and no later entries are
   * checked. For example, a stored "dark" with entries ["light", "dark"] gives index 1. With no
   * match, the list keeps its current value.
   */
  public final void updateColorSchemeSelection() {
    Preference colorScheme = findPreference(getString(StringResources.key_color_scheme));
    if (colorScheme == null) return;
    String selectedColorScheme = String.valueOf(ColorSchemeSettings.Companion.getColorScheme(requireContext()));
    ListPreference colorSchemePreference = (ListPreference) colorScheme;
    CharSequence[] colorSchemes = colorSchemePreference.getEntryValues();
    for (int i = 0; i < colorSchemes.length; i++) {
      CharSequence colorScheme0 = colorSchemes[i];
      if (selectedColorScheme.contains(colorScheme0)) {
        colorSchemePreference.setValueIndex(i);
        break;
      }
    }
  }

  /**
   * Reads "dma_language" from the application preferences and falls back to the device language
   * when it is empty. It then selects the first entry value contained in that string; for example,
   * "en_US" selects an entry "en". The row is made visible on every resume.
   */
  public final void updateLanguageSelection() {
    Preference language = findPreference(getString(StringResources.key_language));
    if (language != null) {
      language.setVisible(true);
      String applicationLanguage = InjectingRef.getApplicationInstance(requireContext()).getPreferences().getString("dma_language", "");
      if (applicationLanguage.isEmpty()) applicationLanguage = Locale.getDefault().getLanguage();
      ListPreference languagePreference = (ListPreference) language;
      CharSequence[] entries = languagePreference.getEntryValues();
      for (int i = 0; i < entries.length; i++) {
        CharSequence codecString = entries[i];
        if (applicationLanguage.contains(codecString)) {
          languagePreference.setValueIndex(i);
          break;
        }
      }
    }
  }

  /**
   * Computes the assistant's shown state and enables or disables the five dependent checkboxes to
   * match. It runs from onResume, and through updateSummary also from onCreatePreferences and from
   * onSharedPreferenceChanged.
   */
  public final void updateDigitalAssistantState() {
    Preference digitalAssistant = findPreference(getString(StringResources.key_digital_assistant_switch));
    if (digitalAssistant == null) {
      return;
    }
    SwitchPreference switchPreference = (SwitchPreference) digitalAssistant;
    // A profile without the flag counts as activated.
    boolean isDigitalAssistantActivated = ProfilePlugin.loadPrefs(getContext(), "DMA Start").optBoolean("isDigitalAssistantActivated", true);
    // On API 23+ the overlay permission is also required. For example, flag true with permission
    // denied gives false. Below API 23 the flag alone decides.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (isDigitalAssistantActivated && Settings.canDrawOverlays(getContext())) {
        isDigitalAssistantActivated = true;
      } else {
        isDigitalAssistantActivated = false;
      }
    }

    CheckBoxPreference popMissedCallSettingPreference = (CheckBoxPreference) findPreference(getResources()
        .getString(StringResources.key_pop_missed_calls));
    CheckBoxPreference popShortConversationSettingPreference = (CheckBoxPreference) findPreference(getResources()
        .getString(StringResources.key_pop_short_conversation));

    CheckBoxPreference popCantReachSettingPreference = (CheckBoxPreference) findPreference(getResources()
        .getString(StringResources.key_pop_cant_reach));
    CheckBoxPreference popWhatsappBusinessSettingPreference = (CheckBoxPreference) findPreference(getResources()
        .getString(StringResources.key_use_whatsapp_business_as_default));
    CheckBoxPreference useCollapseCircleSettingPreference = (CheckBoxPreference) findPreference(getResources()
        .getString(StringResources.key_use_collapse_circle_view_animation));

    // Checkboxes missing from the screen are skipped inside setCheckBoxesEnabled.
    if (isDigitalAssistantActivated == false) {
      setCheckBoxesEnabled(false, popMissedCallSettingPreference, popCantReachSettingPreference, popShortConversationSettingPreference, popWhatsappBusinessSettingPreference, useCollapseCircleSettingPreference);
    } else {
      setCheckBoxesEnabled(true, popMissedCallSettingPreference, popCantReachSettingPreference, popShortConversationSettingPreference, popWhatsappBusinessSettingPreference, useCollapseCircleSettingPreference);
    }

    // Showing the effective state is not the user's choice: the listener is off meanwhile, so an
    // assistant switched on before the overlay permission is granted stays stored as on.
    SharedPreferences sharedPreferences = getPreferenceScreen().getSharedPreferences();
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    switchPreference.setChecked(isDigitalAssistantActivated);
    // Re-registering only when resumed keeps a call from onCreatePreferences, before onResume,
    // from registering early, and keeps a call after onPause from leaving a listener attached.
    if (isResumed()) sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    boolean isActivated = isDigitalAssistantActivated;
    // The custom switch is updated 300 ms later on this thread's Looper, with a copy of the value
    // because the lambda needs an effectively final variable.
    new Handler().postDelayed(
        () -> setDigitalAssistantChecked(isActivated),
        300
    );
  }

  /**
   * Null entries, which come from keys absent in the XML, are ignored.
   */
  public final void setCheckBoxesEnabled(boolean isEnabled, CheckBoxPreference... checkBoxes) {
    for (CheckBoxPreference checkBox : checkBoxes) {
      if (checkBox != null) {
        checkBox.setEnabled(isEnabled);
      }
    }
  }

  /**
   * onSharedPreferenceChanged may pass null for a key with no row; a null fails every instanceof
   * check, so nothing happens. A list row shows the label of its selected entry, which is null
   * when no value matches. A switch row triggers a refresh only for the assistant key. Checkboxes
   * and other types keep their summary.
   */
  public final void updateSummary(Preference p) {
    if (p instanceof ListPreference) {
      ListPreference listPreference = (ListPreference) p;
      p.setSummary(listPreference.getEntry());
    } else if (p instanceof EditTextPreference) {
      EditTextPreference editTextPreference = (EditTextPreference) p;
      // Preferences whose title text contains "password", in any case, show six asterisks instead of
      // the value.
      if (p.getTitle().toString().toLowerCase().contains("password")) {
        p.setSummary("******");
      } else {
        p.setSummary(editTextPreference.getText());
      }
    } else if (p instanceof SwitchPreference) {
      if (getString(StringResources.key_digital_assistant_switch).equalsIgnoreCase(p.getKey())) {
        updateDigitalAssistantState();
      }
    }
  }
}
