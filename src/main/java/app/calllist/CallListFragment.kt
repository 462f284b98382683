/*
 * Shows one tab of stored call reminders, picked by a section number, in a list that follows a
 * live ObjectBox query. onViewCreated builds the adapter and the query for the section, and each
 * result set is pushed into the adapter on the main thread until onDestroyView cancels it. When
 * the adapter reports an item, a one-time bubble tip tour runs on the hosting activity, or waits
 * for onResume if the fragment is not resumed. Each resume also schedules a delayed step that
 * clears this tab's notifications and badge counter and reselects the tab.
 */
package app.calllist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core.AppBootstrap
import resources.R
import app.resources2.StringResources
import app.ui2.MainPagerAdapter
import app.ui3.CallUtils
import app.ui3.TipItem
import app.ui3.showBubbleTips
import app.ui3.showFragmentToastResource
import app.ui3.updateDaBadge
import app.ui3.withAppCompatActivity
import app.ui3.isMobileNumber
import com.norririx.bus.dmaforbusiness.activities.BaseActivity
import com.norririx.bus.dmaforbusiness.activities.DigitalAssistantActivity
import com.norririx.bus.dmaforbusiness.data.CallListAdapter
import com.norririx.bus.dmaforbusiness.data.CallListItem
import com.norririx.bus.dmaforbusiness.data.CallListItemEntityInfo.dateTime
import com.norririx.bus.dmaforbusiness.data.CallListItemEntityInfo.eventDateTime
import com.norririx.bus.dmaforbusiness.workers.CallListWorker
import com.google.i18n.phonenumbers.PhoneNumberUtil
import io.objectbox.Box
import io.objectbox.android.AndroidScheduler
import io.objectbox.query.Query
import io.objectbox.query.QueryBuilder
import io.objectbox.reactive.DataSubscription
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.SECOND
import java.util.GregorianCalendar
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.phone.PhoneUtils
import org.fenberex.norririx.util.preferences.PreferencesHolder

/**
 * Bundle key under which newInstance stores the section number and onCreateView reads it back.
 */
private const val ARG_SECTION_NUMBER = "section_number"

class CallListFragment : Fragment() {
    private val delayMillis = 1500L
    /**
     * Stays -1 until onCreateView reads the arguments, so onViewCreated and setupEmptyView depend
     * on that call coming first.
     */
    private var sectionNumber = -1
    private val phoneNumberUtil = PhoneNumberUtil.getInstance()
    /**
     * Injected in onCreate; the adapter's mobile-number check reads its SIM country code.
     */
    private lateinit var phoneUtils: PhoneUtils

    /**
     * Set only when the adapter reports an item while the fragment is not resumed; the tips then
     * run on the next resume.
     */
    private var pendingRefresh = false
    private var pendingTipsItemId = -1L

    /**
     * Kept with the subscription so onDestroyView can release both; null while there is no view.
     */
    private var query: Query<CallListItem>? = null
    private var subscription: DataSubscription? = null
    private lateinit var adapter: CallListAdapter
    private lateinit var callListBox: Box<CallListItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val injector = InjectingRef.getManager(activity)
        phoneUtils = injector.get(PhoneUtils::class.java)
        Log.d(TAG, "onCreate $this")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.let {
            sectionNumber = it.getInt(ARG_SECTION_NUMBER)
        }
        Log.d(TAG, "onCreateView $this, sectionNumber: $sectionNumber")
        return inflater.inflate(R.layout.fragment_call_list, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Tips requested while the fragment was not resumed run here once, then the flag and item id
        // are reset so the next resume does not repeat them.
        if (pendingRefresh) {
            showTipsIfNeeded(pendingTipsItemId)
            pendingRefresh = false
            pendingTipsItemId = -1
        }
        countUnseen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val listView = view.findViewById<ListView>(android.R.id.list)
        setupEmptyView(listView, view)
        // If the adapter reports an item id while not resumed, it is deferred to onResume; a later
        // report overwrites an earlier one, so only the latest id is kept.
        adapter = CallListAdapter({ itemId ->
            if (isResumed) {
                showTipsIfNeeded(itemId)
            } else {
                pendingRefresh = true
                pendingTipsItemId = itemId
            }
        }, { phoneNumber -> isMobileNumber(phoneNumber, phoneUtils.simCountryIsoCode, phoneNumberUtil) })
        listView.adapter = adapter
        val boxStore = AppBootstrap.boxStore
        val callListBox = boxStore.boxFor(CallListItem::class.java)
        this.callListBox = callListBox
        val today = GregorianCalendar()
        today[HOUR_OF_DAY] = 0
        today[MINUTE] = 0
        today[SECOND] = 0
        today[MILLISECOND] = 0
        // Moving from midnight one day ahead makes todayStart the next midnight, so at 14:30 on
        // any day it holds the first millisecond of the following day.
        today.add(DAY_OF_MONTH, 1)
        val todayStart = today.timeInMillis
        today.add(DAY_OF_MONTH, 1)
        val tomorrowStart = today.timeInMillis
        // The tab index chooses the filter: TODAY takes items whose dateTime is above 0 and below
        // todayStart, UPCOMING those above todayStart, both in ascending dateTime order. Any other
        // tab takes items whose dateTime is below 1, newest eventDateTime first.
        query = when (sectionNumber) {
            MainPagerAdapter.Tab.TODAY.ordinal -> {
                callListBox.query()
                    .less(dateTime, todayStart).greater(dateTime, 0L).order(
                        dateTime
                    ).build()
            }
            MainPagerAdapter.Tab.UPCOMING.ordinal -> {
                callListBox.query()
                    .greater(dateTime, todayStart).order(dateTime).build()
            }
            else -> {
                callListBox.query().less(dateTime, 1L).order(
                    eventDateTime, QueryBuilder.DESCENDING
                ).build()
            }
        }
        // The observer runs on the main thread, so applyItems can touch the adapter directly;
        // results arrive until onDestroyView cancels the subscription.
        subscription = query?.subscribe()?.on(AndroidScheduler.mainThread())?.observer { applyItems(this, it) }
    }

    override fun onDestroyView() {
        // The subscription is cancelled before the query is closed, so the observer stops firing
        // before its query goes away.
        subscription?.cancel()
        subscription = null
        query?.close()
        query = null
        super.onDestroyView()
    }

    private fun runDelayed(prefKey: String, callback: () -> Unit) {
        // Each call posts a new delayed task on the main looper, and it holds this fragment until
        // it runs 1500 ms later.
        Handler(Looper.getMainLooper()).postDelayed({ runOnActivity(this, callback, prefKey) }, delayMillis)
    }

    private fun countUnseen() {
        when (sectionNumber) {
            MainPagerAdapter.Tab.TODAY.ordinal -> {
                // The lambda reads activity only when it runs after the delay, not when it is
                // posted.
                runDelayed("COUNT_UNSEEN_CALLBACKS") {
                    CallUtils.clearCallbackNotifications(
                        activity
                    )
                }
            }
            MainPagerAdapter.Tab.MISSED.ordinal -> {
                runDelayed("COUNT_UNSEEN_MISSED_CALLS") {
                    // Only the TODAY and MISSED tabs schedule this step; the UPCOMING tab clears
                    // nothing on resume.
                    CallUtils.cancelNotification(
                        activity,
                        -1
                    )
                }
            }
            else -> {
                // DO NOTHING
            }
        }
    }

    private fun showTipsIfNeeded(itemId: Long) {
        // The action reaches the activity only through withAppCompatActivity, which gets the
        // ShowTipsAction that checks and shows the tips.
        withAppCompatActivity(ShowTipsAction(itemId))
    }

    /**
     * Passed to withAppCompatActivity after the tour ends; it sends the tips-done analytics event.
     */
    private class TipsDoneAction : Function1<BaseActivity, kotlin.Unit> {
        override fun invoke(act: BaseActivity) {
            act.sendEventToGa("done", "da_tips_done")
        }
    }

    companion object {
        private const val TAG = "CallListFragment"

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        fun newInstance(sectionNumber: Int): CallListFragment {
            // The section number goes into the arguments bundle, which the framework restores when
            // it recreates the fragment, not into a constructor parameter.
            return CallListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SECTION_NUMBER, sectionNumber)
                }
            }
        }

        private fun runOnActivity(
            fragment: CallListFragment, callback: () -> Unit,
            prefKey: String,
        ) {
            fragment.withAppCompatActivity(
                TipsCallbackAction(callback, prefKey, fragment)
            )
        }

        /**
         * Swaps the adapter's whole content for the new result list, so each query update fully
         * replaces the old items.
         */
        private fun applyItems(fragment: CallListFragment, it: MutableList<CallListItem>) {
            fragment.adapter.setItems(it)
        }
    }

    /**
     * Runs the tab's own clearing callback first, then clears the badge counter stored under
     * prefKey, recomputes the badge and selects the fragment's section.
     */
    private class TipsCallbackAction(
        private val callback: () -> Unit,
        private val prefKey: String,
        private val fragment: CallListFragment,
    ) : (DigitalAssistantActivity) -> Unit {
        override fun invoke(activ: DigitalAssistantActivity) {
            callback()
            CallUtils.clearBadgeCounter(activ, prefKey)
            updateDaBadge(activ)
            activ.selectSection(fragment.sectionNumber)
        }
    }

    /**
     * An inner class, so it can pass the enclosing fragment to TipsShownAction as
     * this@CallListFragment.
     */
    private inner class ShowTipsAction(private val itemId: Long) : (DigitalAssistantActivity) -> Unit {
        override fun invoke(it: DigitalAssistantActivity) {
            val holder = PreferencesHolder(it)
            // The tour runs only while the DA_TIPS_WERE_SHOWN preference is false; TipsShownAction
            // sets it to true when the tour ends.
            if (!holder.getBoolean("DA_TIPS_WERE_SHOWN", false)) {
                // The tour starts 250 ms after the check, and the three anchors are looked up in
                // the activity only at that moment.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        showBubbleTips(
                            it, arrayOf(
                                TipItem(
                                    it.findViewById(R.id.tip_anchor),
                                    StringResources.da_tips_title_controls,
                                    StringResources.da_tips_description_controls
                                ),
                                TipItem(
                                    it.findViewById(R.id.fabAddOptions),
                                    StringResources.da_tips_title_fab,
                                    StringResources.da_tips_description_fab
                                ),
                                TipItem(
                                    it.findViewById(R.id.contact_last_information),
                                    -1,
                                    StringResources.da_tips_description_reminder
                                )
                            ), TipsShownAction(
                                holder, this@CallListFragment, itemId
                            )
                        )
                    } catch (e: Exception) {
                        // Any exception while building or showing the tour is logged and dropped,
                        // so a missing anchor view cannot crash the activity.
                        BaseApplication.i("onShowTips: " + e.localizedMessage)
                    }
                }, 250)
            }
        }
    }

    private class TipsShownAction(
        private val holder: PreferencesHolder,
        private val fragment: CallListFragment,
        private val itemId: Long
    ) : (Boolean) -> Unit {
        /**
         * The flag is stored and the done event sent whatever the result; only a true result also
         * shows the toast and launches the test ringer.
         */
        override fun invoke(it: Boolean) {
            holder.putBoolean("DA_TIPS_WERE_SHOWN", true)
            fragment.withAppCompatActivity(TipsDoneAction())
            if (it) {
                fragment.showFragmentToastResource(StringResources.show_test_reminder)
                val context = fragment.context
                // Loads the item by the id the adapter reported, read from the box that
                // onViewCreated stored.
                val item = fragment.callListBox.get(itemId)
                CallListWorker.launchFakeRinger(context, item, true)
            }
        }
    }

    private fun setupEmptyView(listView: ListView, view: View) {
        val emptyText =
            view.findViewById<TextView>(R.id.empty)
        // TODAY, UPCOMING and MISSED each get their own empty label; any other section number
        // falls back to the generic no-reminders text.
        emptyText.setText(
            when (sectionNumber) {
                MainPagerAdapter.Tab.TODAY.ordinal -> StringResources.da_today_empty_label
                MainPagerAdapter.Tab.UPCOMING.ordinal -> StringResources.da_upcoming_empty_label
                MainPagerAdapter.Tab.MISSED.ordinal -> StringResources.da_missed_empty_label
                else -> StringResources.no_reminders_found
            }
        )

        Log.d(TAG, "setEmptyView $this, emptyText: ${emptyText.text}")

        // From here on the ListView shows this text in place of the list whenever the adapter
        // holds no items.
        listView.emptyView = emptyText
    }
}
