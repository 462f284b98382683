/*
 * Runs a first-launch introduction built on AppIntro2: one of two slide sets, picked in onCreate
 * by the SHOW_SMART_BUBBLES_TUTORIAL intent extra. While it runs, it can also wait for a referral
 * profile in the default shared preferences. onCreate registers a preference listener only if the
 * referrer was not processed yet. When the key changes, the profile name is read and held until a
 * ReferralListener is set through setReferralListener. onPageSelected sets the status bar color
 * and wizard mode for each page, and onDonePressed records the outcome and finishes.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroCustomLayoutFragment
import com.github.appintro.AppIntroFragment
import com.github.appintro.AppIntroPageTransformerType
import com.github.appintro.model.SliderPage

import app.profiles.SmartBubbleIntroFragment
import app.profiles.TelebankIntroFragment
import app.resources2.R
import app.ui3.CallUtils
import app.ui3.applySavedLocale
import app.ui3.isRtl

import dev.b3nedikt.restring.Restring

import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder

import dev.b3nedikt.viewpump.ViewPumpContextWrapper

class MyAppIntroActivity : AppIntro2() {

    private var tabletFlag = 0
    private var slideCount = 0
    private lateinit var preferences: SharedPreferences
    /**
     * True between registerPreferenceListener and unregisterPreferenceListener, so the 10-second
     * timeout only unregisters when no referrer key has arrived.
     */
    private var referrerListening = false
    private var detached = false

    interface ReferralListener {
        fun onProfileFound(profile: String)
    }

    private var referralListener: ReferralListener? = null
    private var showBubblesTutorial = false
    private var statusBarColors: ArrayList<Int>? = null
    private val tag = "MyAppIntroActivity"

    /**
     * Empty until a non-empty profile name is read from preferences, so notifyReferralProfile
     * sends nothing before then.
     */
    private var referralProfile = ""

    /**
     * Reacts only to the dma_referrerProcessed key. It unregisters at once, then reads
     * dma_referrer_profile one second later on the main thread. An empty or missing name is
     * dropped, and a found name is kept even when no listener is set yet.
     */
    private val preferenceListener = OnSharedPreferenceChangeListener { _, s ->
        BaseApplication.i("REFERRAL: $s")
        when (s) {
            "dma_referrerProcessed" -> {
                unregisterPreferenceListener()
                BaseApplication.i("REFERRAL key detected")
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    val profileName = preferences
                        .getString("dma_referrer_profile", "")
                    BaseApplication.i("REFERRAL profile name: $profileName")
                    if (!profileName.isNullOrEmpty()) {
                        referralProfile = profileName
                        referralListener?.let {
                            notifyReferralProfile()
                        }
                    }
                }, 1000)
            }
        }
    }

    /**
     * Called both when the profile arrives and when a listener is set, so the listener gets the
     * profile whichever comes first.
     */
    private fun notifyReferralProfile() {
        if (referralProfile.isNotEmpty())
            referralListener?.onProfileFound(referralProfile)
    }

    /**
     * The saved locale is applied first, then Restring and ViewPump wrap the result, so every
     * later resource lookup goes through the localized context.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = applySavedLocale(newBase)
        super.attachBaseContext(ViewPumpContextWrapper.wrap(Restring.wrapContext(context)))
    }

    override fun getResources(): Resources {
        // Wraps baseContext again on each call, so resources come from Restring's wrapper instead
        // of the plain activity resources.
        return Restring.wrapContext(baseContext).resources
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From this SDK level up, the background layout fits system windows and gets a solid
        // color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            findViewById<ConstraintLayout>(R.id.background).apply {
                fitsSystemWindows = true
                setBackgroundColor(ContextCompat.getColor(this@MyAppIntroActivity, R.color.card_background_blue))
            }
        }
        tabletFlag = isTablet()
        showStatusBar(true)

        setIndicatorColor(ContextCompat.getColor(this, R.color.btn_green_color), ContextCompat.getColor(this, R.color.color_bg_progress_page))

        // Only the presence of the extra matters; its value is never read.
        showBubblesTutorial = intent.hasExtra("SHOW_SMART_BUBBLES_TUTORIAL")

        if (showBubblesTutorial) {
            addFragmentSlide(
                AppIntroCustomLayoutFragment.newInstance(R.layout.layout_intro_new1)
            )
            addFragmentSlide(
                AppIntroCustomLayoutFragment.newInstance(R.layout.layout_intro_new2)
            )
            addFragmentSlide(
                AppIntroCustomLayoutFragment.newInstance(R.layout.layout_intro_new3)
            )
            addFragmentSlide(
                AppIntroCustomLayoutFragment.newInstance(R.layout.layout_intro_new4)
            )
            addFragmentSlide(
                AppIntroCustomLayoutFragment.newInstance(R.layout.layout_intro_new5)
            )
            // Each addFragmentSlide call above already increments slideCount, and this line sets
            // it to 5, matching the five slides.
            slideCount = 5
            // Call-source tracking runs only for the bubbles tutorial.
            handleCallSource()
        } else {
            addFragmentSlide(
                AppIntroFragment.newInstance(
                    SliderPage(
                        title = getString(R.string.dma_intro_service_setup),
                        description = getString(R.string.dma_intro_welcome),
                        imageDrawable = R.drawable.ic_dma_logo_vector,
                        titleTypeface = "OpenSans-Light.ttf",
                        descriptionTypeface = "OpenSans-Light.ttf",
                        backgroundDrawable = R.drawable.back_slide1
                    )
                )
            )
            addFragmentSlide(
                SmartBubbleIntroFragment.Factory.create(
                    SliderPage(
                        title = getString(R.string.dma_digital_assistant_bubble),
                        description = getString(R.string.dma_digital_assistant_description),
                        imageDrawable = R.drawable.ic_dma_logo_vector,
                        titleTypeface = "OpenSans-Light.ttf",
                        descriptionTypeface = "OpenSans-Light.ttf",
                        backgroundDrawable = R.drawable.back_slide2
                    )
                )
            )
            addFragmentSlide(
                TelebankIntroFragment.newInstance(
                    SliderPage(
                        title = getString(R.string.dma_how_does_it_work),
                        description = getString(R.string.dma_how_does_it_work_description),
                        imageDrawable = R.drawable.m_merged_1,
                        titleTypeface = "OpenSans-Light.ttf",
                        descriptionTypeface = "OpenSans-Light.ttf",
                        backgroundDrawable = R.drawable.back_slide3
                    )
                )
            )
            // One color resource per slide in the second branch, indexed by page position in
            // onPageSelected. For right-to-left layouts the list is reversed, so position 0 picks
            // intro_telecom_bg.
            statusBarColors = arrayListOf(
                R.color.status_bar_color,
                R.color.intro_bubbles_bg,
                R.color.intro_telecom_bg
            )
            if (isRtl(this)) {
                statusBarColors?.reverse()
            }
        }
        setTransformer(AppIntroPageTransformerType.Parallax())

        preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // No listener is registered once the referrer has been marked processed, so the referral
        // wait runs at most until that flag is stored.
        if (!preferences.getBoolean("dma_referrerProcessed", false))
            registerPreferenceListener()
    }

    private fun isTablet(): Int {
        // Returns 1 for a right-to-left layout and 0 otherwise, and that value is what
        // lastPageIndex checks.
        return if (isRtl(this)) 1 else 0
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The bubbles tutorial has no color list and always uses a transparent status bar.
        if (showBubblesTutorial) {
            setStatusBarColor(Color.TRANSPARENT)
        } else {
            statusBarColors?.let { statusBarColors ->
                val colorRes = statusBarColors[position]
                setStatusBarColor(ContextCompat.getColor(this, colorRes))
            }
        }
        // With three slides in left-to-right layout, lastPageIndex is 2, so page 2 leaves wizard
        // mode and disables skip. In right-to-left layout page 0 is treated as last.
        if (position == lastPageIndex()) {
            isWizardMode = false
            isSkipButtonEnabled = false
        } else {
            isWizardMode = true
        }
    }

    /**
     * Every slide goes through here so slideCount stays equal to the number of slides added.
     */
    fun addFragmentSlide(fragment: Fragment) {
        super.addSlide(fragment)
        slideCount++
    }

    // Index of the page that shows no wizard navigation; depends on the layout direction flag.
    private fun lastPageIndex(): Int {
        return if (tabletFlag == 0) {
            slideCount - 1
        } else {
            0
        }
    }

    private fun hideSystemUi() {
        val decorView = window.decorView
        // Hides the navigation bar with sticky immersive behavior, so swiping reveals it only for
        // a moment.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        // The tutorial path stores that the bubbles tutorial was shown and reports the click, then
        // finishes without setting a result. The other path returns RESULT_OK to the caller.
        if (showBubblesTutorial) {
            PreferencesHolder(this).putBoolean("WERE_SMART_BUBBLES_TUTORIAL_SHOWN", true)
            sendClickToGa("smart_bubble_tutorial_done")
            finish()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun applyImmersiveMode() {
        setImmersiveMode()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, since returning to the activity can bring the system bars
        // back.
        hideSystemUi()
    }

    private fun handleCallSource() {
        if (intent.hasExtra("CALL_SOURCE")) {
            val source = intent.getStringExtra("CALL_SOURCE")
            // Tracking is skipped when the extra is null or empty.
            if (!source.isNullOrEmpty()) {
                sendEventToGa("start", source)
            }
        }
    }

    private fun sendClickToGa(action: String) {
        // Any exception from tracking is logged and swallowed, so a failed event never blocks
        // onDonePressed from finishing.
        try {
            CallUtils.trackClick(applicationContext, tag, action)
        } catch (e: Exception) {
            Log.i(tag, "err sendClickToGa $action: ${e.localizedMessage}")
        }
    }

    private fun sendEventToGa(event: String, source: String) {
        try {
            CallUtils.trackAction(applicationContext, tag, event, source)
        } catch (e: Exception) {
            Log.i(tag, "sendEventToGA $event: $source: ${e.localizedMessage}")
        }
    }

    fun setReferralListener(listener: ReferralListener?) {
        // Ignored while detached is true. Otherwise, a profile that arrived earlier is delivered
        // to the new listener at once.
        if (!detached) {
            referralListener = listener
            listener?.let {
                notifyReferralProfile()
            }
        }
    }

    private fun unregisterPreferenceListener() {
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        // Clearing the flag makes the pending timeout a no-op.
        referrerListening = false
        BaseApplication.i("REFERRAL listener UNregistered")
    }

    /**
     * Needs preferences, which is assigned in onCreate, so it must not be called before onCreate
     * has run.
     */
    fun registerPreferenceListener() {
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
        BaseApplication.i("REFERRAL listener registered")
        referrerListening = true
        // Stop waiting for the referrer after a timeout.
        val handler = Handler(Looper.getMainLooper())
        // After 10 seconds without the referrer key, the listener is removed and the wait ends. If
        // the key arrived earlier, referrerListening is already false and nothing happens.
        handler.postDelayed({
            if (referrerListening) {
                unregisterPreferenceListener()
                BaseApplication.i("REFERRAL not found !!!")
            }
        }, 10000)
    }

    companion object

}
