/*
 * A composite phone-entry field built on ConstraintLayout pairs a country-code box with a
 * national-number input and checks the combined number with libphonenumber's PhoneNumberUtil.
 * Every constructor inflates the layout and binds the lateinit views in initViews, and any XML
 * attributes are applied there too. The country comes from the SIM default region
 * (initCountryFromSim) or from a parsed number (setNumberHint), and both paths end in setCode.
 * setCode stores isoCode, writes "+code" and re-notifies validity. An optional listener,
 * registered with setOnPhoneValidListener, is re-run quietly on each edit until
 * removeOnPhoneValidListener detaches it.
 */
package com.norririx.bus.dmaforbusiness.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import resources.R
import app.ui3.hideView
import app.ui3.invisibleView
import app.ui3.showKeyboard
import app.ui3.showView
import app.ui3.showViewToastResource
import com.google.i18n.phonenumbers.PhoneNumberUtil
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.phone.PhoneUtils
import java.util.Locale

class AddPhoneView : ConstraintLayout {

    /**
     * Each constructor ends in initViews, so every lateinit view is bound before any other member
     * runs; only the attrs variants read styled attributes.
     */
    constructor(context: Context) : super(context) {
        initViews(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(attrs)
    }

    private lateinit var codeInputView:EditText
    private lateinit var countryLabelView:TextView
    private lateinit var deleteButton: View
    private lateinit var clickCodeView: View
    private lateinit var phoneNumberLabel: TextView
    private lateinit var phoneInputView: EditText
    lateinit var errLabel: TextView
        private set
    /**
     * Picks what the trash button does: true clears the typed number, false removes this whole
     * view from its parent.
     */
    private var clearOnTrashClick: Boolean = false
    /**
     * Also changes getFullNumber: when false, an empty input yields "" instead of the bare country
     * code.
     */
    private var requiredField: Boolean = false

    /**
     * These three are set together by setOnPhoneValidListener and nulled together on removal;
     * notifyPhoneValidity does nothing while the callback or util is null.
     */
    private var phoneValidWatcher: EmptyTextWatcher? = null
    private var validityCallback: OnPhoneValidListener? = null
    private var phoneNumberUtil: PhoneNumberUtil? = null

    /**
     * Attached only through enableClearOnTrash, so in clear mode the trash icon shows only while
     * the input holds text.
     */
    private val deleteButtonWatcher = object : EmptyTextWatcher() {
        override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
            if (chars.isNullOrEmpty()) {
                hideView(deleteButton)
            } else {
                showView(deleteButton)
            }
        }
    }
    var label: String
        get() = phoneNumberLabel.text.toString()
        set(labelText) { phoneNumberLabel.text = labelText }

    var isoCode = ""
        private set
    /**
     * Assigning runs updateEditableState right away, including the assignment made from XML in
     * initViews.
     */
    var editable: Boolean = true
        set(value) {
            field = value
            updateEditableState()
        }

    fun interface OnPhoneValidListener {
        fun onValidChanged(isValid: Boolean)
    }

    abstract class EmptyTextWatcher: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Calls isPhoneValid with notify=false, so each keystroke reports validity without a toast,
     * error label or cursor jump.
     */
    private class PhoneValidWatcher(
        private val callback: OnPhoneValidListener,
        private val view: AddPhoneView,
        private val util: PhoneNumberUtil
    ): EmptyTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            callback.onValidChanged(view.isPhoneValid(util, false))
        }
    }

    fun setRequiredField(required: Boolean) {
        requiredField = required
        updateRequiredStar()
    }

    /**
     * When editable, wrap_view is hidden and uneditable_label is made invisible, which keeps its
     * layout space; when not editable both are shown. Missing ids are skipped.
     */
    fun updateEditableState() {
        findViewById<View>(R.id.wrap_view)?.apply {
            if (editable) hideView(this)
            else showView(this)
        }
        findViewById<View>(R.id.uneditable_label)?.apply {
            if (editable) invisibleView()
            else showView(this)
        }
    }

    fun notifyPhoneValidity() {
        BaseApplication.i("checkIsValidListener")
        val callback = validityCallback ?: return
        val util = phoneNumberUtil ?: return
        callback.onValidChanged(isPhoneValid(util, false))
    }

    fun updateRequiredStar() {
        val requiredStar = findViewById<View>(R.id.required_star_icon) ?: return
        if (requiredField) {
            showView(requiredStar)
        } else {
            requiredStar.invisibleView()
        }
    }

    fun clearPhoneInput() {
        phoneInputView.setText("")
    }

    fun enableClearOnTrash() {
        clearOnTrashClick = true
        phoneInputView.addTextChangedListener(deleteButtonWatcher)
    }

    /**
     * Posts to the main looper with a 300 ms delay, then focuses the input, puts the cursor at the
     * end and opens the keyboard.
     */
    fun scheduleFocus() {
        Handler(Looper.getMainLooper()).postDelayed({
            moveCursorToEnd()
            phoneInputView.showKeyboard()
        }, 300)
    }

   fun moveCursorToEnd() {
        phoneInputView.apply {
            requestFocus()
            setSelection(text.length)
        }
    }

    /**
     * Trims like String.trim, treating every char up to ' ' (including control chars) as
     * whitespace, then drops inner spaces. Example "  12 34 ": start stops at 2 and end at 6,
     * giving "12 34" and then "1234". If the input is empty or all whitespace, this produces "".
     */
    fun trimPhoneInput() {
        val phoneNumber = phoneInputView.text.toString()
        var startPosition = 0
        var endPosition = phoneNumber.length - 1
        var firstChar = false

        // skip leading and trailing whitespace
        while (startPosition <= endPosition) {
            val currentChar = if (firstChar) phoneNumber[endPosition] else phoneNumber[startPosition]
            val isWhitespace = currentChar <= ' '

            if (!firstChar) {
                if (!isWhitespace) {
                    firstChar = true
                } else {
                    startPosition++
                }
            } else {
                if (!isWhitespace) {
                    break
                }
                endPosition--
            }
        }
        val trimmedPhoneNumber = phoneNumber.subSequence(startPosition, endPosition + 1).toString()
        // Only plain spaces are removed here. setText also fires any attached watchers.
        phoneInputView.setText(trimmedPhoneNumber.replace(" ", ""))
    }

    /**
     * Reads the default region from PhoneUtils. When it is empty, a toast asks for a manual pick,
     * the country label is hidden and the code is left as it was. Example "DE" gives "+49" and
     * "Germany". Any exception is only logged.
     */
    fun initCountryFromSim(phoneNumberUtil: PhoneNumberUtil) {
        BaseApplication.i("initCodeField start")
        try {
            val defaultIso = InjectingRef.getManager(context).get(PhoneUtils::class.java).defaultCountryIsoCode
            if (TextUtils.isEmpty(defaultIso)) {
                Toast.makeText(context, R.string.select_country_manually, Toast.LENGTH_SHORT).show()
                hideView(countryLabelView)
                return
            }
            val code = phoneNumberUtil.getCountryCodeForRegion(defaultIso)
            val countryName = Locale("en", defaultIso).getDisplayCountry(Locale.ENGLISH)
            setCode(defaultIso, code.toString())
            setCountry(countryName)
        } catch (e: Exception) {
            BaseApplication.i("initCodeField -> ${e.localizedMessage}")
        }
    }

    fun initViews(attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.layout_add_phone_field, this, true)
        codeInputView = findViewById(R.id.code_input)
        countryLabelView = findViewById(R.id.country_label)
        deleteButton = findViewById(R.id.btnDelete)
        clickCodeView = findViewById(R.id.click_code_view)
        phoneNumberLabel = findViewById(R.id.phone_number_label)
        phoneInputView = findViewById(R.id.phone_input)
        errLabel = findViewById(R.id.err_hint_label)

        deleteButton.setOnClickListener {
            if (clearOnTrashClick) clearPhoneInput()
            else removeSelf()
        }

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.AddPhoneView).apply {
                // -1 marks an attribute that was not set, so the layout's own text stays.
                getResourceId(R.styleable.AddPhoneView_label, -1).let {
                    if (it != -1) phoneNumberLabel.setText(it)
                }
                getResourceId(R.styleable.AddPhoneView_err_hint_label, -1).let {
                    if (it != -1) errLabel.setText(it)
                }
                if (getBoolean(R.styleable.AddPhoneView_hide_trash_btn, false)) hideView(deleteButton)
                clearOnTrashClick = getBoolean(R.styleable.AddPhoneView_clear_on_trash_click_mode, false)
                if (clearOnTrashClick) enableClearOnTrash()

                setRequiredField(getBoolean(R.styleable.AddPhoneView_is_required_field, false))
                editable = getBoolean(R.styleable.AddPhoneView_editable, true)
            }.recycle()
        }
        // These run even without attrs, so the star and editable state always match the current
        // defaults.
        updateRequiredStar()
        updateEditableState()
    }

    val isPhoneEmpty: Boolean get() = phoneInputView.text.isEmpty()

    /**
     * Checks in two stages. First, everything after the leading "+" must parse as a number; an
     * empty full number throws on substring(1) and counts as invalid. Second, parse with a null
     * region, which needs the "+" form, and then isValidNumber. Only when notify is true does a
     * failure show a toast and the error label.
     */
    fun isPhoneValid(phoneNumberUtil: PhoneNumberUtil, notify: Boolean = true): Boolean {
        fun sendError() {
            if (notify) {
                showViewToastResource(R.string.filled_phone_isnt_valid)
                showError2()
            }
        }

        val fullNumber = getFullNumber()
        try {
            fullNumber.substring(1).toDouble()
        } catch (e: Exception) {
            sendError()
            if (notify) moveCursorToEnd()
            return false
        }

        return try {
            val numberProto = phoneNumberUtil.parse(fullNumber, null)
            if (!phoneNumberUtil.isValidNumber(numberProto)) {
                sendError()
                if (notify) moveCursorToEnd()
                return false
            }
            true
        } catch (e: Exception) {
            sendError()
            BaseApplication.i("$tag: isPhoneValid -> ${e.localizedMessage}")
            false
        }
    }

    /**
     * Joins the code text and the input. Example: isoCode "IL", code "+972" and input "0501234567"
     * give "+972501234567". Another region keeps the 0. If the field is required and empty, the
     * result is the code alone, such as "+972".
     */
    fun getFullNumber(): String {
        var phoneNumber = phoneInputView.text.toString()
        if (!requiredField && phoneNumber.isEmpty()) {
            return ""
        }

        val code = codeInputView.text.toString()
        // Israeli numbers: drop the leading 0 after the country code
        if (isoCode != "IL" || !phoneNumber.startsWith("0")){
            return code + phoneNumber
        }else{
            phoneNumber = phoneNumber.substring(1)
            return code + phoneNumber
        }
    }

    /**
     * If there is no ViewGroup parent, the cast throws and the exception is only logged.
     */
    fun removeSelf() {
        try {
            (parent as ViewGroup).removeView(this)
        } catch (e: Exception) {
            Log.i("AddPhoneView", "removeItself: ${e.localizedMessage}")
        }
    }

    /**
     * Detaches the validity watcher and clears the stored references, so later setCode calls no
     * longer notify anyone.
     */
    fun removeOnPhoneValidListener() {
        BaseApplication.i("$tag: removeOnPhoneValidListener")
        phoneValidWatcher?.let { phoneInputView.removeTextChangedListener(it) }
        phoneValidWatcher = null
        validityCallback = null
        phoneNumberUtil = null
    }

    /**
     * Shows the error label and adds a one-shot watcher: the next text change hides the label and
     * unregisters that watcher. Each call adds its own watcher.
     */
    fun showError2() {
        BaseApplication.i("$tag: showError() phone input view")
        try {
            showView(errLabel)

            val watcher = object : EmptyTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    hideView(errLabel)
                    phoneInputView.removeTextChangedListener(this)
                }
            }
            phoneInputView.addTextChangedListener(watcher)
        } catch (e: Exception) {
            BaseApplication.i("$tag: exception during showError(): ${e.localizedMessage}")
        }
    }

    /**
     * isoCode is stored before notifying, so the "IL" rule in getFullNumber already uses the new
     * region. Changing the code box does not trigger the phone input's watchers, so validity is
     * pushed by hand here.
     */
    fun setCode(iso: String, code: String) {
        try {
            this.isoCode = iso
            codeInputView.setText("+$code")
            hideView(errLabel)
            notifyPhoneValidity()
        } catch (e: Exception) {
            BaseApplication.i("setCode: ${e.localizedMessage}")
        }
    }

    fun setCountry(country: String) {
        showView(countryLabelView)
        countryLabelView.text = country
    }

    /**
     * The number must be in international form because the region is null. The national part goes
     * into the input first, which fires the validity watcher with the old code, and then setCode
     * notifies again with the new one. The region comes from the country code, for example 1 gives
     * "US".
     */
    fun setNumberHint(number: String?, phoneNumberUtil: PhoneNumberUtil) {
        try {
            val numberProto = phoneNumberUtil.parse(number, null)
            phoneInputView.setText(numberProto.nationalNumber.toString())
            val code = numberProto.countryCode
            val iso = phoneNumberUtil.getRegionCodeForCountryCode(code)
            val countryName = Locale("en", iso).getDisplayCountry(Locale.ENGLISH)

            setCountry(countryName)
            setCode(iso, code.toString())
        } catch (e: Exception) {
            BaseApplication.i("setNumberHint -> ${e.localizedMessage}")
        }
    }

    /**
     * The code box and the country label both run the same callback.
     */
    fun setOnChangeCodeListener(callback: () -> Unit) {
        clickCodeView.setOnClickListener { callback() }
        countryLabelView.setOnClickListener { callback() }
    }

    fun setOnPhoneValidListener(phoneNumberUtil: PhoneNumberUtil, callback: OnPhoneValidListener) {
        BaseApplication.i("$tag: setOnPhoneValidListener")
        try {
            validityCallback = callback
            this.phoneNumberUtil = phoneNumberUtil

            phoneValidWatcher = PhoneValidWatcher(callback, this, phoneNumberUtil).also {
                phoneInputView.addTextChangedListener(it)
            }
            // Setting the text to itself fires onTextChanged, so the new listener gets the current
            // validity at once.
            phoneInputView.setText(phoneInputView.text)
        } catch (e: java.lang.Exception) {
            BaseApplication.i("$tag: exception during showError(): ${e.localizedMessage}")
        }
    }

}
