/*
 * Shows a join form inside the inbox web page. Before the parent loads the form, it appends the
 * form route to the url extra, and a second later it injects script that removes the home icon.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.os.Handler
import android.os.Looper
import org.fenberex.norririx.activities.InboxActivity
import org.fenberex.norririx.app.InjectingRef

class JoinUsActivity : InboxActivity() {

    private fun hideHomeIcon() {
        webView.loadUrl("javascript:window.\$(\".fa-home\").remove()")
    }

    fun scheduleHomeIconRemoval() {
        if (InjectingRef.getApplicationInstance(this) != null) {
            // This runs only when the application instance lookup is non-null.
            Handler(Looper.getMainLooper()).postDelayed({ hideHomeIcon() }, 1000)
        }
    }

    override fun loadFormPage() {
        val url = intent.getStringExtra("url") + "#/page/form"
        intent.putExtra("url", url).toString()
        super.loadFormPage()

        scheduleHomeIconRemoval()
    }

}
