/*
 * Shows a privacy disclosure screen whose agree button stores consent to send private info,
 * returns RESULT_OK and leaves the screen. onCreate wires that button and passes three text views
 * through linkifyText, which turns named phrases into coloured clickable spans. Each span's click
 * calls openTermsAndConditions, which may append a language suffix to the URL, asks the package
 * manager whether any activity can view it, and either starts that activity or falls back to
 * copyToClipboard plus a toast. onCreate reads binding after super.onCreate, so createContentView
 * must have run by then or the lateinit access throws.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.databinding.ProminentDisclosureBinding
import app.resources2.ColorResources
import app.resources2.LayoutRes
import app.resources2.StringResources
import app.ui3.logActivityMessage
import app.ui3.showToast
import app.ui3.showToastResource
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.RequestSendPrivateInfoHelper

class ProminentDisclosureActivity : BaseActivity() {

    /**
     * Assigned only in createContentView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ProminentDisclosureBinding

    val activityName = "ProminentDisclosureActivity"
    val layoutId = LayoutRes.activity_prominent_disclosure

    override fun getLogTag() = activityName
    override fun createContentView(): View {
        binding = ProminentDisclosureBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Copies the text under an empty label; if the clipboard service is null nothing is copied,
     * but the "copied" toast is still shown.
     */
    fun copyToClipboard(url: String) {
        val clipboard =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("", url)
        clipboard?.setPrimaryClip(clip)
        showToast(getString(StringResources.copied))
    }

    /**
     * Each link pairs a string resource for a phrase inside the full text with the action run on
     * click. Only the first occurrence of a phrase is linked, and a phrase missing from the text
     * is skipped. Example: full text "Read our Privacy Policy now" and link text "Privacy Policy"
     * give start 9 and end 23, so exactly those characters become clickable.
     */
    fun linkifyText(
        phraseRes: Int,
        textView: TextView,
        links: Array<Pair<Int, () -> Unit>>
    ) {
        val fullText = getString(phraseRes)
        val spannable = SpannableString(fullText)

        links.forEach { item ->
            val linkText = getString(item.first)
            val start = fullText.indexOf(linkText)
            // For a missing phrase start is -1 and this end is meaningless, which is why setSpan
            // sits behind the check below.
            val end = start + linkText.length

            if (start >= 0) {
                val clickable = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        this@ProminentDisclosureActivity.logActivityMessage("debug click")
                        item.second()
                    }

                    // Lets the default link styling apply first, then overrides only the colour
                    // with rate_stars_color.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(
                            this@ProminentDisclosureActivity,
                            ColorResources.rate_stars_color
                        )
                    }
                }
                spannable.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        textView.text = spannable
        // Without LinkMovementMethod the TextView never delivers touches to the ClickableSpans, so
        // the links would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * The language suffix is added only for business-card links: "he" when the default locale
     * language is "iw" (the older Java code for Hebrew) or "he", otherwise "en". For other links
     * it is empty. The suffix is appended directly, so ".../policy/" becomes ".../policy/he".
     */
    fun openTermsAndConditions(url: String, isBusinessCard: Boolean = false) {
        val lang = if (isBusinessCard) {
            when (java.util.Locale.getDefault().language.lowercase()) {
                "iw", "he" -> "he"
                else -> "en"
            }
        } else ""
        val link = Uri.parse(url + lang)
        BaseApplication.i("${getLogTag()}: openTermsAndConditions ->$link")
        // check if the link is valid with an intent
        val linkIntent = Intent(Intent.ACTION_VIEW, link)
        val packageManager = packageManager

        val activities: MutableList<ResolveInfo>? =
            packageManager?.queryIntentActivities(
                linkIntent,
                PackageManager.MATCH_DEFAULT_ONLY
            )
        // A null or empty result from queryIntentActivities means no activity matched the view
        // intent, so the clipboard fallback is used instead of startActivity.
        val isIntentSafe = (activities != null) && (activities.size > 0)
        if (isIntentSafe) {
            // if the link is valid, open it in a browser
            startActivity(Intent(Intent.ACTION_VIEW, link))
        } else {
            // if the link is not valid, copy it to the clipboard and show a toast
            copyToClipboard(url + lang)
            // This toast follows the one that copyToClipboard already shows, so the user sees two
            // messages.
            showToastResource(StringResources.link_copied_please_open_in_external_browser)
        }
    }

    /**
     * The View parameter is unused and exists only so the method reference fits
     * setOnClickListener. Consent is saved before the result is set and the screen is left.
     */
    private fun acceptDisclosure(@Suppress("UNUSED_PARAMETER") view: View) {
        RequestSendPrivateInfoHelper.setSendPrivateInfoValue(
            this,
            true
        )
        // notify the calling activity that the disclosure was accepted
        setResult(Activity.RESULT_OK)
        // Leaving through the back path hands RESULT_OK to the activity that started this one.
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 35 apps are drawn edge to edge, so the root is made to fit system windows and
        // content stays clear of the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.fitsSystemWindows = true
        }

        binding.btnAgree.setOnClickListener(::acceptDisclosure)

        // Setup clickable links
        linkifyText(StringResources.tv_pr_disclosure2, binding.tvPrDisclosure2, arrayOf(
            StringResources.privacy_policy_in_tv_disclosure2 to {
                // No business-card flag here, so this privacy URL is opened without a language
                // suffix.
                openTermsAndConditions("https://privacy.vendor.example/")
            },
            StringResources.terms_of_service_in_tv_disclosure2 to {
                openTermsAndConditions("https://apps.vendor.example/business-card#/policy/", true)
            }
        ))

        linkifyText(StringResources.tv_pr_disclosure6, binding.tvPrDisclosure6, arrayOf(
            StringResources.privacy_policy_in_tv_disclosure6 to {
                openTermsAndConditions("https://privacy.vendor.example/")
            }
        ))

        linkifyText(StringResources.tvAboveAgree, binding.tvAboveAgree, arrayOf(
            StringResources.privacy_policy_in_tvAboveAgree to {
                openTermsAndConditions("https://privacy.vendor.example/")
            },
            StringResources.terms_of_service_in_tvAboveAgree to {
                openTermsAndConditions("https://apps.vendor.example/business-card#/policy/", true)
            }
        ))
    }

}
