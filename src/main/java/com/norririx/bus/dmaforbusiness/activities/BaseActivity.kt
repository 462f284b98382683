/*
 * Shared base for the app's activities, handling locale, string resources, content setup, result
 * routing and Rx subscriptions. attachBaseContext applies the saved locale and then wraps the
 * context with Restring and ViewPump, and getResources always reads through Restring. onCreate
 * takes its content view from the subclass, colours the status bar for all activities except
 * LaunchAppActivity, and logs a start event. Subscriptions collect in one CompositeDisposable that
 * is cleared on destroy. onRestart recreates the activity once when the FORCE_RECREATE preference
 * is set.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.resources2.ColorResources
import app.ui3.applySavedLocale
import app.ui3.openSettingsPage
import app.ui3.openSmallBusinessOrAuthPage
import app.ui3.CallUtils
import dev.b3nedikt.restring.Restring
import dev.b3nedikt.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder

abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLogTag(): String

    /**
     * Created on first use. clear() disposes what it holds but keeps the container usable, so
     * subclasses such as AuthActivity can clear it in onStop and add to it again later.
     */
    val disposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clearDisposables() {
        disposables.clear()
    }

    fun sendClickToGa(label: String) {
        // Tracking failures are caught and logged, so analytics problems never reach the caller.
        try {
            CallUtils.trackClick(applicationContext, getLogTag(), label)
        } catch (e: Exception) {
            Log.i(getLogTag(), "err sendClickToGa $label: " + e.localizedMessage)
        }
    }

    fun sendEventToGa(action: String, label: String) {
        try {
            CallUtils.trackAction(applicationContext, getLogTag(), action, label)
        } catch (e: Exception) {
            Log.i(getLogTag(), "sendEventToGA $action: $label: " + e.localizedMessage)
        }
    }

    companion object {
        /**
         * Needs only a Context, so code without an activity can send events. The category is
         * always "Permission".
         */
        fun sendPermissionEvent(context: Context, action: String, label: String) {
            try {
                CallUtils.trackAction(context, "Permission", action, label)
            } catch (e: Exception) {
                Log.i("Permission", "sendEventToGA $action: " + label + ": " + e.localizedMessage)
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val context = applySavedLocale(newBase)
        // Order matters: the locale is applied first, then Restring wraps that context, and
        // ViewPump wraps the result as the outermost layer.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(Restring.wrapContext(context)))
    }

    override fun getResources(): Resources {
        // All resource lookups, including getString in subclasses, go through Restring so replaced
        // strings are used.
        return Restring.wrapContext(baseContext).resources
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Routing depends on the concrete activity. For LaunchAppActivity, 22 and 52 open the next
        // page only on RESULT_OK. 29 opens settings whenever
        // the flag extra is present, whatever the result code.
        when (this) {
            is LaunchAppActivity -> {
                when (requestCode) {
                    22 -> {
                        if (Activity.RESULT_OK == resultCode) {
                            openSmallBusinessOrAuthPage(this, data)
                        }
                    }

                    52 -> {
                        if (Activity.RESULT_OK == resultCode) {
                            openSmallBusinessOrAuthPage(this, data)
                        }
                    }

                    29 -> {
                        if (data != null && data.hasExtra("GO_TO_SMS_SETTINGS_FLAG")) {
                            openSettingsPage(this, replied = true)
                        }
                    }
                }
            }

            is SettingsActivity -> {
                if (requestCode == 52 && Activity.RESULT_OK == resultCode) {
                    openSmallBusinessOrAuthPage(this, data)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The subclass builds its views here. AuthActivity creates its binding in
        // createContentView, so the binding already exists when its own onCreate runs after
        // super.onCreate.
        setContentView(createContentView())

        if (this !is LaunchAppActivity) {
            applyStatusBarColor(this)
        }

        sendEventToGa("start", "onCreate")
    }

    abstract fun createContentView(): View?

    override fun onDestroy() {
        super.onDestroy()
        // Clears any subscriptions still pending when the activity is destroyed.
        clearDisposables()
    }

    override fun onRestart() {
        super.onRestart()
        val preferencesHolder = PreferencesHolder(this)

        // A SmallBusinessHomeActivity that is not the task root skips the check entirely and
        // leaves the flag for another activity to handle.
        if ((this is SmallBusinessHomeActivity) && !isTaskRoot) return

        if (preferencesHolder.getBoolean("FORCE_RECREATE", false)) {
            BaseApplication.i(getLogTag() + ": onRestart recreate")
            // The flag is removed before recreate, so one setting causes only one recreation.
            preferencesHolder.remove("FORCE_RECREATE")
            recreate()
        }
    }

    fun applyStatusBarColor(activity: Activity) {
        activity.window.setStatusBarColor(ContextCompat.getColor(activity, ColorResources.statusBarColor))
    }
}
