package com.norririx.bus.dmaforbusiness.activities

import android.content.Context
import android.content.Intent
import com.farmerbb.notepad.activity.NoteEditActivity

/**
 * The launcher-flow activity that also hosts the notes page. A subclass that sends the user to a
 * system settings page marks it with setSettingsFlagPending(true); the next resume clears the mark
 * and calls onPendingSettingsReturned.
 */
abstract class NoteListAbstractActivity : LaunchAppActivity() {

    private var settingsFlagPending = false

    abstract fun onPendingSettingsReturned()

    fun setSettingsFlagPending(pending: Boolean) {
        settingsFlagPending = pending
    }

    /** Opens the note editor on a new, empty note. */
    fun openNewNote(context: Context) {
        context.startActivity(Intent(context, NoteEditActivity::class.java))
    }

    override fun onPreEmptiveOverlayDismissed() {
        onPendingSettingsReturned()
    }

    override fun onResume() {
        super.onResume()
        if (settingsFlagPending) {
            settingsFlagPending = false
            onPendingSettingsReturned()
        }
    }
}
