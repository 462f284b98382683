/*
 * Serves as a shortcut entry point: it records an analytics event, starts sharing the business
 * short link, and finishes without showing a screen.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.app.Activity
import android.os.Bundle
import app.ui3.getBusinessName
import app.ui3.getBusinessShortLink
import app.ui3.shareBusinessCardLink
import app.ui3.CallUtils
import org.fenberex.norririx.app.BaseApplication

class ShareSbShortLinkActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        BaseApplication.e("ShareSbShortLinkActivity onCreate")
        super.onCreate(savedInstanceState)
        try {
            CallUtils.trackAnalyticsWithTracker(this,
                getBusinessName(this), "nav", "shortcut")
            shareBusinessCardLink(this, true, null, getBusinessShortLink(this))
        } catch (e: Exception) {
            BaseApplication.e("exception executing $e")
        }
        // Runs even after a logged exception, so the activity never stays open.
        finish()
    }
}
