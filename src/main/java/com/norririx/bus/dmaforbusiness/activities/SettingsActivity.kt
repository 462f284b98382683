/*
 * Hosts SettingsFragment in pref_container below a row of tabs that jump to the other main pages,
 * and pauses or resumes ads with the activity. Tapping a nested preference screen pushes a new
 * SettingsFragment onto the back stack and sets skipNextBack, so the next back press pops that
 * fragment. Otherwise back opens the page of the activity named in the CALL_ACTIVITY_NAME extra.
 * An auto-reply request arrives as an intent extra. onCreate only records it, and onAttachFragment
 * acts on it once the fragment is attached.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import app.databinding.SettingsBinding
import app.resources2.AdManager
import app.resources2.ColorResources
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui3.applyLayoutDirection
import app.ui3.openDigitalAssistantPage
import app.ui3.openProfilesPage
import app.ui3.openSmallBusinessPage
import app.ui3.shareNorriRix
import app.ui3.updateDaBadge

class SettingsActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartScreenCallback,
    View.OnClickListener {

    val activityName = "SettingsActivity"
    val layoutId = LayoutRes.activity_settings

    /**
     * Set when a subscreen is pushed and cleared by the next back press, which then pops the
     * fragment back stack.
     */
    var skipNextBack = false
    // pendingAutoReplyNav is true if we need to open the auto reply settings page
    // when SettingsFragment attaches to the activity
    var pendingAutoReplyNav = false

    lateinit var binding: SettingsBinding

    override fun getLogTag() = activityName
    override fun createContentView(): View {
        binding = SettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * The key of the tapped screen goes in as ARG_PREFERENCE_ROOT and also serves as the fragment
     * tag. Adding the transaction to the back stack lets super.onBackPressed return to the parent
     * screen. Returning true tells the preference library that the navigation was handled here.
     */
    override fun onPreferenceStartScreen(
        caller: PreferenceFragmentCompat,
        pref: PreferenceScreen
    ): Boolean {
        // Instantiate the new Fragment
        val args = Bundle()
        val fragment = SettingsFragment.newInstance(getString(StringResources.preference_advanced_settings_subscreen))
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.key)
        fragment.arguments = args
        supportFragmentManager.beginTransaction().apply {
            replace(ResourceIds.pref_container, fragment, pref.key)
            addToBackStack(null)
            commit()
        }
        skipNextBack = true
        return true
    }

    /**
     * Marks the settings tab as current with the accent colour on its text and icon, and shows the
     * app tab in white.
     */
    fun setupTabs() {
        // Set on click listeners
        findViewById<View>(ResourceIds.tab_app).setOnClickListener(this)
        findViewById<View>(ResourceIds.tab_sb).setOnClickListener(this)
        findViewById<View>(ResourceIds.tab_da).setOnClickListener(this)
        // Set the default selection
        findViewById<TextView>(ResourceIds.tv_tab_app).setTextColor(
            ContextCompat.getColor(
                this,
                ColorResources.white
            )
        )
        findViewById<TextView>(ResourceIds.tv_tab_settings).setTextColor(
            ContextCompat.getColor(
                this,
                ColorResources.rate_stars_color
            )
        )

        ImageViewCompat.setImageTintList(
            findViewById(ResourceIds.iv_tab_app),
            ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.white))
        )

        ImageViewCompat.setImageTintList(
            findViewById(ResourceIds.iv_tab_settings),
            ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.rate_stars_color))
        )
    }

    /**
     * A missing or empty extra never matches. Otherwise the names must be equal exactly, and
     * callers pass simple class names.
     */
    fun isCalledFrom(callActivityName: String): Boolean {
        // read the calling activity name passed in the intent
        val callingActivityName = this.intent.getStringExtra("CALL_ACTIVITY_NAME")
        if (callingActivityName.isNullOrEmpty()) {
            return false
        }
        return (callingActivityName == callActivityName)
    }

    /**
     * Runs for every attached fragment, but only a SettingsFragment consumes the flag. Clearing it
     * keeps later subscreen fragments from opening auto-reply again.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (pendingAutoReplyNav && fragment is SettingsFragment) {
            // now safe to navigate
            fragment.openSmsAutoReplySettings(1000)
            pendingAutoReplyNav = false
        }
    }

    /**
     * Back presses are checked in this order: first a pending subscreen pop, then the calling
     * activity, then the default. The caller branches do not call super, so this activity is not
     * finished there. Instead the caller's page is opened with doFinishCurrentActivity set to
     * false.
     */
    override fun onBackPressed() {
        if (skipNextBack) {
            super.onBackPressed()
            skipNextBack = false
        } else if (isCalledFrom(DigitalAssistantActivity::class.java.simpleName)) {
            openDigitalAssistantPage(this, doFinishCurrentActivity = false)
        } else if (isCalledFrom(ProfilesActivity::class.java.simpleName)) {
            openProfilesPage(this, doFinishCurrentActivity = false)
        } else if (isCalledFrom(SmallBusinessHomeActivity::class.java.simpleName)) {
            openSmallBusinessPage(this, doFinishCurrentActivity = false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Clicks from any other view id are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.tab_app -> {
                // Open the App Page
                openProfilesPage(this)
            }

            ResourceIds.tab_da -> {
                // Open the DA Page
                openDigitalAssistantPage(this)
            }

            ResourceIds.tab_sb -> {
                // Open the Business Page
                openSmallBusinessPage(this, null, false)
            }
        }
    }

    /**
     * The View parameter is unused and is needed only for the method reference passed to
     * setOnClickListener.
     */
    private fun onShareClicked(@Suppress("UNUSED_PARAMETER") v: View) {
        shareNorriRix(this, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.fitsSystemWindows = true
        }
        // apply the layout direction to the main view
        applyLayoutDirection(this, findViewById(ResourceIds.preferences_main))
        // Display the fragment as the main content.
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the fragment itself, so adding it again
            // would create a duplicate. commit() is asynchronous, so the fragment attaches after
            // pendingAutoReplyNav is set below.
            supportFragmentManager
                .beginTransaction()
                .add(ResourceIds.pref_container, SettingsFragment())
                .commit()
        }

        setupTabs()
        updateDaBadge(this)
        // Only a fresh launch whose extra is true requests the auto-reply page, so a recreated
        // activity does not navigate there again.
        if (savedInstanceState == null && intent != null && intent.hasExtra("GO_TO_AUTO_REPLY_SETTINGS") &&
            intent.getBooleanExtra("GO_TO_AUTO_REPLY_SETTINGS", false)
        ) {
            pendingAutoReplyNav = true
        }
        findViewById<View>(ResourceIds.btn_share).setOnClickListener(::onShareClicked)
    }

    override fun onPause() {
        super.onPause()
        // AdManager is paused here and resumed in onResume, matching the activity lifecycle.
        AdManager.pause()
    }

    override fun onResume() {
        super.onResume()
        AdManager.resume(this)
    }
}
