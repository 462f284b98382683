/*
 * Stores the chosen colour mode as a code string in the app's preferences and applies it to
 * AppCompat's default night mode. getColorScheme reads the stored code and returns Auto's code
 * when nothing is saved. setColorScheme writes the code before switching the night mode, so a
 * later read matches what was applied.
 */
package app.ui3

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.util.preferences.PreferencesHolder

class ColorSchemeSettings {

    /**
     * Each mode is known by its code string, and that string is what gets persisted.
     */
    enum class ColorMode(val code: String) {
        Auto("10"),
        Dark("20"),
        Light("30");
    }

    companion object {

        fun getColorScheme(context: Context) : String {
            val app = InjectingRef.getApplicationInstance(context )
            val preferences: PreferencesHolder = app.preferences

            return preferences.getString("DMA_COLOR_SCHEME_KEY", ColorMode.Auto.code)
        }

        fun setColorScheme(context: Context, targetColorScheme: String) {
            val app = InjectingRef.getApplicationInstance(context )
            val preferences: PreferencesHolder = app.preferences
            preferences.putString("DMA_COLOR_SCHEME_KEY", targetColorScheme)

            // Any code other than Light's or Dark's, including Auto's or an unknown string, falls
            // through to following the system setting.
            if(targetColorScheme == ColorMode.Light.code) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            } else
            if(targetColorScheme == ColorMode.Dark.code) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }
    }
}
