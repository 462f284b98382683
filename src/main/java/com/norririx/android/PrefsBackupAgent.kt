/*
 * Registers the PhoneManager shared preferences file with Android backup under the key
 * PhoneManagerBackup, so it is saved and restored.
 */
package com.norririx.android

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

class PrefsBackupAgent : BackupAgentHelper() {
    override fun onCreate() {
        super.onCreate()

        addHelper("PhoneManagerBackup", SharedPreferencesBackupHelper(this, "PhoneManager"))
    }

    companion object
}
