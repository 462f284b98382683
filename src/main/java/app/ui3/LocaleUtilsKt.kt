/*
 * Reads the language code saved under "dma_language" in the app's default shared preferences file.
 * That code is applied to a view's layout direction or to a context's locale, and the system
 * language is used when nothing is saved. getSavedLanguage returns null when no code is stored,
 * and its callers then leave the view or context unchanged.
 */
package app.ui3

import android.content.Context
import android.os.Build
import android.view.View
import androidx.core.text.TextUtilsCompat
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.LocaleHelper
import org.fenberex.norririx.util.preferences.PreferencesHolder
import java.util.Locale

fun applyLayoutDirection(context: Context, view: View) {
    // Runs only on API 27 and below; on newer versions the view's direction is left as is.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
        val code = getSavedLanguage(context)
        if (code != null) {
            val locale = Locale(code)
            view.layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(locale)
        }
    }
}


fun getSavedLanguage(context: Context): String? {
    return context.getSharedPreferences(
        context.packageName + "_preferences",
        Context.MODE_PRIVATE
    )
        .getString("dma_language", null)
}


fun getCurrentLanguage(context: Context?): String {
    var currentLang = getSystemLanguage()
    context?.let {
        try {
            // A read failure is logged and keeps the system language already assigned.
            currentLang = PreferencesHolder(it.getSharedPreferences(
                it.packageName + "_preferences",
                Context.MODE_PRIVATE
            )).getString("dma_language", getSystemLanguage())
        } catch(e: Exception) {
            BaseApplication.i("getCurrentLang2: " + e.localizedMessage);
        }
    }
    return currentLang
}

fun applySavedLocale(context: Context): Context {
    val code = getSavedLanguage(context)
    var updatedContext = context
    if (code != null) {
        updatedContext = LocaleHelper.setLocale(context, code)
    }
    return updatedContext
}

fun getSystemLanguage(): String {
    // Keeps the text of the default locale before the first underscore, so "en_US" gives "en" and
    // "fr" stays "fr".
    return Locale.getDefault().toString().split("_")[0]
}

fun isRtl(ctx: Context): Boolean {
    return ctx.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL;
}
