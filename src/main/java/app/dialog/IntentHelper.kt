package app.dialog

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.core.content.ContextCompat
import app.resources2.ColorResources
import com.github.angads25.toggle.widget.LabeledSwitch
import org.fenberex.norririx.util.ProfileLauncher

object IntentHelper {

    /**
     * The store app's page for the package; without a store app, the same page in the browser.
     */
    @JvmStatic
    fun openPlayStore(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            context.startActivity(intent)
        }
    }

    /** A null drawable (a view without background) is left alone. */
    @JvmStatic
    fun tintDrawable(drawable: Drawable?, color: Int) {
        drawable?.mutate()?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    /** On: the accent colour; off: gray. Does nothing for a switch not yet bound (null). */
    @JvmStatic
    fun applySwitchColors(context: Context, isOn: Boolean, labeledSwitch: LabeledSwitch?) {
        val color = ContextCompat.getColor(context, if (isOn) ColorResources.colorAccent else ColorResources.gray)
        labeledSwitch?.backgroundTintList = ColorStateList.valueOf(color)
    }

    @JvmStatic
    fun sendSupportEmail(context: Context, tag: String, email: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email"))
            .putExtra(Intent.EXTRA_SUBJECT, tag)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(Intent.createChooser(intent, email).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** A profile page by the profile's name (the tutorial is one). */
    @JvmStatic
    fun openProfile(context: Context, profile: String) {
        ProfileLauncher.open(context, profile, false)
    }

    /** The makers' page that the settings' "follow us" opens, in the browser. */
    @JvmStatic
    fun openFollowUs(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(lucy.me.R.string.follow_us_url)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
