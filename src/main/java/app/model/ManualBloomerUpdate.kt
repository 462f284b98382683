/*
 * Limits manual updates per day: the constructor loads a stored date and count from preferences,
 * save writes them back, and needsUpdate compares them with today.
 */
package app.model

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONObject
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder

class ManualBloomerUpdate(val context: Context) {

    private val maxCount = 2

    private val dateKey = "MANUAL_BLOOMER_UPDATE_DATE"

    var today = SimpleDateFormat("dd-MM-yyyy").format(Date())
    var lastDate = ""
    var count = 0

    init {
        val oldDate = PreferencesHolder(context).getString(dateKey, "")
        // An empty or malformed stored string makes JSONObject throw, and the catch only logs it,
        // leaving lastDate empty and count 0, so needsUpdate returns true.
        try {
            val json = JSONObject(oldDate)
            lastDate = json.optString("date", "")
            count = json.optInt("count", 0)

        } catch (e: Exception) {
            BaseApplication.i("ManualBloomerUpdate: init error: ${e.localizedMessage}")
        }
    }

    fun save() {
        val json = JSONObject()
        json.put("date", today)
        // The same day increments the count and a new day restarts it at 0; a stored count of 1
        // today saves 2, which no longer passes the count < maxCount check.
        json.put("count", if (lastDate == today) count + 1 else 0)

        PreferencesHolder(context).putString(dateKey, json.toString())
    }

    fun needsUpdate(): Boolean {
        return lastDate != today || count < maxCount
    }
}
