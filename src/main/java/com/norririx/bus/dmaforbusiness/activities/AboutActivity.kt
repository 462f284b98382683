/*
 * Loads the inbox page with "#/page/about" appended to the incoming "url" extra. After one second,
 * it runs JavaScript that removes the page's home icon.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.os.Handler
import android.os.Looper
import org.fenberex.norririx.activities.InboxActivity
import org.fenberex.norririx.app.InjectingRef

class AboutActivity : InboxActivity() {
    override fun loadPage() {
        val url = intent.getStringExtra("url") +"#/page/about"
        // The extra is replaced before super.loadPage runs.
        intent.putExtra("url", url).toString()
        super.loadPage()
        scheduleHideHomeIcon()
    }

    private fun scheduleHideHomeIcon() {
        // The delayed removal is scheduled only when an application instance is available.
        if (InjectingRef.getApplicationInstance(this) != null) {
            val handler = Handler(Looper.getMainLooper())
            // Give the page time to load before removing its home button
            handler.postDelayed({ hideHomeIcon(this) }, 1000)
        }
    }

    private fun hideHomeIcon(activity: AboutActivity) {
        val webView = activity.webView
        // The script uses the page's global $ function to remove every element with the fa-home
        // class.
        webView.loadUrl("javascript:window.\$(\".fa-home\").remove()")
    }
}
