/*
 * Hosts the business join form: it inflates a view binding, switches the toolbar title to the edit
 * text when the launching intent carries a BUSINESS_DATA parcel, and places a JoinBusinessFragment
 * into the fragments box. The public business field and defineEmailAndPhone give other code access
 * to that intent data.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.os.Build
import android.os.Bundle
import android.view.View
import app.databinding.JoinBusinessBinding
import app.profiles.JoinBusinessFragment
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import com.norririx.android.net.entity.SmallBusiness

class JoinBusinessActivity : BaseActivity() {

    private val tag: String = "JoinBusinessActivity"
    override fun getLogTag(): String = tag
    private val layoutId: Int = LayoutRes.activity_join_business

    var business: SmallBusiness? = null

    private lateinit var binding: JoinBusinessBinding

    /**
     * The binding is stored here as a side effect, and onCreate reads it right after
     * super.onCreate, so this must have run by then or the lateinit access throws.
     */
    override fun createContentView(): View {
        return JoinBusinessBinding.inflate(layoutInflater).let {
            binding = it
            it.root
        }
    }

    /**
     * A missing EMAIL or PHONE extra becomes an empty string. The callback fires only when intent
     * is non-null, and an extra key that holds null makes the !! throw.
     */
    fun defineEmailAndPhone(callback:(String, String) -> Unit) {
        var email:String = ""
        var phone:String = ""
        val intent = intent
        intent?.let {
            if (it.hasExtra("EMAIL")) {
                email = it.getStringExtra("EMAIL")!!
            }

            if (it.hasExtra("PHONE")) {
                phone = it.getStringExtra("PHONE")!!
            }

            callback(email, phone)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.fitsSystemWindows = true
        }
        val hasBusinessData: Boolean = intent.hasExtra("BUSINESS_DATA")
        if (hasBusinessData) {
            // When the extra is absent, business stays null and the toolbar keeps its default
            // title.
            business = intent.getParcelableExtra("BUSINESS_DATA")
            binding.toolbarTitle.setText(StringResources.edit)
        }

        supportFragmentManager.beginTransaction().replace(ResourceIds.fragments_box, JoinBusinessFragment())
            .commit()

        binding.btnBack.setOnClickListener(::handleBackClick)
    }

    private fun handleBackClick(v: View) {
        onBackPressed()
    }

    companion object {
    }
    
}
