package com.norririx.bus.dmaforbusiness.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import app.databinding.FragmentSmallBusinessHomeBinding
import app.databinding.SmallBusinessHomeBinding
import app.resources2.StringResources
import app.ui3.getBusinessName
import app.ui3.getBusinessShortLink
import app.ui3.hideView
import app.ui3.openSettingsPage
import app.ui3.shareBusinessCardLink
import app.ui3.showView
import com.norririx.android.net.entity.SmallBusiness
import org.fenberex.norririx.app.BaseApplication

/**
 * The Business tab once the owner is signed in: the business card's state (name, share) and the
 * way to create it or, with a BUSINESS_DATA extra, edit it in JoinBusinessActivity. EMAIL and PHONE
 * from sign-in are passed on to the form.
 */
class SmallBusinessHomeActivity : BaseActivity() {

    private val tag = "SmallBusinessHomeActivity"
    override fun getLogTag(): String = tag

    private lateinit var binding: SmallBusinessHomeBinding
    private lateinit var homeBinding: FragmentSmallBusinessHomeBinding

    private var business: SmallBusiness? = null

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
        homeBinding = FragmentSmallBusinessHomeBinding.inflate(layoutInflater, binding.fragmentsBoxFrame, true)
        homeBinding.primaryButton.setOnClickListener { openJoinBusiness() }
        binding.btnShare.setOnClickListener {
            shareBusinessCardLink(this, false, null, getBusinessShortLink(this))
        }
        binding.btnBack.setOnClickListener { onBackPressed() }
        hideView(binding.progressBox)
        hideView(binding.retryBox)
        updateCard()
    }

    /** The stored short link means the card exists: it can be shared and edited. */
    private fun updateCard() {
        val name = getBusinessName(this)
        val hasCard = getBusinessShortLink(this).isNotEmpty()
        binding.toolbarTitle.text = if (name.isEmpty()) getString(StringResources.app_name) else name
        if (hasCard) showView(binding.btnShare) else hideView(binding.btnShare)
        homeBinding.primaryButton.setText(if (hasCard || business != null) StringResources.edit else StringResources.add_your_business)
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
        if (requestCode == 30 && resultCode == RESULT_OK) {
            updateCard()
            if (data?.getBooleanExtra("GO_TO_SMS_SETTINGS_FLAG", false) == true) {
                openSettingsPage(this, true)
            }
        }
    }
}
