/*
 * Builds the app's custom dialogs from inflated layouts and connects their buttons to caller
 * callbacks. Each show function inflates a layout, fills any text, sets the view on an
 * AlertDialog.Builder, creates the dialog, attaches click handlers that hold the created dialog so
 * they can dismiss it, and then shows it. Callbacks run only from clicks, so closing a cancelable
 * dialog with back or an outside tap runs none of them. The file also fills a country list from
 * the phone-number library, turns HTML string resources into styled text, and copies text to the
 * clipboard.
 */
package app.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.model.CountryInfo
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui2.CountryListAdapter
import app.ui3.showView
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale
import org.fenberex.norririx.util.preferences.PreferencesHolder

fun showBatteryDialog(
    context: Context,
    ok:()->Unit,
    nok:()->Unit
) {
    // Cancel runs nok and OK runs ok, each after dismissing the dialog; back or an outside tap
    // only dismisses it, so neither callback runs.
    val alertDialogBuilder = AlertDialog.Builder(context)
    val inflater = LayoutInflater.from(context)
    val layout=LayoutRes.layout_dialog_samsung_buttery
    val v: View = inflater.inflate(layout, null)
    alertDialogBuilder.setView(v)
    alertDialogBuilder.setCancelable(true)
    alertDialogBuilder.setOnCancelListener { di -> di.dismiss() }
    // Listeners are attached after create() because each one needs the AlertDialog instance to
    // dismiss it.
    alertDialogBuilder.create().also { alertDialog ->
        v.findViewById<View>(ResourceIds.btn_cancel).setOnClickListener {
            alertDialog.dismiss()
            nok()
        }
        v.findViewById<View>(ResourceIds.btn_ok).setOnClickListener {
            alertDialog.dismiss()
            ok()
        }
        alertDialog.show()
    }
}

fun showXiaomiDialog(
    context: Context,
    ok:()->Unit
) {
    val alertDialogBuilder = AlertDialog.Builder(context)
    val inflater = LayoutInflater.from(context)
    val v: View = inflater.inflate(LayoutRes.layout_xiaomi_restrictions_rationale, null)
    alertDialogBuilder.setView(v)
    alertDialogBuilder.setCancelable(true)
    alertDialogBuilder.setOnCancelListener { di -> di.dismiss() }

    alertDialogBuilder.create().also { alertDialog ->
        v.findViewById<View>(ResourceIds.btn_cancel).setOnClickListener {
            alertDialog.dismiss()
        }
        v.findViewById<View>(ResourceIds.btn_ok).setOnClickListener {
            // Here ok runs before the dialog is dismissed, the reverse of the other OK buttons in
            // this file; the cancel button runs no callback.
            ok()
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
}

fun showYesNoDialog(
    context: Context,
    message: String,
    yes:()->Unit,
    no:()->Unit
) {
    val alertDialogBuilder = AlertDialog.Builder(context)
    val inflater = LayoutInflater.from(context)
    val v: View = inflater.inflate(LayoutRes.layout_dialog_yes_no, null)
    v.findViewById<TextView>(ResourceIds.question).setText( message )
    alertDialogBuilder.setView(v)
    // Not cancelable, so back and outside taps do nothing and the dialog closes through its two
    // buttons, each of which runs one callback.
    alertDialogBuilder.setCancelable(false)
    alertDialogBuilder.create().also { alertDialog ->
        v.findViewById<View>(ResourceIds.btn_negative).setOnClickListener {
            alertDialog.dismiss()
            no()
        }
        v.findViewById<View>(ResourceIds.btn_positive).setOnClickListener {
            alertDialog.dismiss()
            yes()
        }
        alertDialog.show()
    }
}


/**
 * Replaces the contents of countryItems with one CountryInfo per region the phone-number library
 * supports, sorted by name. For region "DE" the dialing code 49 is stored as "49" and the English
 * display name is "Germany". The list is cleared only after mapping finishes, so an exception
 * while mapping leaves the old items in place.
 */
fun populateCountryItems(
    phoneNumberUtil: PhoneNumberUtil,
    countryItems: java.util.ArrayList<CountryInfo>
) {

    // compareValues puts null names first and otherwise uses String's natural order, which is
    // case-sensitive.
    val comparator : Comparator< CountryInfo > = Comparator {
            o1, o2->compareValues(o1.name,o2.name)
    }

    phoneNumberUtil.supportedRegions.map {
        val regionCode: Int = phoneNumberUtil.getCountryCodeForRegion(it)
        val countryNameInEnglish: String = Locale("en", it).getDisplayCountry(Locale.ENGLISH)
        CountryInfo(it, regionCode.toString(), countryNameInEnglish)
    }.let {
        countryItems.clear()
        countryItems.addAll(it.sortedWith(comparator))
    }
}

/**
 * Tapping a row passes that row's name, code and iso to clickListener and then dismisses the
 * dialog.
 */
fun showCountriesDialog(
    context: Context,
    list: List<CountryInfo>,
    clickListener: Function3<String, String, String, Unit>
) {
    val alertDialogBuilder = AlertDialog.Builder(context)
    val inflater = LayoutInflater.from(context)
    val v: View = inflater.inflate(LayoutRes.layout_dialog_countries_list, null)
    alertDialogBuilder.setView(v)
    alertDialogBuilder.setCancelable(true)
    alertDialogBuilder.setOnCancelListener { di -> di.dismiss() }

    alertDialogBuilder.create().also { alertDialog ->
        val recycler : RecyclerView? = v.findViewById<RecyclerView>(ResourceIds.countriesRecycler)
        recycler?.let {
            it.adapter=CountryListAdapter(list) { name, code, iso ->
                clickListener(name,code,iso)
                alertDialog.dismiss()
            }
            it.layoutManager= LinearLayoutManager(context)
            it.addItemDecoration(
                DividerItemDecoration(
                    context,
                    1 // vertical orientation
                )
            )
            // show() sits inside the null check, so the dialog appears only when the layout
            // contains the recycler.
            alertDialog.show()
        }
    }
}


/**
 * Fills two text views with styled text from HTML string resources; OK dismisses and then runs ok,
 * while cancel, back or an outside tap only dismiss.
 */
fun showHuaweiAutostartDialog(context: Context, ok: () -> Unit) {
    val alertDialogBuilder =  AlertDialog.Builder(context)
    val inflater = LayoutInflater.from(context)
    val v: View = inflater.inflate(LayoutRes.layout_dialog_huawei_autostart, null)
    v.findViewById<TextView>(ResourceIds.textOff).setText(getHtmlString(context, StringResources.huawei_autostart_rationale_off))
    v.findViewById<TextView>(ResourceIds.textOn).setText(getHtmlString(context,StringResources.huawei_autostart_rationale_on))
    alertDialogBuilder.setView(v)
    alertDialogBuilder.setCancelable(true)
    alertDialogBuilder.setOnCancelListener { di -> di.dismiss() }

    alertDialogBuilder.create().also { alertDialog ->
        v.findViewById<View>(ResourceIds.btn_cancel).setOnClickListener {
            alertDialog.dismiss()
        }
        v.findViewById<View>(ResourceIds.btn_ok).setOnClickListener {
            alertDialog.dismiss()
            ok()
        }
        alertDialog.show()
    }
}

// 63 is the compact HTML mode
fun getHtmlString(context: Context, stringResources: Int): Spanned =
            HtmlCompat.fromHtml(context.getString(stringResources), 63)


/**
 * With the default empty dontAskAgainKey the checkbox row is left as the layout defines it and
 * nothing is saved. With a key, the row is made visible, and pressing either button stores true
 * under that key if the box is checked. An unchecked box writes nothing, so an earlier true is
 * never cleared here. Only OK runs ok, after dismissal.
 */
fun showOkCancelDialog(context: Context, messageRes: Int, dontAskAgainKey: String="", ok: () -> Unit) {
    val alertDialogBuilder = AlertDialog.Builder(context)
    val inflater = LayoutInflater.from( context )
    val v: View = inflater.inflate(LayoutRes.layout_dialog_ok_cancel, null)
    v.findViewById<TextView>(ResourceIds.question).setText( messageRes )
    alertDialogBuilder.setView(v)
    alertDialogBuilder.setCancelable(true)
    alertDialogBuilder.setOnCancelListener { di -> di.dismiss() }

    alertDialogBuilder.create().also { alertDialog ->
        // stores the "don't ask again" choice when either button is pressed
        var setDontAskAgain : (()->Unit)? = null
        if( dontAskAgainKey.isNotEmpty() ) {
            showView(v.findViewById<View>(ResourceIds.dontAskAgainBox))
            setDontAskAgain = {
                if (dontAskAgainKey.isNotEmpty()) {
                    v.findViewById<CheckBox>(ResourceIds.cbDontAskAgain)?.let {
                        if (it.isChecked) {
                            PreferencesHolder(context).putBoolean(dontAskAgainKey, true)
                        }
                    }
                }
            }
        }
        v.findViewById<View>(ResourceIds.btn_cancel).setOnClickListener {
            setDontAskAgain?.invoke()
            alertDialog.dismiss()
        }
        v.findViewById<View>(ResourceIds.btn_ok).setOnClickListener {
            setDontAskAgain?.invoke()
            alertDialog.dismiss()
            ok()
        }
        alertDialog.show()
    }
}

/**
 * Explains why the app must start automatically; ok runs after the dialog is dismissed.
 */
fun showAutoStartDialog(context: Context, messageRes: Int, ok: () -> Unit) =
    showOkCancelDialog(context, messageRes, ok = ok)

/** Puts the text on the clipboard as plain text. */
fun copyToClipboard(context: Context, text: String) {
    // If getSystemService returns null nothing is copied; the text is also used as the clip's
    // label.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    clipboard?.setPrimaryClip(ClipData.newPlainText(text, text))
}
