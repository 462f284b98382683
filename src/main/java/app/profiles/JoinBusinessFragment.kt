/*
 * Collects a business profile (logo, name, phones, WhatsApp number, address, description, website,
 * email, Facebook and Instagram links, up to three custom link fields and a weekly schedule) and
 * sends it as a join request, or as an edit when the host activity supplies an existing business.
 * onViewCreated wires each row's click handler, and in edit mode loadBusinessForEdit fills the
 * form from that business. submit runs validateFields, which checks and rewrites inputs in a fixed
 * order and flags at most one field through errorField, then calls sendJoinRequest or
 * sendEditRequest; an edit is sent only if checkIsDataChanged finds a difference. Extra phone rows
 * and custom field rows are child views of layoutOne and layoutSeven and are read back by position
 * when the request is built. All delayed work goes through one main-thread handler that
 * onDestroyView clears, and the binding is valid only between createView and onDestroyView.
 */
package app.profiles

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import app.network.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.norririx.android.net.entity.DaySchedule
import com.norririx.android.net.entity.Phone
import com.norririx.bus.dmaforbusiness.MapsReceiver
import com.norririx.bus.dmaforbusiness.activities.JoinBusinessActivity
import com.norririx.bus.dmaforbusiness.ui.AddPhoneView
import com.norririx.bus.dmaforbusiness.ui.CustomSpinner
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.databinding.JoinBusinessBinding2
import app.dialog.populateCountryItems
import app.dialog.showCountriesDialog
import app.model.CountryInfo
import org.json.JSONArray
import org.json.JSONObject
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.util.preferences.PreferencesHolder
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui2.WorkScheduleUtil
import app.ui3.getAuthToken
import app.ui3.hideKeyboard
import app.ui3.hideView
import app.ui3.invisibleView
import app.ui3.loadRoundedImageWithCallback
import app.ui3.logActivityMessage
import app.ui3.markTipShown
import app.ui3.saveBusinessShortLink
import app.ui3.setViewBackgroundRes
import app.ui3.showFragmentToast
import app.ui3.showFragmentToastResource
import app.ui3.showKeyboard
import app.ui3.showTapTarget
import app.ui3.showView
import app.ui3.withAppCompatActivity
import java.text.ParseException
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

/**
 * Builds on PhotoPickerFragment: the logo is chosen through its camera and storage permission
 * requests and arrives in onImageUriReady.
 */
class JoinBusinessFragment : PhotoPickerFragment() {
    /**
     * One constant per field that can show an error label; getErrorView maps each constant to that
     * label.
     */
    enum class ErrorField {
        LOGO, COMPANY_NAME, MAIN_PHONE, ADDRESS, WEBSITE, EMAIL, WHATSAPP, FB, INSTAGRAM
    }
    /**
     * The field whose error label is visible now, or null; setErrorField keeps at most one such
     * label shown at a time.
     */
    private var errorField: ErrorField? = null

    private val screenTag: String = "JoinBusinessFragment"
    override fun getScreenTag(): String = screenTag
    private val layoutRes: Int = LayoutRes.fragment_join_business
    /**
     * Main-thread handler for every delayed UI step here (focus, tips, progress, logo);
     * onDestroyView drops its pending callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Country entries for the picker, filled on the first openCountryPicker call and reused for
     * every later one.
     */
    private val phones = ArrayList<CountryInfo>()

    /**
     * Typing exactly this value in the Facebook input counts as no link, so validateFields skips
     * its URL checks.
     */
    private val baseUrlFb = "https://www.facebook.com/"
    private val regexFb = "https://www.facebook.com/.*"
    private val regexInst = "https://www.instagram.com/.*"

    /**
     * Null until a business schedule is loaded or the schedule dialog is saved; sent as is with
     * both requests and compared in checkIsDataChanged.
     */
    private var schedules: LinkedList<DaySchedule>? = null
    /**
     * Label of the first phone of an edited business; while empty, getPhoneList uses the
     * our_office string instead.
     */
    private var mainPhoneLabel = ""

    private var _binding: JoinBusinessBinding2? = null
    /**
     * Throws once onDestroyView has nulled _binding, which is why the handler's pending callbacks
     * are cleared there.
     */
    private val binding get() = _binding!!
    /**
     * Logo source: a picked image URI or, in edit mode, the stored logo URL; null makes loadLogo
     * show the placeholder.
     */
    private var photoURI: Uri? = null
    private lateinit var phoneNumberUtil: PhoneNumberUtil
    /**
     * Set only by loadBusinessForEdit; it chooses edit over join in submit and waives the logo
     * requirement in validateFields.
     */
    private var isEdit: Boolean = false
    /**
     * Recomputed by checkIsDataChanged just before an edit is sent.
     */
    private var isDataChanged: Boolean = false

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        _binding = JoinBusinessBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removing the pending runnables keeps them from reaching the binding after it becomes
        // null on the next line.
        handler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before anything else because the phone views, setPhones and openCountryPicker all
        // use it.
        phoneNumberUtil = PhoneNumberUtil.getInstance()
        binding.addPhoneViewOne.initCountryFromSim(phoneNumberUtil)
        binding.addPhoneViewTwo.initCountryFromSim(phoneNumberUtil)
        withAppCompatActivity<JoinBusinessActivity> {
            // Fills the email input and, when a phone is given, the main phone hint from the
            // values the activity provides.
            it.defineEmailAndPhone {email, phone ->
                binding.inputThree.setText(email)
                if (phone.isNotEmpty()) {
                    binding.addPhoneViewOne.setNumberHint(phone, phoneNumberUtil)
                }
            }
        }
        // loadBusinessForEdit may set photoURI to the stored logo URL, so it has to run before
        // loadLogo draws the logo.
        loadBusinessForEdit()
        loadLogo()

        binding.submitButton.setOnClickListener {
            submit()
        }
        binding.layoutEleven.setOnClickListener {
            // The menu listener is attached on click and the menu opened right away, so
            // onCreateContextMenu builds the camera and gallery items for this view.
            it.setOnCreateContextMenuListener(this)
            it.showContextMenu()
        }
        binding.layoutSix.setOnClickListener {
            showMapPicker()
        }
        binding.addPhoneViewOne.setOnChangeCodeListener { openCountryPicker(binding.addPhoneViewOne) }
        binding.addPhoneViewTwo.setOnChangeCodeListener { openCountryPicker(binding.addPhoneViewTwo) }

        binding.layoutFour.setOnClickListener {
            addCustomField()
        }
        binding.layoutThree.setOnClickListener {
            addPhone()
        }
        binding.layoutFive.setOnClickListener {
            showScheduleDialog()
        }
        showTipsIfNeeded()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        // Item ids 1 and 2 are the ones matched in onContextItemSelected.
        menu.add(0, 1, 0, StringResources.camera)
        menu.add(0, 2, 0, StringResources.gallery)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // A camera pick goes through the camera permission request, a gallery pick through the
            // storage permission request.
            1 -> {
                requestCameraPermission()
            }
            2 -> requestStoragePermission()
        }
        return super.onContextItemSelected(item)
    }

    override fun onImageUriReady(uri: Uri) {
        // A newly picked image replaces any stored logo URL and clears a pending logo error.
        photoURI = uri
        loadLogo()
        hideErrorIfCurrent(ErrorField.LOGO)
    }

    override fun resetImageState() {
        // The progress bar shown here is hidden again by the delayed callback in loadLogo.
        showView(binding.progressBar)
    }

    /**
     * Builds the phone list in display order: the main number first with order 0 and its label (or
     * the default office label), then each non-empty extra row.
     */
    fun getPhoneList(): LinkedList<Phone> {
        val phoneList = LinkedList<Phone>()
        val phoneLabel = if (mainPhoneLabel.isEmpty()) getString(StringResources.our_office) else mainPhoneLabel
        phoneList.add(Phone(binding.addPhoneViewOne.getFullNumber(), 0, phoneLabel))

        if (binding.layoutOne.childCount != 0) {
            val l = binding.layoutOne.childCount
            // The range includes childCount, one past the last child; getChildAt returns null
            // there and the null check skips it.
            for (i in 0..l) {
                val v = binding.layoutOne.getChildAt(i)
                if (v != null) {
                    // addPhoneRow adds only AddPhoneView children to layoutOne, and this cast
                    // relies on that.
                    val apv = v as AddPhoneView
                    val phone = apv.getFullNumber()
                    if (phone.isNotEmpty()) {
                        // The order comes from the child index, not from the count of kept rows:
                        // extra rows [A, empty, C] give orders 0, 1 and 3 for main, A and C.
                        phoneList.add(Phone(phone, i + 1, apv.label))
                    }
                }
            }
        }
        return phoneList
    }

    /**
     * Serializes the custom field rows to a JSON array of name/value objects, reading each row's
     * children by position: 0 is the label, 1 the input and 5 the scheme spinner. Rows with blank
     * input are skipped, and if none remain the result is an empty string rather than an empty
     * array.
     */
    fun getCustomFieldsJson(): String {
        if (binding.layoutSeven.childCount != 0) {
            val customFieldsList = JSONArray()
            val l = binding.layoutSeven.childCount
            for (i in 0..l) {
                val v = binding.layoutSeven.getChildAt(i)
                if (v != null) {
                    val vg = v as ViewGroup
                    val cfInput = vg.getChildAt(1)
                    if (cfInput != null && cfInput is EditText) {
                        val inputText = cfInput.text.toString().trim()
                        if (inputText.isNotEmpty()) {
                            val o = JSONObject()
                            o.put("name", (vg.getChildAt(0) as TextView).text)
                            // The value joins the selected scheme item and the typed text through
                            // getWebsiteValue, just as the main website field does.
                            o.put("value", getWebsiteValue(vg.getChildAt(5) as CustomSpinner, cfInput))
                            customFieldsList.put(o)
                        }
                    }
                }
            }
            if (customFieldsList.length() != 0) {
                return customFieldsList.toString()
            }
        }
        return ""
    }

    fun getWebsiteValue(spinner: CustomSpinner, input: EditText): String {
        val website = spinner.selectedItem as String
        val inputText = input.text.toString()
        return if (inputText.isEmpty()) {
            ""
        } else {
            website.plus(inputText)
        }
    }

    /**
     * Keeps only the language part of the default locale string, so "en_US" becomes "en"; the map
     * screen receives it as its locale.
     */
    fun getLocaleLanguage(): String {
        val currentLocale = Locale.getDefault()
        val localeString = currentLocale.toString()
        val parts = localeString.split("_")
        return parts[0]
    }

    /**
     * Maps server result codes to messages: 1 means the business already exists, 2 means no owner
     * registration was found, and null or any other code gives the generic try-later text.
     */
    fun getErrorMessage(resultCode: Int?): String {
        if (resultCode == null) return getString(StringResources.some_error_occurred_try_later)
        return when (resultCode) {
            1 -> getString(StringResources.business_already_exists)
            2 -> getString(StringResources.business_owner_registration_not_found)
            else -> getString(StringResources.some_error_occurred_try_later)
        }
    }

    /**
     * A member extension, so each ErrorField can reach its label through this fragment's binding;
     * the two phone fields use the error labels inside their AddPhoneView.
     */
    fun ErrorField.getErrorView(): View = when (this) {
        ErrorField.LOGO -> binding.labelFifteen
        ErrorField.COMPANY_NAME -> binding.labelSixteen
        ErrorField.MAIN_PHONE -> binding.addPhoneViewOne.errLabel
        ErrorField.ADDRESS -> binding.labelTwo
        ErrorField.WEBSITE -> binding.labelEighteen
        ErrorField.EMAIL -> binding.labelTen
        ErrorField.WHATSAPP -> binding.addPhoneViewTwo.errLabel
        ErrorField.FB -> binding.labelEleven
        ErrorField.INSTAGRAM -> binding.labelThirteen
    }

    /**
     * Shows the label for field and hides the previous one; passing the field that is already
     * current does nothing.
     */
    fun setErrorField(field: ErrorField) {
        if (errorField != null) {
            if (errorField == field) return
            // The old label is hidden before errorField is reassigned, because the old value is
            // needed to find it.
            hideView(errorField!!.getErrorView())
        }
        errorField = field
        showView(errorField!!.getErrorView())
    }

    /**
     * Acts only when the given field is the current one: its view is hidden and errorField is
     * cleared.
     */
    fun hideErrorIfCurrent(field: ErrorField) {
        if (errorField == field) {
            hideView(errorField!!.getErrorView())
            errorField = null
        }
    }

    /**
     * Rebuilds custom field rows from stored JSON. A malformed array, or an entry missing its name
     * or value key, stops parsing at that entry with only a log line, and rows already added stay.
     */
    fun parseCustomFields(json: String) {
        if (json.isEmpty()) return
        try {
            val jsonCustomFields = JSONArray(json)
            for (i in 0 until jsonCustomFields.length()) {
                val field = jsonCustomFields.getJSONObject(i)
                addCustomFieldRow(field.getString("name"), field.getString("value"))
            }
        } catch (e: Exception) {
            BaseApplication.i("parseAndPutCustomFields: " + e.localizedMessage)
        }
    }

    /**
     * Runs 300 ms later through the shared handler, so a view destroyed in the meantime cancels
     * the call.
     */
    fun focusInputDelayed(input: EditText) {
        handler.postDelayed( Runnable {
            focusAndShowKeyboard(input)
        }, 300)
    }

    fun focusAndShowKeyboard(input: EditText) {
        input.requestFocus()
        // The cursor moves to the end so that typing continues after any prefilled text.
        input.setSelection(input.text.length)
        input.showKeyboard()
    }

    /**
     * Delegates to the top-level helper of the same name with this fragment's context; called
     * after a successful join.
     */
    fun saveBusinessShortLink(name: String, shortLink: String) {
        saveBusinessShortLink(requireContext(), name, shortLink)
        BaseApplication.i("$screenTag: saveBusinessShortLink done")
    }

    fun scrollToTopDelayed() {
        // Posted to the scroll view's queue, so the scroll runs after the current call returns
        // instead of during it.
        binding.scrollView.post {
            binding.scrollView.fullScroll(View.FOCUS_UP)
        }
    }

    fun scrollToBottomAndClearFocus() {
        // Brings the schedule button (layoutFive) into view, then offers the schedule tip 300 ms
        // later.
        val scrollTo = binding.layoutFive.bottom
        binding.scrollView.smoothScrollTo(0, scrollTo)
        activity?.currentFocus?.clearFocus()
        handler.postDelayed( Runnable {
            showScheduleTipIfNeeded()
        }, 300)
    }

    /**
     * Sends every form value, the auth token, the custom fields JSON and schedules to the edit
     * endpoint. The call runs on the io scheduler, results come back on the main thread, and the
     * subscription is handed to addDisposable.
     */
    fun sendEditRequest() {
        BaseApplication.i("$screenTag: start sendEditRequest")
        showProgressDelayed()
        addDisposable(
            ApiClient.getInstance().editBusiness(getImageBase64(), binding.inputSix.text.toString(), getPhoneList(), binding.addPhoneViewTwo.getFullNumber(),
                binding.inputOne.text.toString(), binding.inputTwo.text.toString(), getWebsiteValue(binding.countrySpinner, binding.inputSeven),
                binding.inputThree.text.toString(), binding.inputFour.text.toString(), binding.inputFive.text.toString(),
                getAuthToken(requireContext()), getCustomFieldsJson(), schedules)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    BaseApplication.i("$screenTag: sendEditRequest - ${result.status}")
                    // hideProgress runs first so that a progress bar that is still pending never
                    // appears over the result.
                    hideProgress()
                    // On success the screen closes; any other status shows the message that
                    // getErrorMessage maps from result.code.
                    if ("SUCCESS" == result.status) {
                        showFragmentToastResource(StringResources.done)
                        activity?.onBackPressed()
                    } else {
                        BaseApplication.i("$screenTag: sendEditRequest, result.message - " + result.message + ", result code -> " + result.code)
                        showInfoDialog(getErrorMessage(result.code))
                    }
                }, { x ->
                    BaseApplication.i("$screenTag: sendEditRequest onError: " + x.localizedMessage)
                    // Transport or parsing failures get the generic message, because null maps to
                    // it in getErrorMessage.
                    showInfoDialog(getErrorMessage(null))
                    hideProgress()
                })
        )
    }

    /**
     * Sends the same payload as sendEditRequest to the join endpoint. On success it stores the
     * business short link and shows the done dialog instead of closing right away.
     */
    fun sendJoinRequest() {
        BaseApplication.i("$screenTag: start sendJoinRequest")
        showProgressDelayed()
        addDisposable(
            ApiClient.getInstance().joinBusiness(getImageBase64(), binding.inputSix.text.toString(), getPhoneList(), binding.addPhoneViewTwo.getFullNumber(),
                binding.inputOne.text.toString(), binding.inputTwo.text.toString(), getWebsiteValue(binding.countrySpinner, binding.inputSeven),
                binding.inputThree.text.toString(), binding.inputFour.text.toString(), binding.inputFive.text.toString(),
                getAuthToken(requireContext()), getCustomFieldsJson(), schedules)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    BaseApplication.i("$screenTag: sendJoinRequest - ${result.status}")
                    hideProgress()
                    if ("SUCCESS" == result.status) {
                        val business = result.data
                        // The short link is saved only when the response carries the business
                        // data.
                        if (business != null) {
                            saveBusinessShortLink(business.getName(), business.getShortLink())
                        }
                        showDoneDialog(getString(StringResources.join_request_sent_message))
                    } else {
                        BaseApplication.i("$screenTag: sendJoinRequest, result.message - " + result.message + ", result code -> " + result.code)
                        showInfoDialog(getErrorMessage(result.code))
                    }
                }, { x ->
                    BaseApplication.i("$screenTag: sendJoinRequest onError: " + x.localizedMessage)
                    showInfoDialog(getErrorMessage(null))
                    hideProgress()
                })
        )
    }

    /**
     * Fills the form from the activity's business, if there is one, and switches to edit mode. An
     * APPROVED business gets a read-only main phone. The stored logo URL becomes photoURI,
     * setWebsiteInput splits the website into scheme and host, setPhones places the phones by
     * order, custom fields are rebuilt as rows, and the submit button text becomes save.
     */
    fun loadBusinessForEdit() {
        withAppCompatActivity<JoinBusinessActivity> {
            val business = it.business
            if (business != null) {
                isEdit = true
                if (business.getStatus() == "APPROVED") {
                    binding.addPhoneViewOne.editable = false
                }
                BaseApplication.i("$screenTag: isEdit == true")
                photoURI = Uri.parse(business.getLogoUrl())
                binding.inputOne.setText(business.getAddress())
                binding.inputThree.setText(business.getEmail())
                binding.inputSix.setText(business.getName())
                setPhones(business.getPhones())
                setWebsiteInput(binding.countrySpinner, binding.inputSeven, business.getWebsite())
                if (business.getDescription() != null) {
                    binding.inputTwo.setText(business.getDescription())
                }
                business.getWhatsapp()?.let { whatsapp ->
                    binding.addPhoneViewTwo.setNumberHint(whatsapp, phoneNumberUtil)
                }
                val fb = business.getFacebook()
                // A null or empty Facebook value leaves the input blank.
                val fbUrl = if (fb != null && fb.isNotEmpty()) {
                    fb
                } else {
                    ""
                }
                binding.inputFour.setText(fbUrl)
                if (business.getInstagram() != null) {
                    binding.inputFive.setText(business.getInstagram())
                }
                business.getCustomFields()?.let { customFields ->
                    parseCustomFields(customFields)
                }
                binding.submitButton.setText(StringResources.save)
                setSchedules(business.getSchedule())
            }
        }
    }

    /**
     * Sets isDataChanged to true when a new image was picked or any form value differs from the
     * stored business. It is false only when no image is pending and every compared value is
     * equal. With no business the flag keeps its previous value.
     */
    fun checkIsDataChanged() {
        BaseApplication.i("$screenTag: start checkIsDataChanged")
        withAppCompatActivity<JoinBusinessActivity> {
            val business = it.business
            if (business != null) {
                isDataChanged = true
                // A non-empty image encoding means a new logo was chosen, and that alone counts as
                // a change.
                if (getImageBase64().isEmpty()) {
                    // Compares the values the request would send, such as the website as scheme
                    // plus input and the phones as getPhoneList builds them. submit calls this
                    // after validateFields, so the inputs are compared in their trimmed and
                    // normalized form.
                    if (business.getName() == binding.inputSix.text.toString() && business.getPhones() == getPhoneList() && business.getWhatsapp() == binding.addPhoneViewTwo.getFullNumber() && business.getAddress() == binding.inputOne.text.toString() && business.getDescription() == binding.inputTwo.text.toString() && business.getWebsite() == getWebsiteValue(binding.countrySpinner, binding.inputSeven) && business.getEmail() == binding.inputThree.text.toString() && business.getFacebook() == binding.inputFour.text.toString() && business.getInstagram() == binding.inputFive.text.toString() && business.getCustomFields() == getCustomFieldsJson() && business.getSchedule() == schedules) {
                        isDataChanged = false
                    }
                }
            }
        }
        BaseApplication.i("$screenTag: end; isDataChanged == $isDataChanged")
    }

    fun setWebsiteInput(spinner: CustomSpinner, input: EditText, website: String?) {
        BaseApplication.i("setWebsiteInput: $website")
        if (website != null) {
            if (website.isEmpty()) return
            if (!Patterns.WEB_URL.matcher(website).matches()) {
                BaseApplication.i("setWebsiteInput: $website doesn`t matches Patterns.WEB_URL")
                return
            }
            val uri = Uri.parse(website)
            val schemeUri = uri.scheme
            if (schemeUri != null) {
                try {
                    // The adapter is cast to ArrayAdapter<String>; a failed cast or selection is
                    // only logged, and the input is still filled below.
                    spinner.setSelection((spinner.adapter as ArrayAdapter<String>).getPosition("$schemeUri://"))
                } catch (e: Exception) {
                    BaseApplication.i("setWebsiteInput: parse scheme err " + e.localizedMessage)
                }
            }
            try {
                input.setText(uri.host + uri.path)
            } catch (e: Exception) {
                BaseApplication.i("setWebsiteInput: err getting uri.host + uri.path: " + e.localizedMessage)
            }
        }
        // Opening the spinner hides the keyboard and moves focus to the paired input, and closing
        // it returns focus there too.
        spinner.setSpinnerEventsListener(object : CustomSpinner.SpinnerEventsListener {
            override fun onSpinnerOpened(spinner: AppCompatSpinner) {
                hideKeyboard(spinner)
                activity?.currentFocus?.clearFocus()
                input.requestFocus()
            }

            override fun onSpinnerClosed(spinner: AppCompatSpinner) {
                input.requestFocus()
            }
        })
    }

    /**
     * Shows the plus icon and the add text while no schedule is set, and the pencil icon with the
     * edit text otherwise.
     */
    fun updateScheduleButton() {
        if (schedules.isNullOrEmpty()) {
            binding.iconOne.setImageResource(DrawableIds.ic_plus)
            binding.labelSeven.setText(StringResources.add_work_schedule)
        } else {
            binding.iconOne.setImageResource(DrawableIds.ic_pencil_edit)
            binding.labelSeven.setText(StringResources.edit_work_schedule)
        }
    }

    /**
     * Sorts the given list in place by order. The first number goes to the main phone view and its
     * label is kept in mainPhoneLabel, and each remaining phone becomes an extra row.
     */
    fun setPhones(phones: ArrayList<Phone>) {
        if (phones.size > 1) {
            phones.sortWith { p1, p2 -> compareValues(p1.getOrder(), p2.getOrder()) }
        }
        phones.forEachIndexed { index, phone ->
            if (index == 0) {
                binding.addPhoneViewOne.setNumberHint(phone.getPhone(), phoneNumberUtil)
                mainPhoneLabel = phone.getName()
            } else {
                addPhoneRow(phone.getPhone(), phone.getName())
            }
        }
    }

    /**
     * Copies into a new LinkedList, so later changes to the caller's list do not reach schedules;
     * null is ignored and the previous value stays.
     */
    fun setSchedules(sch: ArrayList<DaySchedule>?) {
        if (sch != null) {
            val list = LinkedList<DaySchedule>()
            list.addAll(sch)
            schedules = list
            updateScheduleButton()
        }
    }

    /**
     * Creates one extra phone row in layoutOne with its own country picker. A null phone leaves
     * the number empty, as for rows the user adds.
     */
    fun addPhoneRow(phone: String?, label: String, requestFocus: Boolean = false) {
        val addPhoneView = AddPhoneView(requireContext())
        addPhoneView.initCountryFromSim(phoneNumberUtil)
        addPhoneView.label = label
        addPhoneView.setOnChangeCodeListener {
            openCountryPicker(addPhoneView)
        }
        binding.layoutOne.addView(addPhoneView)
        if (phone != null) {
            addPhoneView.setNumberHint(phone, phoneNumberUtil)
        }
        if (requestFocus) {
            addPhoneView.scheduleFocus()
        }
    }

    /**
     * Shows the join-success dialog. Both buttons and any other dismissal set RESULT_OK and leave
     * the screen; the ok button also puts GO_TO_SMS_SETTINGS_FLAG set to true in the result
     * intent.
     */
    fun showDoneDialog(message: String) {
        val alertDialog = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(LayoutRes.layout_dialog_done, null)
        val tvMessage = dialogView.findViewById<TextView>(ResourceIds.message)
        tvMessage.text = message
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(true)
        alertDialog.setOnDismissListener {
            it.dismiss()
            activity?.setResult(Activity.RESULT_OK)
            activity?.onBackPressed()
        }
        val dialog = alertDialog.create()
        dialogView.findViewById<View>(ResourceIds.btn_later).setOnClickListener {
            dialog.dismiss()
            activity?.setResult(Activity.RESULT_OK)
            activity?.onBackPressed()
        }
        dialogView.findViewById<View>(ResourceIds.btn_ok).setOnClickListener {
            dialog.dismiss()
            activity?.let { act ->
                val intent = Intent()
                intent.putExtra("GO_TO_SMS_SETTINGS_FLAG", true)
                act.setResult(Activity.RESULT_OK, intent)
            }
            activity?.onBackPressed()
        }
        dialog.show()
    }

    /**
     * Inflates one custom field row, sets its label, splits value across the row's scheme spinner
     * and input, and lets the row's delete button remove it from layoutSeven.
     */
    fun addCustomFieldRow(label: String, value: String, requestFocus: Boolean = false) {
        val customFieldItem = LayoutInflater.from(requireContext()).inflate(LayoutRes.layout_custom_field_item, null, false)
        customFieldItem.findViewById<TextView>(ResourceIds.input_label).text = label
        val input = customFieldItem.findViewById<EditText>(ResourceIds.input)
        val spinner = customFieldItem.findViewById<CustomSpinner>(ResourceIds.schemes_box)
        setWebsiteInput(spinner, input, value)
        customFieldItem.findViewById<View>(ResourceIds.btnDelete).setOnClickListener { binding.layoutSeven.removeView(customFieldItem) }
        binding.layoutSeven.addView(customFieldItem)
        if (requestFocus) {
            focusInputDelayed(input)
        }
    }

    /**
     * Asks for a name and passes it to onPositive only when it is non-empty; either button hides
     * the keyboard and closes the dialog. Used for custom field names and for extra phone labels.
     */
    fun showCustomFieldDialog(onPositive: (fieldName: String) -> Unit) {
        val builder = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(LayoutRes.layout_dialog_create_custom_field, null)
        builder.setView(dialogView)
        builder.setCancelable(true)
        builder.setOnDismissListener { it.dismiss() }
        val dialog = builder.create()
        dialogView.findViewById<View>(ResourceIds.btnPositive).setOnClickListener {
            val name = dialogView.findViewById<EditText>(ResourceIds.input).text
            if (name.isNotEmpty()) {
                onPositive(name.toString())
            }
            hideKeyboard(it)
            dialog.dismiss()
        }
        dialogView.findViewById<View>(ResourceIds.btnNegative).setOnClickListener {
            hideKeyboard(it)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Reads each checked day row into a DaySchedule and calls onCollected with the list. A
     * ParseException from any row shows its message and returns without calling onCollected, so
     * the schedule dialog stays open. An empty list is still delivered when no day is checked.
     */
    fun collectSchedules(box: LinearLayout, onCollected: (ArrayList<DaySchedule>) -> Unit) {
        val list = ArrayList<DaySchedule>()
        val l = box.childCount
        var i1 = 0
        // The loop also reads index childCount, where getChildAt yields null, before it breaks; a
        // box with no rows ends after that one step.
        while (true) {
            val v = box.getChildAt(i1)
            if (v != null) {
                val holder = WorkScheduleUtil.WorkScheduleViewHolder(v)
                if (holder.isDayChecked()) {
                    try {
                        list.add(holder.toDaySchedule())
                    } catch (e: ParseException) {
                        val errorMsg = e.localizedMessage ?: e.toString()
                        showFragmentToast(errorMsg)
                        return
                    }
                }
            }
            if (i1 == l) break
            i1++
        }
        onCollected(list)
    }

    /**
     * Shows the row's error label (child 4) and hides it again on the first edit. The watcher
     * removes itself at that point, so later edits do nothing.
     */
    fun addErrorWatcher(parent: ViewGroup, input: EditText) {
        val labelError = parent.getChildAt(4)
        if (labelError != null) {
            showView(labelError)
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                hideView(labelError)
                input.removeTextChangedListener(this)
            }
            override fun afterTextChanged(s: Editable?) {}
        }
        input.addTextChangedListener(watcher)
    }

    /**
     * A single-button dialog with a message; the ok button and a cancel both just dismiss it.
     */
    fun showInfoDialog(message: String) {
        val alertDialog = AlertDialog.Builder(requireContext())
        val dialogView = LayoutInflater.from(requireContext()).inflate(LayoutRes.layout_dialog_info, null)
        val tvMessage = dialogView.findViewById<TextView>(ResourceIds.message)
        tvMessage.text = message
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(true)
        alertDialog.setOnDismissListener { dismissInfoDialog(it) }
        val dialog = alertDialog.create()
        dialogView.findViewById<View>(ResourceIds.btnOk).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun dismissInfoDialog(it: DialogInterface) {
        it.dismiss()
    }

    /**
     * Adds one row per Weekday value. A row is checked and gets its times when schedules holds an
     * entry whose uppercased day equals the enum name; otherwise it is unchecked with 9:00 to
     * 18:00. For example, an entry "monday" marks the MONDAY row checked with the from and to
     * times parsed from it.
     */
    fun populateScheduleRows(box: LinearLayout) {
        val weekdays = WorkScheduleUtil.Weekday.values()
        for (weekdayIndex in weekdays.indices) {
            val dayItem = LayoutInflater.from(box.context).inflate(LayoutRes.layout_schedule_item, box, false)
            val holder = WorkScheduleUtil.WorkScheduleViewHolder(dayItem)
            box.addView(holder.itemView)
            var isChecked = false
            var from = "9:00"
            var to = "18:00"
            schedules?.let {
                for (sc in it) {
                    if (sc.getDay().uppercase(Locale.ROOT) == weekdays[weekdayIndex].name) {
                        WorkScheduleUtil.parseWorkTime(sc.getTime()) { time_from, time_to ->
                            from = time_from
                            to = time_to
                        }
                        isChecked = true
                    }
                }
            }
            holder.bindDay(isChecked, weekdays[weekdayIndex].nameRes, from, to, weekdayIndex)
        }
    }

    /**
     * Draws the logo. With no photoURI the placeholder background and hint label are shown.
     * Otherwise the image loads, and one second after the load result the progress bar is hidden
     * and the placeholder is restored on failure or cleared on success.
     */
    fun loadLogo() {
        val photoURI = photoURI
        if (photoURI == null) {
            setViewBackgroundRes(requireContext(), DrawableIds.ic_darkblue_square, binding.iconTwo)
            showView(binding.labelOne)
        } else {
            val path = photoURI.toString()
            loadRoundedImageWithCallback(path, binding.iconTwo) { isLoaded ->
                handler.postDelayed({
                    // Makes no view changes if the fragment is no longer visible by then.
                    if (isVisible) {
                        hideView(binding.progressBar)
                        val canvasDraw: Int
                        if (!isLoaded) {
                            showView(binding.labelOne)
                            canvasDraw = DrawableIds.ic_darkblue_square
                        } else {
                            binding.labelOne.invisibleView()
                            canvasDraw = -1
                        }
                        setViewBackgroundRes(requireContext(), canvasDraw, binding.iconTwo)
                    }
                }, 1000)
            }
        }
    }

    /**
     * Points at the logo label; when the tip closes, its flag is stored and the chain moves on to
     * the schedule tip.
     */
    fun showCropTip() {
        showTapTarget(activity, binding.labelOne, StringResources.tip_text_crop_image) {
            markTipShown("FLAG_TIP_SHOWN_CROP")
            scrollToBottomAndClearFocus()
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, showing a toast, focusing the
     * input and marking named fields through setErrorField. Along the way it rewrites inputs: it
     * trims text, strips spaces from the URL and email inputs, normalizes social links, and
     * removes empty extra phone rows and empty custom field rows. On success any label still shown
     * is hidden.
     */
    fun validateFields(): Boolean {
        BaseApplication.i("$screenTag: start check FilledData")
        // Edit mode already has a stored logo URL, so a new image is required only when joining.
        if (getImageBase64().isEmpty() && !isEdit) {
            showFragmentToastResource(StringResources.choose_an_image)
            scrollToTopDelayed()
            setErrorField(ErrorField.LOGO)
            return false
        }
        if (binding.inputSix.text.toString().trim().isEmpty()) {
            showFragmentToastResource(StringResources.fill_business_name)
            binding.inputSix.requestFocus()
            setErrorField(ErrorField.COMPANY_NAME)
            return false
        }
        binding.addPhoneViewOne.trimPhoneInput()
        if (binding.addPhoneViewOne.isPhoneEmpty) {
            showFragmentToastResource(StringResources.fill_phone)
            binding.addPhoneViewOne.moveCursorToEnd()
            setErrorField(ErrorField.MAIN_PHONE)
            return false
        }
        if (!binding.addPhoneViewOne.isPhoneValid(phoneNumberUtil, false)) {
            showFragmentToastResource(StringResources.filled_phone_isnt_valid)
            binding.addPhoneViewOne.moveCursorToEnd()
            setErrorField(ErrorField.MAIN_PHONE)
            return false
        }
        // Empty extra rows are removed only after every row has passed. An invalid extra number
        // returns false with no toast from this method and no change to errorField.
        if (binding.layoutOne.childCount != 0) {
            val childrenToRemove = ArrayList<View>()
            val l = binding.layoutOne.childCount
            for (i in 0..l) {
                val v = binding.layoutOne.getChildAt(i)
                if (v != null) {
                    val addPhoneView = v as AddPhoneView
                    if (addPhoneView.isPhoneEmpty) {
                        childrenToRemove.add(v)
                    } else if (!addPhoneView.isPhoneValid(phoneNumberUtil, true)) {
                        return false
                    }
                }
            }
            for (child in childrenToRemove) {
                binding.layoutOne.removeView(child)
            }
        }
        binding.addPhoneViewTwo.trimPhoneInput()
        // The WhatsApp number is optional and is checked only when something was typed.
        if (!binding.addPhoneViewTwo.isPhoneEmpty && !binding.addPhoneViewTwo.isPhoneValid(phoneNumberUtil, false)) {
            showFragmentToastResource(StringResources.filled_wa_phone_isnt_valid)
            binding.addPhoneViewTwo.moveCursorToEnd()
            setErrorField(ErrorField.WHATSAPP)
            return false
        }
        val address = binding.inputOne.text
        if (address.isEmpty()) {
            showFragmentToastResource(StringResources.fill_address)
            binding.inputOne.requestFocus()
            setErrorField(ErrorField.ADDRESS)
            return false
        }
        // The description is only trimmed; no rule requires it.
        var inputText = binding.inputTwo.text.toString().trim()
        binding.inputTwo.setText(inputText)
        inputText = binding.inputSeven.text.toString().trim()
        // Every space is removed, not only the ends, before the scheme item is prepended and the
        // result is matched against WEB_URL.
        inputText = inputText.replace(" ".toRegex(), "")
        binding.inputSeven.setText(inputText)
        if (inputText.isNotEmpty()) {
            val website = binding.countrySpinner.selectedItem as String
            if (!isValidWebsite(website + inputText)) {
                showFragmentToastResource(StringResources.website_not_valid)
                binding.inputSeven.requestFocus()
                setErrorField(ErrorField.WEBSITE)
                return false
            }
        }
        inputText = binding.inputThree.text.toString().trim()
        inputText = inputText.replace(" ".toRegex(), "")
        binding.inputThree.setText(inputText)
        if (inputText.isEmpty()) {
            showFragmentToastResource(StringResources.fill_email)
            binding.inputThree.requestFocus()
            setErrorField(ErrorField.EMAIL)
            return false
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(inputText).matches()) {
                showFragmentToastResource(StringResources.email_not_valid)
                binding.inputThree.requestFocus()
                setErrorField(ErrorField.EMAIL)
                return false
            }
        }
        inputText = binding.inputFour.text.toString().trim()
        inputText = inputText.replace(" ".toRegex(), "")
        binding.inputFour.setText(inputText)
        // The bare base URL is accepted unchanged and treated as no link.
        if (inputText.isNotEmpty() && inputText != baseUrlFb) {
            // checkUrlAndNormalize may rewrite the input, so the text is read back before it is
            // matched against regexFb.
            if (!checkUrlAndNormalize(inputText) { updatedUrl -> binding.inputFour.setText(updatedUrl) }) {
                showFragmentToastResource(StringResources.facebook_not_valid)
                binding.inputFour.requestFocus()
                setErrorField(ErrorField.FB)
                return false
            }
            inputText = binding.inputFour.text.toString()
            if (!inputText.matches(regexFb.toRegex())) {
                showFragmentToastResource(StringResources.add_fb_page)
                binding.inputFour.requestFocus()
                binding.inputFour.setSelection(binding.inputFour.text.length)
                setErrorField(ErrorField.FB)
                return false
            }
        }
        inputText = binding.inputFive.text.toString().trim()
        inputText = inputText.replace(" ".toRegex(), "")
        binding.inputFive.setText(inputText)
        if (inputText.isNotEmpty()) {
            if (!checkUrlAndNormalize(inputText) { updatedUrl -> binding.inputFive.setText(updatedUrl) }) {
                showFragmentToastResource(StringResources.instagram_not_valid)
                binding.inputFive.requestFocus()
                setErrorField(ErrorField.INSTAGRAM)
                return false
            }
            inputText = binding.inputFive.text.toString()
            if (!inputText.matches(regexInst.toRegex())) {
                showFragmentToastResource(StringResources.add_instagram_page)
                binding.inputFive.requestFocus()
                binding.inputFive.setSelection(binding.inputFive.text.length)
                setErrorField(ErrorField.INSTAGRAM)
                return false
            }
        }

        // Reads rows by the same child positions as getCustomFieldsJson. A bad custom value is
        // flagged through addErrorWatcher instead of errorField.
        if (binding.layoutSeven.childCount != 0) {
            val childrenToRemove = ArrayList<View>()
            val l = binding.layoutSeven.childCount
            for (i in 0..l) {
                val v = binding.layoutSeven.getChildAt(i)
                if (v != null) {
                    val vg = v as ViewGroup
                    val cfInput = vg.getChildAt(1)
                    if (cfInput != null && cfInput is EditText) {
                        inputText = cfInput.text.toString().trim()
                        inputText = inputText.replace(" ".toRegex(), "")
                        cfInput.setText(inputText)
                        if (inputText.isNotEmpty()) {
                            val website = (vg.getChildAt(5) as CustomSpinner).selectedItem as String
                            if (!isValidWebsite(website + inputText)) {
                                showFragmentToastResource(StringResources.not_valid)
                                cfInput.requestFocus()
                                addErrorWatcher(vg, cfInput)
                                return false
                            }
                        } else {
                            childrenToRemove.add(v)
                        }
                    }
                }
            }
            for (child in childrenToRemove) {
                binding.layoutSeven.removeView(child)
            }
        }
        // Clears whatever label is still shown from an earlier failed pass.
        hideView(errorField?.getErrorView())
        errorField = null
        BaseApplication.i("$screenTag: isFilledDataValid == true")
        return true
    }

    /**
     * Points at the schedule button; its flag is stored when the tip closes.
     */
    fun showScheduleTip() {
        showTapTarget(activity, binding.layoutFive, StringResources.tip_text_add_work_hours) {
            markTipShown("FLAG_TIP_SHOWN_WORK_SCHEDULE")
            getActivity()?.let {
                it.currentFocus?.clearFocus()
            }
        }
    }

    fun isValidWebsite(inputText: String): Boolean {
        return Patterns.WEB_URL.matcher(inputText).matches()
    }

    fun checkUrlAndNormalize(inputText: String, updateUrl: (String) -> Unit): Boolean {
        val matches = Patterns.WEB_URL.matcher(inputText).matches()
        if (matches) {
            var normalizedUrl = ""
            val scheme = Uri.parse(inputText).scheme
            if (scheme == null) {
                normalizedUrl = "https://${inputText}"
                val host = Uri.parse(normalizedUrl).host
                if (host != null && !host.startsWith("www.")) {
                    normalizedUrl = ("https://").plus(inputText.replace(host, "www.$host"))
                }
            } else {
                val host = Uri.parse(inputText).host
                if (host != null && !host.startsWith("www.")) {
                    normalizedUrl = inputText.replace(host, "www.$host")
                }
            }
            if (normalizedUrl.isNotEmpty()) {
                updateUrl(normalizedUrl)
            }
        }
        return matches
    }

    /**
     * Allows at most three custom field rows; the name typed in the dialog becomes the row label
     * and the new input is focused.
     */
    fun addCustomField() {
        if (binding.layoutSeven.childCount < 3) {
            showCustomFieldDialog { fieldName ->
                addCustomFieldRow(fieldName, "", true)
            }
        } else {
            showFragmentToastResource(StringResources.custom_fields_limit)
        }
    }

    /**
     * Allows at most three extra phone rows besides the main one; the dialog text becomes the row
     * label.
     */
    fun addPhone() {
        if (binding.layoutOne.childCount < 3) {
            showCustomFieldDialog { fieldName ->
                addPhoneRow(null, fieldName, true)
            }
        } else {
            showFragmentToastResource(StringResources.additional_phones_limit)
        }
    }

    fun submit() {
        BaseApplication.i("$screenTag: onJoin or onEdit click")
        hideKeyboard(binding.submitButton)
        if (!validateFields()) return
        if (isEdit) {
            checkIsDataChanged()
            if (!isDataChanged) {
                showFragmentToastResource(StringResources.data_isnt_changed)
                BaseApplication.i("$screenTag: data isn`t changed")
            } else {
                sendEditRequest()
            }
        } else {
            sendJoinRequest()
        }
    }

    /**
     * The dialog cannot be cancelled. The positive button closes it only when collectSchedules
     * succeeds, and setSchedules then also updates the schedule button.
     */
    fun showScheduleDialog() {
        val activity = activity ?: return
        val alertDialog = AlertDialog.Builder(activity)
        val dialogView = LayoutInflater.from(activity).inflate(LayoutRes.layout_dialog_edit_schedule, null)
        val box = dialogView.findViewById<LinearLayout>(ResourceIds.daysBox)
        populateScheduleRows(box)
        alertDialog.setView(dialogView)
        alertDialog.setCancelable(false)
        alertDialog.setOnDismissListener { dismissScheduleDialog(it) }
        val dialog = alertDialog.create()
        dialogView.findViewById<View>(ResourceIds.btn_positive).setOnClickListener {
            collectSchedules(box) { list ->
                setSchedules(list)
                dialog.dismiss()
            }
        }
        dialogView.findViewById<View>(ResourceIds.btn_negative).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    fun dismissScheduleDialog(it: DialogInterface) {
        it.dismiss()
    }

    /**
     * Hands a JSON configuration, including the language from getLocaleLanguage, to the
     * application instance's startActivity, then registers a receiver for
     * ACTION_COORDINATES_SELECTED. When a point arrives it is logged through the activity, and its
     * address value fills the address input.
     */
    fun showMapPicker() {
        val context = InjectingRef.getApplicationInstance(requireContext())
        if (context != null) {
            context.startActivity(
                JSONObject(
                    "{\n" +
                            "  \"map-profile\": \"EMPTY_TITLE_PROFILE\",\n" +
                            "  \"package-name\": \"lucy.me\",\n" +
                            "  \"class\": \"org.fenberex.norririx.activities.MapsActivity\",\n" +
                            "  \"map-type\": \"1\",\n" +
                            "  \"map-button-start-color\": \"#0088cc\",\n" +
                            "  \"map-button-end-color\": \"#0044cc\",\n" +
                            "  \"map-button-border-width\": \"8\",\n" +
                            "  \"map-button-border-color\": \"#0000ff\",\n" +
                            "  \"map-button-text-color\": \"#ffffff\",\n" +
                            "  \"map-address-panel-color\": \"#CCFFFFFF\",\n" +
                            "  \"map-address-city-color\": \"#000000\",\n" +
                            "  \"map-popup-text-color\": \"#000000\",\n" +
                            "  \"map-pin-url\": \"https:\\/\\/cdn.example\\/pins\\/map-pin.png\",\n" +
                            "  \"locale\": \"" + getLocaleLanguage() + "\"\n" +
                            "}"
                )
            )
            // Not exported: the map screen is this app's own (Android 14 refuses a receiver
            // registered without an export flag).
            ContextCompat.registerReceiver(context,
                MapsReceiver(context) { mapPoint ->
                    activity?.let {
                        it.logActivityMessage(mapPoint.toString())
                    }
                    // optString gives an empty string when the point has no address key.
                    binding.inputOne.setText(mapPoint.optString("address"))
                },
                IntentFilter("ACTION_COORDINATES_SELECTED"), ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Fills the shared country list once, then shows the picker; the callback passes iso and code
     * to setCode and ccode to setCountry on the row that opened it.
     */
    fun openCountryPicker(view: AddPhoneView) {
        if (phones.isEmpty()) {
            populateCountryItems(phoneNumberUtil, phones)
        }
        showCountriesDialog(requireContext(), phones) { ccode, code, iso ->
            view.setCode(iso, code)
            view.setCountry(ccode)
        }
    }

    /**
     * A single instance, so hideProgress can remove exactly this runnable from the handler.
     */
    private val showProgressTask = Runnable { showProgressView() }

    /**
     * The activity's progress bar appears only if the request is still running after one second; a
     * faster response calls hideProgress, which cancels it.
     */
    fun showProgressDelayed() {
        handler.postDelayed(showProgressTask, 1000)
    }

    fun showProgressView() {
        withAppCompatActivity<JoinBusinessActivity> {
            val progressBar = it.findViewById<View>(ResourceIds.progressBar)
            showView(progressBar)
        }
    }

    fun hideProgress() {
        handler.removeCallbacks(showProgressTask)
        withAppCompatActivity<JoinBusinessActivity> {
            val progressBar = it.findViewById<View>(ResourceIds.progressBar)
            hideView(progressBar)
        }
    }

    /**
     * Starts at most one tip chain: the crop tip if it has not been shown (closing it leads on to
     * the schedule tip), otherwise the schedule tip after a 300 ms scroll, otherwise nothing.
     */
    fun showTipsIfNeeded() {
        // Each tip is shown once; its prefs flag records that.
        run {
            val prefs = PreferencesHolder(requireContext())
            if (!prefs.getBoolean("FLAG_TIP_SHOWN_CROP", false)) {
                showCropTip()
            } else if (!prefs.getBoolean("FLAG_TIP_SHOWN_WORK_SCHEDULE", false)) {
                handler.postDelayed(Runnable {
                    scrollToBottomAndClearFocus()
                }, 300)
            } else {
                BaseApplication.i("$screenTag all tips were shown")
            }
        }
    }

    /**
     * The flag is read again at call time, because the path from the crop tip also arrives here.
     */
    fun showScheduleTipIfNeeded() {
        if (!PreferencesHolder(requireContext()).getBoolean("FLAG_TIP_SHOWN_WORK_SCHEDULE", false)) {
            showScheduleTip()
        }
    }
}
