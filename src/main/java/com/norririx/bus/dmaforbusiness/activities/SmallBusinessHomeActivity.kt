package com.norririx.bus.dmaforbusiness.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import app.databinding.FragmentSmallBusinessHomeBinding
import app.databinding.SmallBusinessHomeBinding
import app.di.AppComponent
import app.resources2.StringResources
import app.ui3.getBusinessName
import app.ui3.getBusinessShortLink
import app.ui3.hideView
import app.ui3.loadImageWithCallback
import app.ui3.openSettingsPage
import app.ui3.shareBusinessCardLink
import app.ui3.showView
import com.norririx.android.net.entity.SmallBusiness
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.util.preferences.PreferencesHolder

/**
 * The Business screen. With a BUSINESS_DATA extra (the after-call widget's caller) it shows that
 * business's card and adds it to the contacts, at once when ACTION_ADD_CONTACT is set. Without it
 * (the Business tab, signed in) it loads the owner's own card by the owner's number (the PHONE
 * extra from registration, else the number stored at sign-in) and offers to edit and share it, or
 * to add the business when none is found. EMAIL and PHONE are passed on to the form.
 */
class SmallBusinessHomeActivity : BaseActivity() {

    private val tag = "SmallBusinessHomeActivity"
    override fun getLogTag(): String = tag

    private lateinit var binding: SmallBusinessHomeBinding
    private lateinit var homeBinding: FragmentSmallBusinessHomeBinding

    /** The card shown: the caller's business, or the owner's once loaded (null when there is none). */
    private var business: SmallBusiness? = null
    private var isOwner = true

    override fun createContentView(): View {
        binding = SmallBusinessHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= 35) {
            binding.root.fitsSystemWindows = true
        }
        business = intent.getParcelableExtra("BUSINESS_DATA")
        isOwner = business == null
        homeBinding = FragmentSmallBusinessHomeBinding.inflate(layoutInflater, binding.fragmentsBoxFrame, true)
        homeBinding.primaryButton.setOnClickListener { if (isOwner) openJoinBusiness() else addContact() }
        homeBinding.secondaryButton.setOnClickListener { shareCard() }
        binding.btnShare.setOnClickListener { shareCard() }
        binding.btnBack.setOnClickListener { onBackPressed() }
        binding.retryBtn.setOnClickListener { loadOwnerCard() }
        hideView(binding.progressBox)
        hideView(binding.retryBox)
        if (isOwner) {
            loadOwnerCard()
        } else {
            showCard()
            if (intent.getBooleanExtra("ACTION_ADD_CONTACT", false)) addContact()
        }
    }

    /** GET /api/smallBusiness by the owner's number; any answer but SUCCESS means no card yet. */
    private fun loadOwnerCard() {
        val phone = intent.getStringExtra("PHONE") ?: PreferencesHolder(this).getString("USER_PHONE", "")
        BaseApplication.i("$tag: loadOwnerCard")
        showView(binding.progressBox)
        hideView(binding.retryBox)
        addDisposable(AppComponent.getInstance().fetchSmallBusiness(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideView(binding.progressBox)
                business = if ("SUCCESS" == it.status) it.data else null
                showCard()
            }, {
                BaseApplication.i("$tag: loadOwnerCard onError: " + it.localizedMessage)
                hideView(binding.progressBox)
                showView(binding.retryBox)
            }))
    }

    private fun showCard() {
        val card = business
        val name = card?.getName() ?: getBusinessName(this)
        binding.toolbarTitle.text = if (name.isEmpty()) getString(StringResources.app_name) else name
        val link = shareLink()
        if (isOwner && link.isNotEmpty()) showView(binding.btnShare) else hideView(binding.btnShare)
        if (isOwner && link.isNotEmpty()) showView(homeBinding.secondaryButton) else hideView(homeBinding.secondaryButton)
        homeBinding.primaryButton.setText(when {
            !isOwner -> StringResources.add_contact_btn_title
            card != null -> StringResources.edit
            else -> StringResources.add_your_business
        })
        homeBinding.titleLabel.text = card?.getName() ?: getString(StringResources.business_card)
        homeBinding.subtitleLabel.text = if (card == null) getString(StringResources.business_profile_not_found) else card.getDescription()
        row(homeBinding.textLabelOne, StringResources.business_address, card?.getAddress())
        row(homeBinding.textLabelTwo, StringResources.phone_number, card?.getPhones()?.joinToString(", ") { it.getPhone() })
        row(homeBinding.textLabelThree, StringResources.whatsapp_number, card?.getWhatsapp())
        row(homeBinding.textLabelFour, StringResources.email_address, card?.getEmail())
        row(homeBinding.textLabelFive, StringResources.website, card?.getWebsite())
        row(homeBinding.textLabelSix, StringResources.facebook, card?.getFacebook())
        row(homeBinding.textLabelSeven, StringResources.instagram, card?.getInstagram())
        if (card != null && card.getLogoUrl().isNotEmpty()) loadImageWithCallback(card.getLogoUrl(), homeBinding.topIcon) { }
    }

    /** "Label: value", hidden when the value is empty. */
    private fun row(view: TextView, label: Int, value: String?) {
        if (value.isNullOrEmpty()) {
            hideView(view)
        } else {
            view.text = getString(label) + ": " + value
            showView(view)
        }
    }

    private fun shareLink(): String = business?.getShortLink() ?: getBusinessShortLink(this)

    private fun shareCard() {
        shareBusinessCardLink(this, false, null, shareLink())
    }

    /** The contacts app's insert screen, filled with the business's name and (up to three) phones. */
    private fun addContact() {
        val card = business ?: return
        val insert = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, card.getName())
        val keys = listOf(ContactsContract.Intents.Insert.PHONE, ContactsContract.Intents.Insert.SECONDARY_PHONE,
            ContactsContract.Intents.Insert.TERTIARY_PHONE)
        card.getPhones().zip(keys).forEach { (phone, key) -> insert.putExtra(key, phone.getPhone()) }
        startActivity(insert)
    }

    private fun openJoinBusiness() {
        BaseApplication.i("$tag: openJoinBusiness")
        val joinIntent = Intent(this, JoinBusinessActivity::class.java)
        intent.getStringExtra("EMAIL")?.let { joinIntent.putExtra("EMAIL", it) }
        intent.getStringExtra("PHONE")?.let { joinIntent.putExtra("PHONE", it) }
        business?.let { joinIntent.putExtra("BUSINESS_DATA", it) }
        startActivityForResult(joinIntent, 30)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 30) {
            loadOwnerCard()
            if (resultCode == RESULT_OK && data?.getBooleanExtra("GO_TO_SMS_SETTINGS_FLAG", false) == true) {
                openSettingsPage(this, true)
            }
        }
    }
}
