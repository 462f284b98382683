/*
 * Shows a screen whose tab strip, list pager and add button appear only while a stored switch, the
 * overlay permission on API 23 and up, READ_CONTACTS and the telephony feature all hold; otherwise
 * a stub view stands in their place. onCreate wires the bottom tabs and toolbar, checks startup
 * permissions, syncs the on/off views and builds the pager, and the switch listener writes the
 * stored flag and then re-syncs after 500 ms. The View handlers read the view tag as a
 * CallListItem box id (Long) or a CallLogsViewHolder, and the tutorial id turns most of them into
 * a tip toast. Reminders live in a CallListItem box, and activity results with codes 100, 199 and
 * 201 write contact data back to an item or create a new reminder.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.core.AppBootstrap
import app.databinding.DigitalAssistantBinding
import app.dialog.IntentHelper
import app.dialog.requestPermission
import app.dialog.showOkCancelDialog
import app.indicator.AnimatedTabIndicator
import app.resources2.AdManager
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui2.MainPagerAdapter
import app.ui2.MainPagerAdapter.Tab
import app.ui3.CallUtils
import app.ui3.ContactLookup
import app.ui3.applyLayoutDirection
import app.ui3.getResourceUri
import app.ui3.hideView
import app.ui3.invisibleView
import app.ui3.logActivityMessage
import app.ui3.openProfilesPage
import app.ui3.openSettingsPage
import app.ui3.openSmallBusinessOrAuthPage
import app.ui3.openWhatsApp
import app.ui3.shareNorriRix
import app.ui3.showToastResource
import app.ui3.showView
import app.ui3.updateDaBadge
import com.norririx.bus.dmaforbusiness.data.CallListAdapter
import com.norririx.bus.dmaforbusiness.data.CallListItem
import com.wickerlabs.calls.Adapter.LogsAdapter.CallLogsViewHolder
import java.util.Date
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.phone.PhoneUtils
import org.fenberex.norririx.util.PermissionUtils
import org.fenberex.norririx.util.preferences.PreferencesHolder
import org.fenberex.norririx.webview.ProfilePlugin

class DigitalAssistantActivity : NoteListAbstractActivity(), View.OnClickListener {

    companion object {

        /**
         * Starts from the stored flag, which is true when the key is missing or loading throws,
         * then ANDs in the overlay permission (API 23+ only), READ_CONTACTS and the telephony
         * feature. For example, a stored true with contacts denied gives false, so the stored flag
         * alone never shows the lists.
         */
        fun isAssistantEnabled(context: Context): Boolean {
            var isEnabled = try {
                val prefs = ProfilePlugin.loadPrefs(context, "DMA Start")
                prefs.optBoolean("isDigitalAssistantActivated", true)
            } catch (e: Exception) {
                BaseApplication.e("isAssistantEnabled: " + e.localizedMessage)
                true
            }
            // Below API 23 there is no overlay check, so only the other three conditions count
            // there.
            if (android.os.Build.VERSION.SDK_INT >= 23) {
                isEnabled = isEnabled && Settings.canDrawOverlays(context)
            }
            isEnabled = PermissionUtils.checkPermissionGranted(
                context,
                Manifest.permission.READ_CONTACTS
            ) && isEnabled
            isEnabled = PermissionUtils.hasFeatureTelephone(context) && isEnabled
            return isEnabled
        }

        /**
         * Adds the tutorial reminder only when neither flag is set. WAS_DA_TUTORIAL_ITEM_ADDED is
         * written only after a successful put, so a failed put is tried again on the next call.
         */
        fun ensureTutorialReminder(context: Context) {
            val preferenceHelper = PreferencesHolder(context)
            val daWasEnabled = preferenceHelper.getBoolean("WAS_DA_TUTORIAL_ITEM_ADDED", false)
            val daTipsWereShown = preferenceHelper.getBoolean("DA_TIPS_WERE_SHOWN", false)
            if (!daWasEnabled && !daTipsWereShown) {
                putDaTutorialReminder(context)
            } else {
                BaseApplication.e("no need to putDaTutorialReminder")
            }
        }

        /**
         * Builds a sample reminder from string and drawable resources, due one minute from now.
         * Stored items with the same phone number are removed first, so repeated calls leave a
         * single such item.
         */
        fun putDaTutorialReminder(context: Context) {
            BaseApplication.e("putDaTutorialReminder, start")
            // For example, if now is t ms, the item is due at t + 60000 ms.
            val dateTimeMillis = Date().time + TimeUnit.MINUTES.toMillis(1)
            val name = context.getString(StringResources.temp_account_name)
            val phoneNumber = context.getString(StringResources.test_tutorial_phone)
            val avatar = getResourceUri(context, DrawableIds.photo)
            val text = context.getString(StringResources.temp_account_note)
            val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
            // Old items with this number are passed to deleteTutorialItem with true as the last
            // argument.
            val sameNumberIds = CallListItem.findIdsForNumber(box, phoneNumber)
            for (id in sameNumberIds) {
                CallListItem.deleteTutorialItem(context, box, id, true)
            }
            val item = CallListItem(
                0L,
                phoneNumber,
                dateTimeMillis,
                avatar,
                name
            )
            item.contactId = 0
            item.note = text
            // The item id is read after put for the log and the scheduling call, so scheduling
            // always sees the stored item.
            try {
                box.put(item)
                BaseApplication.e("TutorialReminder: put id=${item.id}")
                CallListItem.scheduleDemoReminder(item, context)
                // This line is last inside the try, so the flag is set only if put and scheduling
                // both returned without throwing.
                PreferencesHolder(context).putBoolean("WAS_DA_TUTORIAL_ITEM_ADDED", true)
            } catch (e: Exception) {
                BaseApplication.e("putDaTutorialReminder, cannot put item $e")
            }
        }

        /**
         * Loads the whole prefs object, changes one key and saves it back under the same name. If
         * put throws JSONException, the trace is printed and the unchanged object is still saved.
         */
        fun setAssistantEnabled(context: Context, enabled: Boolean) {
            val prefs = ProfilePlugin.loadPrefs(context, "DMA Start")
            try {
                prefs.put("isDigitalAssistantActivated", enabled)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            ProfilePlugin.savePrefs(context, "DMA Start", prefs)
        }

        /**
         * Called by the launcher flow once the permissions the assistant needs are granted: stores
         * the switch as on, so isAssistantEnabled then holds.
         */
        @JvmStatic
        fun startAssistant(context: Context, enabled: Boolean) {
            setAssistantEnabled(context, enabled)
        }
    }

    private val screenTag: String by lazy { "DigitalAssistantActivity" }

    private val layoutId: Int by lazy { LayoutRes.activity_digital_assistant }

    override fun getLogTag() = screenTag

    /**
     * Runs the permission chain again, so once one requirement is met the next missing one is
     * asked for.
     */
    override fun onPendingSettingsReturned() {
        checkAssistantPermissions()
    }

    /**
     * binding is lateinit and is assigned only here, so any use of it before this runs throws.
     */
    override fun createContentView(): View {
        binding = DigitalAssistantBinding.inflate(layoutInflater)
        return binding.root
    }

    lateinit var binding: DigitalAssistantBinding

    override fun onFlowAdvance() {
        refreshAssistantState()
    }

    /**
     * Sets the switch, the visible views and the switch colors from the combined check. The pager
     * is built only when it still has no adapter, so later refreshes keep the existing adapter and
     * tab views.
     */
    private fun refreshAssistantState() {
        var enabled = isAssistantEnabled(this)
        binding.daSwitcher.isOn = enabled
        if (enabled) {
            showOnState()
            if (binding.daViewPager.adapter == null) {
                ensureTutorialReminder(this)
                setupViewPager()
            }
        } else {
            showOffState()
        }
        IntentHelper.applySwitchColors(this, enabled, binding.daSwitcher)
    }


    /**
     * Only the TODAY and MISSED tabs have badges. Each badge shows while its stored unseen counter
     * is nonzero and is made invisible at zero. Any other position, or a tab without a custom view
     * or badge, is left unchanged.
     */
    fun updateTabBadge(position: Int) {
        if (position == Tab.TODAY.ordinal) {
            val unseenCallbacks = PreferencesHolder(this).getInt("COUNT_UNSEEN_CALLBACKS", 0)
            val tab = binding.tabLayout.getTabAt(position)
            tab?.customView?.findViewById<TextView>(ResourceIds.custom_tab_badge)?.let { badge ->
                if (unseenCallbacks == 0) {
                    badge.invisibleView()
                } else {
                    showView(badge)
                }
            }
        } else if (position == Tab.MISSED.ordinal) {
            val unseenLog = PreferencesHolder(this).getInt("COUNT_UNSEEN_MISSED_CALLS", 0)
            val tab = binding.tabLayout.getTabAt(position)
            tab?.customView?.findViewById<TextView>(ResourceIds.custom_tab_badge)?.let { badge ->
                if (unseenLog == 0) {
                    badge.invisibleView()
                } else {
                    showView(badge)
                    // A nonzero missed counter also moves the pager to the missed tab, unless the
                    // launch intent carried showNTab.
                    openMissedTab()
                }
            }
        }
    }

    /**
     * A list page came into view and its unseen counter was cleared: its tab badge follows.
     */
    fun selectSection(position: Int) {
        updateTabBadge(position)
    }

    /**
     * Box id of the item whose contact insert is in progress, or -1 for none. addToContact sets
     * it, and onActivityResult clears it before updating the item, so a second result with code
     * 100 does nothing.
     */
    private var pendingContactId: Long = -1L

    /**
     * Empty or null input returns early. Otherwise the number is resolved through ContactLookup
     * and every stored item with the resolved number is deleted. A new item with dateTime 0 is
     * saved, and the editor is opened on it using the id read after saveItem.
     */
    private fun createReminderForNumber(phoneNumber: String?) {
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(phoneNumber)) return
        val itemBox = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
        val contact = ContactLookup(this, phoneNumber, true)
        val item = CallListItem().apply {
            displayName = contact.displayName
            this.phoneNumber = contact.phoneNumber
            contact.photoUri?.let { imageUriStr = it.toString() }
            contactId = contact.contactId
        }
        // Old items are matched on the number from the lookup, not on the raw input.
        val existed = CallListItem.findIdsForNumber(itemBox, contact.phoneNumber)
        for (id in existed) {
            CallListItem.deleteItem(applicationContext, itemBox, id)
        }
        item.dateTime = 0L
        CallListItem.saveItem(applicationContext, itemBox, item)
        CallUtils.showReminderCreatedToast(this, item)
        Intent(this, EditReminderActivity::class.java).apply {
            putExtra("itemId", item.id)
            putExtra("showSMSCheckbox", true)
            startActivity(this)
        }
    }

    /**
     * Treats an item with no displayName as not yet in contacts. It opens an insert screen filled
     * with the number for result 100, and onActivityResult later copies the new contact back.
     * Otherwise it opens the item's contactId for editing, and no result is awaited.
     */
    fun addToContact(view: View) {
        sendClickToGa("AddToContact")
        // A tag of any type other than Long throws ClassCastException here.
        val viewId = view.tag as Long

        if (viewId == CallListAdapter.tutorialId) {
            showToastResource(StringResources.da_tips_description_add_to_contact)
            return
        }

        val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
        val item = box[viewId]

        if (item.displayName == null) {
            val intent = Intent(Intent.ACTION_INSERT)
            intent.type = ContactsContract.Contacts.CONTENT_TYPE
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, item.phoneNumber)
            pendingContactId = viewId
            startActivityForResult(intent, 100)
        } else  {
            val intent = Intent(Intent.ACTION_EDIT)
            val contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, item.contactId)
            intent.data = contactUri
            startActivity(intent)
        }
    }

    /**
     * Only the three bottom-tab ids are handled; clicks on any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.tab_app -> {
                openProfilesPage(this, true)
            }

            ResourceIds.tab_sb -> {
                openSmallBusinessOrAuthPage(this, null, false, true)
            }
            ResourceIds.tab_settings -> {
                openSettingsPage(this, false, true)
            }
        }
    }

    /**
     * Makes this activity the click handler for the three bottom tabs. It colors the tab_app text
     * and icon white and the tab_da text and icon with rate_stars_color.
     */
    private fun setupTabs() {
        findViewById<View>(ResourceIds.tab_app).setOnClickListener(this)
        findViewById<View>(ResourceIds.tab_sb).setOnClickListener(this)
        findViewById<View>(ResourceIds.tab_settings).setOnClickListener(this)

        updateDaBadge(this)

        findViewById<TextView>(ResourceIds.tv_tab_app).setTextColor(ContextCompat.getColor(this, ColorResources.white))
        findViewById<TextView>(ResourceIds.tv_tab_da).setTextColor(ContextCompat.getColor(this, ColorResources.rate_stars_color))
        ImageViewCompat.setImageTintList(findViewById(ResourceIds.iv_tab_app), ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.white)))
        ImageViewCompat.setImageTintList(findViewById(ResourceIds.iv_tab_da), ColorStateList.valueOf(ContextCompat.getColor(this, ColorResources.rate_stars_color)))
    }

    /**
     * Turning the switch on stores true and re-reads the combined check; if something is still
     * missing, the permission chain starts. Turning it off only stores false. Colors follow the
     * switch at once, and the delayed refresh then resets the switch to the combined result, so a
     * switch turned on without the permissions goes back to off.
     */
    private fun setupListeners() {
        binding.daSwitcher.setOnToggledListener { _, isOn ->
            if (isOn) {
                setAssistantEnabled(this, true)
                val enabled = isAssistantEnabled(this)
                if (enabled) {
                    showToastResource(StringResources.da_activated)
                } else {
                    checkAssistantPermissions()
                }
            } else {
                setAssistantEnabled(this, false)
            }

            IntentHelper.applySwitchColors(this, isOn, binding.daSwitcher)

            Handler(Looper.getMainLooper()).postDelayed(
                { refreshAssistantState() },
                500
            )
        }

        binding.btnShare.setOnClickListener {
            sendClickToGa("shareBtn")
            shareNorriRix(this, false)
        }

    }

    /**
     * A CallLogsViewHolder tag supplies its number directly. A Long tag names a stored item, which
     * is deleted before dialing, so calling from a reminder removes it. With CALL_PHONE denied,
     * ACTION_DIAL only fills in the dialer; otherwise ACTION_CALL places the call.
     */
    fun callContact(view: View) {
        sendClickToGa("CallContact")
        var phoneNumber =
            if (view.tag != null && view.tag is CallLogsViewHolder) (view.tag as CallLogsViewHolder).phoneNumber else {

                val viewId = view.tag as Long

                if (viewId == CallListAdapter.tutorialId) {
                    showToastResource(StringResources.da_tips_description_call)
                    return
                }

                val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
                val item = box[viewId]

                CallListItem.deleteItem(applicationContext, box, viewId)

                item.phoneNumber
            }
        if (!TextUtils.isEmpty(phoneNumber)) {
            val phoneIntentType: String
            val phoneUri = Uri.parse("tel:$phoneNumber")
            phoneIntentType =
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_DENIED
                ) Intent.ACTION_DIAL
                else Intent.ACTION_CALL
            val intent = Intent(phoneIntentType, phoneUri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no activity can handle the intent, the exception is only logged.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                BaseApplication.i("callContact: " + e.localizedMessage)
            }
        }
    }

    /**
     * Gets the number the same way callContact does but deletes no item. Numbers without a leading
     * + are passed through CallUtils.formatPhoneNubmer with the SIM country ISO before WhatsApp is
     * opened.
     */
    fun chatContact(view: View) {
        sendClickToGa("ChatContact")
        var phoneNumber =
            if (view.tag != null && view.tag is CallLogsViewHolder) (view.tag as CallLogsViewHolder).phoneNumber else {

                val viewId = view.tag as Long

                if (viewId == CallListAdapter.tutorialId) {
                    showToastResource(StringResources.da_tips_description_chat)
                    return
                }

                val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
                val item = box[viewId]

                item.phoneNumber
            }

        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!phoneNumber.startsWith("+")) {
                val phoneUtils =
                    InjectingRef.getManager(applicationContext).get(PhoneUtils::class.java)
                val countryIso = phoneUtils.simCountryIsoCode
                phoneNumber = CallUtils.formatPhoneNubmer(phoneNumber, countryIso)
            }

            openWhatsApp(
                this,
                getLogTag(),
                phoneNumber,
                false,
                {}
            )
        } else {
            BaseApplication.i("chatContact: err: empty phone number")
        }
    }

    fun createReminder(view: View) {
        sendClickToGa("createReminderFromLog")
        // Only a CallLogsViewHolder tag is accepted; a Long tag throws ClassCastException here.
        val phoneNumber = (view.tag as CallLogsViewHolder).phoneNumber
        createReminderForNumber(phoneNumber)
    }

    /**
     * The main tag is the item id. A second tag, demo_tag, is compared with the tutorial id, and
     * the result becomes the flag passed to deleteTutorialItem.
     */
    fun deleteReminder(view: View) {
        sendClickToGa("DeleteReminder")
        val viewId = view.tag as Long
        val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
        val isDemo = view.getTag(ResourceIds.demo_tag) == CallListAdapter.tutorialId
        CallListItem.deleteTutorialItem(applicationContext, box, viewId, isDemo)
    }

    /**
     * Uses request code 100 like addToContact. Its result updates an item only if pendingContactId
     * is still set from an earlier insert.
     */
    fun editReminder(view: View) {
        sendClickToGa("EditReminder")
        val viewId = view.tag as Long

        if (viewId == CallListAdapter.tutorialId) {
            showToastResource(StringResources.da_tips_description_edit)
            return
        }

        val intent = Intent(this, EditReminderActivity::class.java)
        intent.putExtra("itemId", viewId)
        startActivityForResult(intent, 100)
    }

    /**
     * Links the tab layout to a new MainPagerAdapter, gives each tab the adapter's custom view and
     * sets its badge, and adds an animated indicator that starts at 0.
     */
    private fun setupViewPager() {
        val fm = supportFragmentManager
        val pagerAdapter = MainPagerAdapter(fm)
        binding.daViewPager.setAdapter(pagerAdapter)

        val myTabLayout = binding.tabLayout

        myTabLayout.setupWithViewPager(binding.daViewPager)
        for (i in 0 until binding.tabLayout.getTabCount()) {
            val tab = binding.tabLayout.getTabAt(i)
            if (tab != null) {
                val customView = pagerAdapter.createTabView(i, this)
                tab.setCustomView(customView)
                updateTabBadge(i)
            }
        }

        val indicator =
            AnimatedTabIndicator(myTabLayout).apply { setInitialPosition(0) }
        myTabLayout.setAnimatedIndicator(indicator)

        // A showNTab above 0 selects that page, while 0 or a missing extra keeps the first page.
        // Because openMissedTab returns when the extra is present, the badge updates above do not
        // move the pager in that case.
        if (intent.getIntExtra("showNTab", -1) > 0) {
            binding.daViewPager.setCurrentItem(intent.getIntExtra("showNTab", -1));
        }

        binding.fabAddOptions.setOnClickListener {

            // position 3 is the notes tab
            if (binding.tabLayout.selectedTabPosition == 3) {
                sendClickToGa("FAB_create_Note")
                openNewNote(this)
            } else {
                // Any tab other than the notes tab opens the editor with no itemId extra.
                sendClickToGa("FAB_create_Reminder")
                val intent = Intent(this, EditReminderActivity::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Any exception while changing the page is logged, not rethrown.
     */
    private fun openMissedTab() {
        try {
            if (intent.hasExtra("showNTab")) return

            binding.daViewPager.setCurrentItem(Tab.MISSED.ordinal)
        } catch (e: Exception) {
            BaseApplication.i("openMissedTab: err: " + e.localizedMessage)
        }
    }

    /**
     * Asks for at most one missing requirement per call, in a fixed order: the overlay permission
     * through a dialog that also sets the settings flag as pending, then the battery exemption on
     * devices where isSamsungDevice is set, then READ_CONTACTS, then telephony. Telephony is only
     * logged. The battery step is not part of isAssistantEnabled.
     */
    fun checkAssistantPermissions() {
        when {
            !hasOverlayPermission() -> {
                showOkCancelDialog(
                    this,
                    StringResources.overlay_permission_denied_rationale,
                    "",
                    ok = {
                        requestOverlayPermission()
                        setSettingsFlagPending(true)
                    }
                )
            }
            LaunchAppActivity.isSamsungDevice && !LaunchAppActivity.isIgnoringBatteryOptimizations2(this) -> {
                requestBatteryOptimizationExemption()
            }
            !PermissionUtils.checkPermissionGranted(
                this,
                Manifest.permission.READ_CONTACTS
            ) -> {
                requestPermission(
                    this,
                    Manifest.permission.READ_CONTACTS,
                    StringResources.digital_assistant_is_off,
                    onGranted = { refreshAssistantState() },
                    onDenied = { logActivityMessage("denied READ_CONTACT") }
                )
            }
            !PermissionUtils.hasFeatureTelephone(this) -> {
                logActivityMessage("has no feature telephony")
            }
            else -> {
                logActivityMessage("Everything looks good! Assistant should work fine!")
            }
        }
    }

    /**
     * Hides the tab strip and the add button, makes the pager invisible and shows the stub;
     * showOnState below does the reverse.
     */
    private fun showOffState() {
        hideView(binding.tabLayout)
        binding.daViewPager.invisibleView()
        showView(binding.dAssistOffStab)
        hideView(binding.fabAddOptions)
    }

    private fun showOnState() {
        showView(binding.tabLayout)
        showView(binding.daViewPager)
        hideView(binding.dAssistOffStab)
        showView(binding.fabAddOptions )
    }

    /**
     * Uses the same number rules as callContact but deletes no item. The smsto: intent is started
     * without a try, so a missing handler throws.
     */
    fun messageContact(view: View) {
        sendClickToGa("MessageContact")
        val phoneNumber =
            if (view.tag != null && view.tag is CallLogsViewHolder) (view.tag as CallLogsViewHolder).phoneNumber else {

                val viewId = view.tag as Long

                if (viewId == CallListAdapter.tutorialId) {
                    showToastResource(StringResources.da_tips_description_msg)
                    return
                }

                val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
                val item = box[viewId]
                item.phoneNumber
            }
        if (!TextUtils.isEmpty(phoneNumber)) {
            val uri = Uri.parse("smsto:$phoneNumber")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    /**
     * resultCode is not checked for code 100, so a cancelled insert or edit still runs the lookup
     * on the pending item.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            if (pendingContactId > -1L) {
                val box = AppBootstrap.getBoxStore().boxFor(CallListItem::class.java)
                val item = box[pendingContactId]
                // Cleared before the null check, so an item that has since been deleted does not
                // stay pending.
                pendingContactId = -1L

                if (item != null) {
                    val contact = ContactLookup(applicationContext, item.phoneNumber, true)
                    item.displayName = contact.displayName
                    item.contactId = contact.contactId

                    // With no contact photo, any earlier image URI is cleared instead of kept.
                    contact.photoUri?.let {
                        item.imageUriStr = it.toString()
                    } ?: run {
                        item.imageUriStr = null
                    }

                    CallListItem.saveItem(applicationContext, box, item)
                }
            }
        } else if (requestCode == 199 || requestCode == 201) {
            if (data != null) {
                val phoneNumber: String = if (requestCode == 201 && data.hasExtra("phoneNumber")) {
                    data.getStringExtra("phoneNumber")!!
                } else {
                    var number = ""
                    val contactUri = data.data

                    if (contactUri != null) {
                        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
                        val cursor = contentResolver.query(contactUri, projection, null, null, null)
                        if (cursor != null && cursor.moveToFirst()) {
                            val numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            number = cursor.getString(numberIndex)
                        }
                        // The cursor is closed whether or not a row was found.
                        cursor?.close()
                    }

                    number
                }

                createReminderForNumber(phoneNumber)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val mainContent = findViewById<View>(ResourceIds.main_content)
        applyLayoutDirection(this, mainContent)

        // From API 35 the window is drawn edge to edge, so fitsSystemWindows keeps the content
        // clear of the system bars.
        if (Build.VERSION.SDK_INT >= 35) {
            binding.root.setFitsSystemWindows(true)
        }

        setupTabs()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)

        checkStartupPermissions()

        refreshAssistantState()
        if (isAssistantEnabled(this)) {
            ensureTutorialReminder(this)
            setupViewPager()
        }

        // The listeners are attached after the first state sync.
        setupListeners()
    }


    /**
     * Ads are paused and resumed in step with this activity's lifecycle.
     */
    public override fun onPause() {
        super.onPause()
        AdManager.pause()
    }

    public override fun onResume() {
        super.onResume()
        AdManager.resume(this)
    }

}
