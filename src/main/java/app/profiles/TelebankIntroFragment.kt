/*
 * Intro slide that, once the host intro activity reports a referrer profile, shows a button for
 * opening that profile. The fragment is the activity's referral listener only while it is resumed.
 * Opening the profile registers application-wide lifecycle callbacks and starts a profile-loading
 * activity for result. While a ViewProfileActivity is stopped, a notification asks the user to
 * finish onboarding, and it is cancelled when that activity starts again. When the matching result
 * arrives, immersive mode is restored, the callbacks are removed and the notification is
 * cancelled. onDestroy also removes the callbacks.
 */
package app.profiles

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.NotificationCompat

import com.norririx.bus.dmaforbusiness.activities.MyAppIntroActivity
import com.norririx.bus.dmaforbusiness.activities.StartActivity
import com.github.appintro.AppIntroBaseFragment
import com.github.appintro.model.SliderPage

import org.fenberex.norririx.activities.ViewProfileActivity
import org.fenberex.norririx.util.Utils

import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources

import app.ui3.dpToPx
import app.ui3.logFragmentMessage
import app.ui3.showView
import app.ui3.withAppCompatActivity

class TelebankIntroFragment :
    AppIntroBaseFragment(),
    MyAppIntroActivity.ReferralListener {
    private val logTag = "TelebankIntroFragment"

    private lateinit var btnRefProfile: View
    private lateinit var tvDescription: TextView
    /**
     * Stays empty until onProfileFound runs, and openReferralProfile refuses to launch anything
     * while it is empty.
     */
    private var referrerProfileName = ""

    companion object {
        /**
         * Links the launch in openReferralProfile to the check in onActivityResult.
         */
        private const val OPEN_PROFILE_REQ_CODE = 56
        /**
         * The same id is used to post and to cancel, so cancelNotification removes exactly what
         * showNotification posted.
         */
        private const val COMPLETE_SETUP_NOTIFICATION_ID = 32

        fun newInstance(sliderPage: SliderPage): TelebankIntroFragment {
            val telebankIntroFragment = TelebankIntroFragment()
            // The slide content travels in the arguments bundle, which the framework restores when
            // the fragment is recreated.
            telebankIntroFragment.arguments = sliderPage.toBundle()
            return telebankIntroFragment
        }
    }

    override fun getLayoutId(): Int {
        return LayoutRes.fragment_intro_telebank
    }

    /**
     * Called through ReferralListener, which is registered only in onResume, after onViewCreated
     * has set the views that setupViews uses.
     */
    override fun onProfileFound(referrerProfileName: String) {
        this.referrerProfileName = referrerProfileName
        setupViews()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == OPEN_PROFILE_REQ_CODE) {
            // Acts only on the request code used in openReferralProfile. Removing the callbacks
            // stops further reminders.
            withAppCompatActivity<MyAppIntroActivity> {
                it.applyImmersiveMode()
                it.application.unregisterActivityLifecycleCallbacks(profileActivityCallbacks)
                cancelNotification()
            }
        }
    }

    /**
     * Only onActivityStarted and onActivityStopped act, and both react only to
     * ViewProfileActivity.
     */
    private val profileActivityCallbacks =
        object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(
                activity: Activity,
                savedInstanceState: Bundle?,
            ) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(
                activity: Activity,
                outState: Bundle,
            ) {
            }

            override fun onActivityStarted(activity: Activity) {
                if (activity is ViewProfileActivity) {
                    cancelNotification()
                }
            }

            override fun onActivityStopped(activity: Activity) {
                if (activity is ViewProfileActivity) {
                    // Posts the onboarding reminder when the user leaves the profile screen
                    // without returning a result.
                    showNotification(activity)
                }
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the callbacks in case the fragment is destroyed before the profile result
        // arrives.
        activity?.application?.unregisterActivityLifecycleCallbacks(profileActivityCallbacks)
    }

    override fun onPause() {
        super.onPause()
        withAppCompatActivity<MyAppIntroActivity> {
            // Cleared on pause, so onProfileFound cannot reach this fragment while it is not in
            // the foreground.
            it.setReferralListener(null)
        }
    }

    override fun onResume() {
        super.onResume()
        withAppCompatActivity<MyAppIntroActivity> {
            it.setReferralListener(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        btnRefProfile = view.findViewById(ResourceIds.btn_see_profile)
        tvDescription = view.findViewById(ResourceIds.description)
    }

    private fun cancelNotification() {
        val notificationManager = activity?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(COMPLETE_SETUP_NOTIFICATION_ID)
    }

    private fun showNotification(context: Context) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationTitle = context.getString(StringResources.app_will_not_work)
        val notificationText = context.getString(StringResources.click_to_finish_onboarding)

        // Built against the fixed info channel id, using the launcher bitmap as the large icon.
        val builder =
            NotificationCompat.Builder(
                context,
                "org.fenberex.norririx.app.info_channel",
            ).apply {
                setSmallIcon(DrawableIds.xiaomi_restriction_notification_small_icon)
                setLargeIcon(BitmapFactory.decodeResource(context.resources, DrawableIds.dma_norririx_ic_launcher))
                setContentTitle(notificationTitle)
                setContentText(notificationText)
                setColor(Color.rgb(4, 137, 209))
                // Tapping the notification dismisses it and opens StartActivity.
                setAutoCancel(true)
                val intent = Intent(context, StartActivity::class.java)
                // NEW_TASK together with CLEAR_TASK starts StartActivity as the root of a fresh
                // task and drops the existing activities.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                val pendingIntent =
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        Utils.getPendingIntentFlag(),
                    )
                setContentIntent(pendingIntent)
            }

        val notification = builder.build()
        manager.notify(COMPLETE_SETUP_NOTIFICATION_ID, notification)
    }

    private fun openReferralProfile() {
        if (referrerProfileName.isEmpty()) {
            logFragmentMessage("err: trying to launch empty profile name")
        } else {
            logFragmentMessage("Opening profile from referral link...")
            activity?.let { activity ->
                activity.application?.registerActivityLifecycleCallbacks(profileActivityCallbacks)
                val intent =
                    Intent().apply {
                        // The target is set by class name in the app's package, with the profile
                        // name passed as the "profile" extra.
                        setClassName(
                            activity,
                            "org.fenberex.norririx.activities.LoadProfileActivity",
                        )
                        putExtra("profile", referrerProfileName)
                    }
                // Uses the fragment's own startActivityForResult, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, OPEN_PROFILE_REQ_CODE)
            }
        }
    }

    private fun setupViews() {
        btnRefProfile.setOnClickListener { openReferralProfile() }
        showView(btnRefProfile)

        // Assumes the description sits in a LinearLayout. The 48dp top margin is converted to
        // pixels before it is set, so the text moves down below the button that is now shown.
        val params = tvDescription.layoutParams as LinearLayout.LayoutParams
        params.topMargin = dpToPx(48)
        tvDescription.layoutParams = params
    }
}
