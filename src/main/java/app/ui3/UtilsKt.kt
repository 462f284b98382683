/*
 * Gathers top-level helpers used across the app's activities and fragments: screen navigation with
 * click tracking, WhatsApp and system-chooser sharing, auth token and business short link storage,
 * Glide image loading, phone number classification, overlay window parameters, toasts and view
 * visibility. State is shared through PreferencesHolder under AUTH_TOKEN,
 * SMALL_BUSINESS_SHORT_LINK and SMALL_BUSINESS_NAME: isLoggedIn reads the token to route
 * openSmallBusinessOrAuthPage, and saveBusinessShortLink keeps the launcher share shortcut in step
 * with the stored link. The profiles, assistant and settings helpers all end in launchAndFinish,
 * which sets the launch flags and passes on the caller's tag. The three WhatsApp helpers read the
 * same preference to choose between the regular and Business apps.
 */
@file:JvmName("UtilsKt")

package app.ui3

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.res.Resources
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norririx.bus.dmaforbusiness.activities.AuthActivity
import com.norririx.bus.dmaforbusiness.activities.BaseActivity
import com.norririx.bus.dmaforbusiness.activities.DigitalAssistantActivity
import com.norririx.bus.dmaforbusiness.activities.ProfilesActivity
import com.norririx.bus.dmaforbusiness.activities.SettingsActivity
import com.norririx.bus.dmaforbusiness.activities.ShareSbShortLinkActivity
import com.norririx.bus.dmaforbusiness.activities.SmallBusinessHomeActivity
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.locale.LocaleManager
import app.dialog.IntentHelper
import app.resources2.DrawableIds
import app.resources2.StringResources
import app.transition.TransitionUtils
import java.io.IOException
import java.util.Locale
import org.json.JSONException
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.util.preferences.PreferencesHolder
import org.fenberex.norririx.webview.ProfilePlugin
import org.fenberex.norririx.webview.UiPlugin

/**
 * Opens the profiles screen through launchAndFinish, so the target gets CLEAR_TOP|NEW_TASK and the
 * caller is finished unless doFinishCurrentActivity is false. When track is true, the click is
 * tracked under the caller's log tag before the launch.
 */
internal fun openProfilesPage(activity: BaseActivity, track: Boolean = true, doFinishCurrentActivity: Boolean = true) {
    val intent = Intent(activity, ProfilesActivity::class.java)
    if (track) {
        CallUtils.trackClick(activity, activity.getLogTag(), "to_Profiles_tab")
    }
    activity.launchAndFinish(intent, doFinishCurrentActivity)
}

/**
 * Same flow as openProfilesPage, but it targets the digital assistant screen and tracks the click
 * as "to_DA_tab".
 */
internal fun openDigitalAssistantPage(activity: BaseActivity, track: Boolean = true, doFinishCurrentActivity: Boolean = true) {
    val intent = Intent(activity, DigitalAssistantActivity::class.java)
    if (track) {
        CallUtils.trackClick(activity, activity.getLogTag(), "to_DA_tab")
    }
    activity.launchAndFinish(intent, doFinishCurrentActivity)
}

/**
 * Never finishes the caller: openSmallBusinessPage is called with its default
 * doFinishCurrentActivity of false, and openAuthPage never finishes. newTask is passed to both
 * branches, where it only selects the launch call or the request code.
 */
internal fun openSmallBusinessOrAuthPage(activity: BaseActivity, intent: Intent? = null, newTask: Boolean = true, track: Boolean = true) {
    val tag: String
    // Any non-empty AUTH_TOKEN counts as logged in, so after clearAuthToken this routes to the
    // auth page. The tracked tag names whichever page was actually opened.
    if (isLoggedIn(activity)) {
        openSmallBusinessPage(activity, intent, newTask)
        tag = "to_SB_tab"
    } else {
        activity.openAuthPage(newTask)
        tag = "to_Auth_tab"
    }
    if (track) {
        CallUtils.trackClick(activity, activity.getLogTag(), tag)
    }
}

/**
 * Always finishes the caller, because launchAndFinish is called with its default doFinish. With
 * replied true, the settings screen receives GO_TO_AUTO_REPLY_SETTINGS set to true.
 */
internal fun openSettingsPage(activity: BaseActivity, replied: Boolean = false, track: Boolean = true) {
    val intent = Intent(activity, SettingsActivity::class.java)
    if (replied) {
        intent.putExtra("GO_TO_AUTO_REPLY_SETTINGS", true)
    }
    if (track) {
        CallUtils.trackClick(activity, activity.getLogTag(), "to_Settings_tab")
    }
    activity.launchAndFinish(intent)
}

/**
 * Only EMAIL and PHONE extras are copied, and only when present. The current activity stays
 * unless doFinishCurrentActivity.
 */
internal fun openSmallBusinessPage(activity: BaseActivity, intent: Intent? = null, newTask: Boolean = true, doFinishCurrentActivity: Boolean = false) = activity.run {
    BaseApplication.i("openSmallBusinessPage")
    val smallBusinessPageIntent = Intent(this, SmallBusinessHomeActivity::class.java)
    intent?.apply {
        if (hasExtra("EMAIL")) {
            smallBusinessPageIntent.putExtra("EMAIL", getStringExtra("EMAIL"))
        }
        if (hasExtra("PHONE")) {
            smallBusinessPageIntent.putExtra("PHONE", getStringExtra("PHONE"))
        }
    }
    // Despite its name, newTask adds no intent flag here. It only chooses startActivityForResult
    // with request code 29 over a plain startActivity, so only the first path reports back to the
    // caller's onActivityResult.
    if (newTask) {
        startActivityForResult(smallBusinessPageIntent, 29)
    } else {
        startActivity(smallBusinessPageIntent)
    }
    if (doFinishCurrentActivity) {
        finish()
    }
}

/**
 * CLEAR_TOP|NEW_TASK reuses an existing instance of the target and drops activities above it.
 * Finishing afterwards (unless doFinish is false) takes the caller off the back stack.
 */
private fun BaseActivity.launchAndFinish(intent: Intent, doFinish: Boolean = true) {
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_NEW_TASK))
    // The target can read the caller's log tag from CALL_ACTIVITY_NAME. Finishing comes after
    // startActivity, so the new screen has already been requested when the caller goes away.
    intent.putExtra("CALL_ACTIVITY_NAME", getLogTag())
    startActivity(intent)
    if (doFinish) {
        finish()
    }
}

/**
 * Inline with a crossinline callback, so the lambda is inlined but cannot return from the calling
 * function. The callback runs after every path, including when launching WhatsApp or the Play
 * Store threw. Callers therefore cannot use it to learn whether anything opened.
 */
inline fun openWhatsApp(
    context: Context,
    tag: String,
    phone: String,
    newTask: Boolean,
    crossinline callback: () -> Unit
) {

    BaseApplication.i("$tag: openWhatsApp -> $phone")

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    // This preference decides which WhatsApp package is preferred. Its default of false means the
    // regular app.
    val defaultKey = context.getString(StringResources.key_use_whatsapp_business_as_default)
    val whatsAppBusinessAsDefault = preferences.getBoolean(defaultKey, false)

    val whatsAppInstalled = UiPlugin.isPackageInstalled(context, "com.whatsapp")
    val whatsAppBusinessInstalled = UiPlugin.isPackageInstalled(context, "com.whatsapp.w4b")

    val default = if (whatsAppBusinessAsDefault) "com.whatsapp.w4b" else "com.whatsapp"
    val installed = whatsAppInstalled || whatsAppBusinessInstalled
    val targetPackage = when {
        whatsAppBusinessAsDefault && whatsAppBusinessInstalled -> "com.whatsapp.w4b"
        !whatsAppBusinessAsDefault && whatsAppInstalled -> "com.whatsapp"
        else -> default
    }

    if (installed) {
        try {
            with(Intent(Intent.ACTION_VIEW)) {
                `package` = targetPackage
                // The phone is URL-encoded and sent as both phone and abid with an empty text. For
                // example, "+1 555" becomes "%2B1%20555".
                data = Uri.parse("whatsapp://send?text=&phone=${Uri.encode(phone)}&abid=${Uri.encode(phone)}")
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(this)
            }
        } catch (e: Throwable) {
            BaseApplication.i("$tag: Exception in try send whatsapp: $e")
        }
    } else try {
        IntentHelper.openPlayStore(context, targetPackage)
    } catch (e: Exception) {
        BaseApplication.i("openWhatsApp: err in Launch system intent ${e.localizedMessage}")
    }

    callback()
}

/**
 * Both values are written before the shortcut is touched. An empty link removes every dynamic
 * shortcut of the app, while any other link publishes the single share shortcut again, so the
 * launcher shortcut follows the stored link.
 */
internal fun saveBusinessShortLink(ctx: Context, smBusinessName: String, shortLink: String) {
    PreferencesHolder(ctx).apply {
        putString("SMALL_BUSINESS_SHORT_LINK", shortLink)
        putString("SMALL_BUSINESS_NAME", smBusinessName)
    }
    BaseApplication.i("putBusinessShortLink done")
    if (shortLink.isEmpty()) {
        removeShortcuts(ctx)
    } else {
        createShareShortcut(ctx)
    }
}

/** Shows the drawable in the view when it is an ImageView; other views and null are left alone. */
internal fun setDrawableIcon(context: Context, resId: Int, view: View?) {
    (view as? ImageView)?.setImageDrawable(ContextCompat.getDrawable(context, resId))
}

internal fun setViewBackgroundRes(context: Context, bgRes: Int, view: View) {
    // -1 is the "no background" value: it clears the background instead of being looked up as a
    // resource id. Other ids resolve against the context's theme.
    if (bgRes == -1) {
        view.background = null
        return
    }
    view.background = ResourcesCompat.getDrawable(context.resources, bgRes, context.theme)
}

internal fun changeLocale(activity: Activity, lang: String) {
    // The whole Locale is compared with the current default. When they are equal nothing happens
    // at all, not even persisting the language.
    val locale = Locale(lang)
    if (Locale.getDefault() != locale) {
        LocaleManager.applyLocale(locale)
        val app = InjectingRef.getApplicationInstance(activity)
        val prefs = ProfilePlugin.loadPrefs(activity, "DMA Start")
        // A JSONException from put is only printed, so savePrefs still writes the loaded prefs,
        // with or without the new lang.
        try {
            prefs.put("lang", lang)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        ProfilePlugin.savePrefs(activity, "DMA Start", prefs)
        // The application instance may be null. In that case dma_language and FLAG_LANG_CHANGED
        // are not stored, but the activity is still recreated.
        app?.apply {
            preferences.putString("dma_language", lang)
            preferences.putBoolean("FLAG_LANG_CHANGED", true)
        }
        BaseApplication.i("Settings: Locale lang setted: $lang")
        val contentView = activity.window.decorView.findViewById<View>(android.R.id.content)
        TransitionUtils.beginTransition(contentView)
        // recreate rebuilds the activity, so its views are inflated again with the locale applied
        // above.
        activity.recreate()
    }
}

internal fun setPhotoFromUri(context: Context, uri: Uri?, view: ImageView?) {
    // A null uri or view makes this a no-op. MediaStore decodes the image at full size on the
    // calling thread. An IOException is logged and leaves the view unchanged.
    if (uri != null && view != null) {
        try {
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            if (bitmap != null) {
                val res = context.resources
                val rounded = RoundedBitmapDrawableFactory.create(res, bitmap)
                rounded.apply {
                    isCircular = true
                    // The radius is half the longer side, so a 400x300 bitmap gives 200f. The
                    // drawable is set on the view inside apply, after both properties.
                    cornerRadius = Math.max(bitmap.width, bitmap.height) / 2.0f
                    view.setImageDrawable(rounded)
                }
            }
        } catch (e: IOException) {
            BaseApplication.i("setPhoto: $e")
        }

    }
}

/**
 * Unlike setPhotoFromUri, the arguments are non-null and the radius comes from the caller. The
 * drawable is still marked circular before that radius is applied.
 */
internal fun setPhotoWithCorners(ctx: Context, photoUri: Uri, imageView: ImageView, cornerRadius: Float) {
    try {
        val bitmap = MediaStore.Images.Media.getBitmap(ctx.contentResolver, photoUri)
        if (bitmap != null) {
            val res = ctx.resources
            val rounded = RoundedBitmapDrawableFactory.create(res, bitmap)
            rounded.apply {
                isCircular = true
                setCornerRadius(cornerRadius)
            }
            imageView.setImageDrawable(rounded)
        }
    } catch (e: IOException) {
        Log.d("setPhotoWithCorners", e.localizedMessage ?: e.toString())
    }
}

internal fun shareBusinessCardLink(context: Context, newTask: Boolean, phone: String?, shortLink: String?) {
    BaseApplication.i("shareBusinessCardLink start")
    // A null or empty link logs and returns before any preference or package lookup, so nothing is
    // shown to the user.
    if (shortLink == null || shortLink.isEmpty()) {
        BaseApplication.i("shareBusinessCardLink: err -> link isNullOrEmpty")
        return
    }

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    val defaultKey = context.getString(StringResources.key_use_whatsapp_business_as_default)
    val whatsAppBusinessAsDefault = preferences.getBoolean(defaultKey, false)

    val default = if (whatsAppBusinessAsDefault) "com.whatsapp.w4b" else "com.whatsapp"
    val whatsAppInstalled = UiPlugin.isPackageInstalled(context, "com.whatsapp")
    val whatsAppBusinessInstalled = UiPlugin.isPackageInstalled(context, "com.whatsapp.w4b")

    if (whatsAppInstalled || whatsAppBusinessInstalled) {
        // Falls back to the other WhatsApp app when the preferred one is missing
        val targetPackage = when {
            whatsAppBusinessAsDefault && !whatsAppBusinessInstalled -> "com.whatsapp"
            // Trace: with the preference on and only com.whatsapp installed, the first branch
            // gives com.whatsapp. With the preference off and only the Business app installed, the
            // else branch gives com.whatsapp.w4b. Checked case by case, the chosen package is
            // always one that is installed.
            !whatsAppBusinessAsDefault && whatsAppInstalled -> "com.whatsapp"
            else -> "com.whatsapp.w4b"
        }
        try {
            with(Intent(Intent.ACTION_VIEW)) {
                if (newTask) {
                    // flags is assigned rather than added, so NEW_TASK replaces any earlier flags.
                    // With newTask false the intent carries no flags.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                setPackage(targetPackage)
                // The message comes from business_link_message formatted with the link and is
                // URL-encoded. When a phone is given, it is appended as both phone and abid.
                var uriStr = "whatsapp://send?text=${Uri.encode(context.getString(StringResources.business_link_message, shortLink))}"
                if (phone != null) {
                    uriStr = "$uriStr&phone=${Uri.encode(phone)}&abid=${Uri.encode(phone)}"
                }
                data = Uri.parse(uriStr)
                context.startActivity(this)
            }
        } catch (e: Throwable) {
            BaseApplication.i("shareBusinessCardLink: err in try send whatsapp: ${e.localizedMessage}")
        }
    } else try {

        // With no WhatsApp app installed, the text goes to the system share chooser. The subject
        // is the app name and the text is the same formatted message.
        with(Intent(Intent.ACTION_SEND)) {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(StringResources.app_name))
            putExtra(Intent.EXTRA_TEXT, context.getString(StringResources.business_link_message, shortLink))

            val launchIntent = Intent.createChooser(this, context.getString(StringResources.share_via))
            if (newTask) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // Querying the chooser intent checks that something can handle it. If nothing
            // resolves, the Play Store opens for the preferred WhatsApp package instead.
            if (context.packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                context.startActivity(launchIntent)
            } else IntentHelper.openPlayStore(context, default)
        }
    } catch (e: Exception) {
        BaseApplication.i("shareBusinessCardLink: err in Launch system intent ${e.localizedMessage}")
    }
}

/**
 * Follows the same decision flow as shareBusinessCardLink, but sends a fixed share_send_message
 * text plus a constant link, with no phone and no early return.
 */
internal fun shareNorriRix(context: Context, newTask: Boolean) {
    BaseApplication.i("shareNorriRix start")

    val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    val defaultKey = context.getString(StringResources.key_use_whatsapp_business_as_default)
    val whatsAppBusinessAsDefault =
        preferences.getBoolean(defaultKey, false)

    val default = if (whatsAppBusinessAsDefault) "com.whatsapp.w4b" else "com.whatsapp"
    val whatsAppInstalled = UiPlugin.isPackageInstalled(context, "com.whatsapp")
    val whatsAppBusinessInstalled = UiPlugin.isPackageInstalled(context, "com.whatsapp.w4b")

    if (whatsAppInstalled || whatsAppBusinessInstalled) {
        // Falls back to the other WhatsApp app when the preferred one is missing
        val targetPackage = when {
            whatsAppBusinessAsDefault && !whatsAppBusinessInstalled -> "com.whatsapp"
            !whatsAppBusinessAsDefault && whatsAppInstalled -> "com.whatsapp"
            else -> "com.whatsapp.w4b"
        }
        try {
            with(Intent(Intent.ACTION_VIEW)) {
                if (newTask) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                setPackage(targetPackage)
                data = Uri.parse("whatsapp://send?text=${Uri.encode("${context.getString(StringResources.share_send_message)} - http://link.example/app")}")
                context.startActivity(this)
            }
        } catch (e: Throwable) {
            BaseApplication.i("shareNorriRix: err in try send whatsapp: ${e.localizedMessage}")
        }
    } else try {

        with(Intent(Intent.ACTION_SEND)) {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, context.getString(StringResources.app_name))
            putExtra(Intent.EXTRA_TEXT, "${context.getString(StringResources.share_send_message)} - http://link.example/app")

            val launchIntent = Intent.createChooser(this, context.getString(StringResources.share_via))
            if (newTask) {
                launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            if (context.packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                context.startActivity(launchIntent)
            } else IntentHelper.openPlayStore(context, default)
        }
    } catch (e: Exception) {
        BaseApplication.i("shareNorriRix: err in Launch system intent ${e.localizedMessage}")
    }
}

internal fun clearAuthToken(context: Context) {
    // Logout is marked by an empty token, not a removed key; isLoggedIn checks only for a
    // non-empty value.
    PreferencesHolder(context).putString("AUTH_TOKEN", "")
}

/**
 * Returns "" when no business name has been saved.
 */
internal fun getBusinessName(ctx: Context): String = PreferencesHolder(ctx).getString("SMALL_BUSINESS_NAME", "")

internal fun getAuthToken(context: Context): String = PreferencesHolder(context).getString("AUTH_TOKEN", "")

internal fun getResourceUri(context: Context, resId: Int): String {
    val res = context.resources
    return try {
        Uri.parse("android.resource://" + res.getResourcePackageName(resId) + "/" + res.getResourceTypeName(resId) + "/" + res.getResourceEntryName(resId)).toString()
    } catch (e: Exception) {
        Log.i("getUriToResource", e.localizedMessage ?: e.toString())
        ""
    }
}

internal fun showView(view: View?) {
    view?.visibility = View.VISIBLE
}

internal fun hideView(view: View?) {
    view?.visibility = View.GONE
}

/**
 * The request code is 22 when newTask is true and 52 otherwise. The caller is not finished here.
 */
private fun BaseActivity.openAuthPage(newTask: Boolean) {
    BaseApplication.i("openAuthPage")
    val intent = Intent(this, AuthActivity::class.java)
    startActivityForResult(intent, if (newTask) 22 else 52)
}

internal fun getBusinessShortLink(ctx: Context): String =
    PreferencesHolder(ctx).getString("SMALL_BUSINESS_SHORT_LINK", "")

/**
 * Asks the input method to show the keyboard for this field with SHOW_IMPLICIT, a request the
 * system may decline.
 */
@Suppress("NOTHING_TO_INLINE")
internal inline fun EditText.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * f runs only while the fragment is attached to an activity; when it is detached, the call
 * silently does nothing. The cast to T is unchecked, so the caller must choose a T that matches
 * the hosting activity.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T : AppCompatActivity> Fragment.withAppCompatActivity(f: (T) -> Unit) {
    if (activity != null) {
        f(activity as T)
    }
}

internal fun Activity.showToastResource(@StringRes message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

internal fun Activity.showToast(msg: String, long: Boolean = false) {
    Toast.makeText(this, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

internal fun View.showViewToastResource(@StringRes message: Int) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached, whereas
 * withAppCompatActivity simply skips.
 */
internal fun Fragment.showFragmentToastResource(@StringRes message: Int) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}

internal fun Fragment.showFragmentToast(msg: String) {
    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}

internal fun Activity.logActivityMessage(msg: String) {
}

internal fun Fragment.logFragmentMessage(msg: String) {
}

internal fun removeShortcuts(context: Context) {
    // Shortcut APIs exist from API 25 (N_MR1); below that this does nothing, as does
    // createShareShortcut.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        context.getSystemService(ShortcutManager::class.java).removeAllDynamicShortcuts()
    }
}

/**
 * The safe cast means a missing input method service skips the call. Flags of 0 hide the keyboard
 * however it was shown.
 */
internal fun hideKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(view.windowToken, 0)
}

internal fun isLoggedIn(context: Context): Boolean =
    PreferencesHolder(context).getString("AUTH_TOKEN", "").isNotEmpty()

internal fun isMobileNumber(detectedPhone: String, iso: String, phoneNumberUtil: PhoneNumberUtil?): Boolean {
    // Uppercased with Locale.ROOT, so the "MX" and "US" checks below match input like "us"
    // whatever the device locale is.
    val simCountryIsoCode = iso.uppercase(Locale.ROOT)
    // An empty phone or a null parser logs and returns false. Numbers starting with "*" also
    // return false, before any parsing.
    if (!TextUtils.isEmpty(detectedPhone) && phoneNumberUtil != null) {
        try {
            if (detectedPhone.startsWith("*")) {
                Log.d("isMobileNumber", "phone starts with \"*\"; break")
                return false
            }
            var phone = detectedPhone
            // Ten-digit Mexican numbers get the "1" prefix before parsing
            if ("MX".equals(simCountryIsoCode, true) && phone.length == 10) {
                phone = "1$phone"
            }
            // A leading "+" passes a null region, so the parser takes the country code from the
            // number itself; otherwise the SIM country is the default region. Parse failures are
            // caught below and give false.
            val phoneNumber = phoneNumberUtil.parse(phone, if (phone.startsWith("+")) null else simCountryIsoCode)
            val numberType = phoneNumberUtil.getNumberType(phoneNumber)
            // For non-mobile types, outside the US only the country code 972 case can return true.
            // In the US, FIXED_LINE_OR_MOBILE is also accepted. Example: iso "US" with type
            // FIXED_LINE_OR_MOBILE returns true, while iso "GB" with the same type returns false.
            if (numberType != PhoneNumberUtil.PhoneNumberType.MOBILE) {
                if ("US" != simCountryIsoCode) {
                    // Country code 972: national numbers starting with 5 are mobile
                    if (972 == phoneNumber.countryCode) {
                        return phoneNumber.nationalNumber.toString().startsWith("5")
                    }
                    Log.d("isMobileNumber", "phone number type is unknown")
                    return false
                }
                if (numberType != PhoneNumberUtil.PhoneNumberType.FIXED_LINE_OR_MOBILE) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            Log.d("isMobileNumber", "err: ${e.localizedMessage}")
            return false
        }
    }
    Log.d("isMobileNumber", "err: phone or parser is null; exit")
    return false
}

internal fun isPackageInstalled(context: Context, targetPackage: String): Boolean {
    val packageManager = context.packageManager
    return try {
        // getPackageInfo throws NameNotFoundException for an unknown package, which is the only
        // signal used; the returned info is ignored.
        packageManager.getPackageInfo(targetPackage, PackageManager.GET_META_DATA)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * Has no listener or transform. Glide loads asynchronously and ties the request to the lifecycle
 * of the view's context.
 */
internal fun loadImage(path: String, imageHolder: ImageView) {
    Glide.with(imageHolder.context).load(Uri.parse(path)).into(imageHolder)
}

/**
 * Each listener returns false, so Glide still puts the GIF or the error result into the view; the
 * callback only reports true when ready and false on failure. CenterCrop fills the view's bounds.
 */
private fun loadGifWithCallback(path: String,
                                imageView: ImageView,
                                onLoadCallback: (Boolean) -> Unit) {
    Glide.with(imageView.context)
        .asGif()
        .load(Uri.parse(path))
        .addListener(object : RequestListener<GifDrawable> {
            override fun onLoadFailed(e: GlideException?,
                                      model: Any?,
                                      target: Target<GifDrawable>,
                                      isFirstResource: Boolean): Boolean {
                onLoadCallback(false)
                return false
            }

            override fun onResourceReady(resource: GifDrawable,
                                         model: Any,
                                         target: Target<GifDrawable>?,
                                         dataSource: DataSource,
                                         isFirstResource: Boolean): Boolean {
                onLoadCallback(true)
                return false
            }
        })
        .transform(CenterCrop())
        .into(imageView)
}

/**
 * The corner radius is 5dp converted with dpToPx, for example 13px at density 2.75. As in the GIF
 * loader, the listener returns false so Glide still sets the result on the view.
 */
internal fun loadRoundedImageWithCallback(path: String,
                                          imageHolder: ImageView,
                                          onLoadCallback: (Boolean) -> Unit) {
    Glide.with(imageHolder.context).load(Uri.parse(path))
        .addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onLoadCallback(false); return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onLoadCallback(true); return false
            }
        })
        .transform(RoundedCorners(dpToPx(5)))
        .into(imageHolder)
}

internal fun loadImageWithCallback(path: String, imageHolder: ImageView, onLoadCallback: (Boolean) -> Unit) {
    // The suffix check is case-sensitive, so "photo.GIF", or a URL with a query after ".gif", goes
    // through the static Drawable path.
    if (path.endsWith(".gif")) {
        loadGifWithCallback(path, imageHolder, onLoadCallback)
    } else {
        Glide.with(imageHolder.context).load(Uri.parse(path))
            .addListener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                onLoadCallback(false); return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                onLoadCallback(true); return false
            }
        })
        .transform(CenterCrop())
        .into(imageHolder)
    }
}

/**
 * INVISIBLE keeps the view's layout space, unlike hideView, which uses GONE.
 */
internal fun View.invisibleView() {
    visibility = View.INVISIBLE
}

// Overlay window type: system error window up to API 25, application overlay afterwards
internal fun getWindowType(): Int =
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
    else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

/**
 * Creates a WRAP_CONTENT window anchored to the bottom-left. NOT_FOCUSABLE leaves key input with
 * the window behind, and NOT_TOUCH_MODAL passes touches outside its bounds to other windows.
 * WATCH_OUTSIDE_TOUCH still reports those touches as ACTION_OUTSIDE.
 */
internal fun createFloatingLayoutParams(): WindowManager.LayoutParams {
    val floatingLayoutParams = WindowManager.LayoutParams()
    floatingLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
    floatingLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

    floatingLayoutParams.type = getWindowType()
    floatingLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.or(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL).or(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS).or(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH).or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED).or(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

    floatingLayoutParams.format = PixelFormat.TRANSLUCENT
    floatingLayoutParams.gravity = Gravity.LEFT or Gravity.BOTTOM
    floatingLayoutParams.alpha = 1.0f

    return floatingLayoutParams
}

/**
 * Uses the same type, format and gravity as the floating params, but adds FLAG_NOT_TOUCHABLE,
 * alpha 0 and an offset of -200 on both axes from the bottom-left. The resulting window takes no
 * touches and draws fully transparent.
 */
internal fun createHiddenLayoutParams(): WindowManager.LayoutParams {
    val hiddenLayoutParams = WindowManager.LayoutParams()
    hiddenLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
    hiddenLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

    hiddenLayoutParams.type = getWindowType()
    hiddenLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE.or(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE).or(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL).or(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS).or(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH).or(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED).or(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

    hiddenLayoutParams.format = PixelFormat.TRANSLUCENT
    hiddenLayoutParams.gravity = Gravity.LEFT or Gravity.BOTTOM
    hiddenLayoutParams.x = -200
    hiddenLayoutParams.y = -200
    hiddenLayoutParams.alpha = 0.0f

    return hiddenLayoutParams
}

internal fun createCallIntent(context: Context, phoneNumber: String): Intent {
    val uri = Uri.parse("tel:${phoneNumber}")
    val intent = Intent()
    intent.data = uri
    // ACTION_CALL is used only when CALL_PHONE is granted, because starting it without that
    // permission throws SecurityException. Otherwise ACTION_DIAL opens the dialer with the number
    // filled in. The telecom package is pinned only when it is present, and NEW_TASK lets a
    // non-activity context start the intent.
    intent.action =
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
            PackageManager.PERMISSION_GRANTED) {
            if (isPackageInstalled(context, "com.android.server.telecom")) {
                intent.setPackage("com.android.server.telecom")
            }
            Intent.ACTION_CALL
        } else {
            Intent.ACTION_DIAL
        }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return intent
}

/**
 * Uses the system display density rather than a context's density, and truncates the result: 5dp
 * at density 2.75 gives 13.75, which becomes 13.
 */
internal fun dpToPx(dp: Int): Int =
    (dp * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Assigning dynamicShortcuts replaces the whole dynamic list, so repeated calls leave exactly one
 * shortcut with the id share_sb_shortcut. The shortcut opens ShareSbShortLinkActivity with
 * ACTION_VIEW, because shortcut intents must carry an action.
 */
internal fun createShareShortcut(context: Context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)
        val shortcut = ShortcutInfo.Builder(
                context, "share_sb_shortcut")
                .setShortLabel(context.getString(StringResources.share_my_business_card))
                .setLongLabel(context.getString(StringResources.share_my_business_card))
                .setIcon(Icon.createWithResource(context, DrawableIds.ic_share_shortcut))
                .setIntent(Intent(context, ShareSbShortLinkActivity::class.java).apply { action = Intent.ACTION_VIEW })
                .build()
        shortcutManager.dynamicShortcuts = listOf(shortcut)
    }
}
