package com.norririx.bus.dmaforbusiness.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.fenberex.norririx.util.preferences.PreferencesHolder

/**
 * The launcher: reopens the tab the user was last on (the Assistant when it was, else Apps).
 */
class StartActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toAssistant = PreferencesHolder(this).getBoolean("lucy.me.START_DIGITAL_ASSISTANT", false)
        startActivity(Intent(this, if (toAssistant) DigitalAssistantActivity::class.java else ProfilesActivity::class.java))
        finish()
    }
}
