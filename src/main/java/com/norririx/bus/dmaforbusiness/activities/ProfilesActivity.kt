/*
 * Shows a two-tab pager of all apps and favorites with a search field whose input is debounced on
 * the main looper and passed to the one SearchProfileListener registered through
 * setSearchListener. onCreate reads binding, so createContentView must have run before then.
 * onCreate then wires the tabs, the navigation clicks and the share button. Typing or tapping the
 * search button restarts a one-second timer, and when it fires the current text goes to the
 * listener if one is set. Ads follow pause and resume, and the listener is dropped on destroy.
 */
package com.norririx.bus.dmaforbusiness.activities

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.kekstudio.dachshundtablayout.DachshundTabLayout
import app.core.SearchProfileListener
import app.databinding.ProfilesBinding
import app.resources2.AdManager
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui2.TabPagerAdapter
import app.ui3.applyLayoutDirection
import app.ui3.openDigitalAssistantPage
import app.ui3.openSettingsPage
import app.ui3.openSmallBusinessOrAuthPage
import app.ui3.shareNorriRix
import app.ui3.updateDaBadge
import app.indicator.AnimatedTabIndicator

class ProfilesActivity : LaunchAppActivity(), View.OnClickListener {
    /**
     * A search fires 1000 ms after the last keystroke or search-button tap, so continuous typing
     * keeps pushing it back.
     */
    private val searchDelayMillis = 1000L
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * The field is read when the runnable runs, not when it is posted, so the latest text is sent;
     * with no listener registered the query is silently dropped.
     */
    private val searchRunnable = Runnable {
        searchProfileListener?.onQueryChanged(searchField.text.toString())
    }
    /**
     * Only one listener is held: a later setSearchListener call replaces the earlier one.
     */
    private var searchProfileListener: SearchProfileListener? = null
    private lateinit var profileViewPagerAdapter: TabPagerAdapter
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: DachshundTabLayout
    private lateinit var searchField: EditText
    private lateinit var binding: ProfilesBinding
    override fun getLogTag(): String = "ProfilesActivity"
    private val layoutRes: Int = LayoutRes.activity_profiles

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                scheduleSearch()
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    override fun onFlowAdvance() {
        // Nothing to do.
    }

    override fun onPreEmptiveOverlayDismissed() {
        // Nothing to do.
    }

    override fun createContentView(): View {
        binding = ProfilesBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun setupViews() {
        findViewById<View>(ResourceIds.tab_da)?.setOnClickListener(this)
        findViewById<View>(ResourceIds.tab_sb)?.setOnClickListener(this)
        findViewById<View>(ResourceIds.tab_settings)?.setOnClickListener(this)
        updateDaBadge(this)

        findViewById<View>(ResourceIds.search_btn_box)?.setOnClickListener(this)
        val tabTitles =
            arrayOf(
                getString(StringResources.all_apps),
                getString(StringResources.favorites_apps)
            )

        profileViewPagerAdapter =
            TabPagerAdapter(
                supportFragmentManager,
                tabTitles
            )
        viewPager = (findViewById<View>(ResourceIds.fragments_box) as ViewPager).apply {
            adapter = profileViewPagerAdapter
        }
        tabLayout = (findViewById<View>(ResourceIds.upper_tabs) as DachshundTabLayout).apply {
            setupWithViewPager(viewPager)

            // The indicator starts on tab 0; restoreLastPage runs afterwards and may move the
            // pager to tab 1, which needs the adapter and tab layout already attached.
            val animatedIndicator = AnimatedTabIndicator(this)
            animatedIndicator.setInitialPosition(0)
            setAnimatedIndicator(animatedIndicator)
        }
        restoreLastPage()

        searchField = (findViewById<View>(ResourceIds.et_search_input) as EditText).apply {
            addTextChangedListener(searchTextWatcher)
        }
    }

    private fun restoreLastPage() {
        // Index 1 is the favorites tab, the second entry of tabTitles; a missing or false
        // preference leaves the pager on tab 0.
        val lastPageWasFavorites =
            preferencesHolder.getBoolean("DID_FAVORITES_PAGE_WAS_OPENED_LAST", false)
        if (lastPageWasFavorites) {
            viewPager.currentItem = 1
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the reference means a search still pending after destroy finds no listener and
        // does nothing.
        clearSearchListener()
    }

    override fun onPause() {
        super.onPause()
        AdManager.pause()
    }

    override fun onResume() {
        super.onResume()
        AdManager.resume(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            ResourceIds.tab_da -> openDigitalAssistantPage(this)
            ResourceIds.tab_sb -> openSmallBusinessOrAuthPage(this)
            ResourceIds.tab_settings -> openSettingsPage(this)
            // The button does not search at once; it restarts the same one-second delay as typing.
            ResourceIds.search_btn_box -> {
                sendClickToGa("searchBtn")
                scheduleSearch()
            }
        }
    }

    /**
     * searchField is lateinit, so this throws if called before setupViews has run. The callback
     * receives the current text synchronously, letting a page apply a query typed before it
     * registered.
     */
    fun setSearchListener(
        searchProfileListener: SearchProfileListener,
        currentSearchValue: (String) -> Unit
    ) {
        this.searchProfileListener = searchProfileListener
        currentSearchValue(searchField.text.toString())
    }

    private fun clearSearchListener() {
        this.searchProfileListener = null
    }

    // Restarts the delay so the search runs only once input pauses.
    private fun scheduleSearch() {
        searchHandler.removeCallbacks(searchRunnable)
        searchHandler.postDelayed(searchRunnable, searchDelayMillis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 35 (VANILLA_ICE_CREAM) the root view is set to fit system windows so content is
        // inset from the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding.root.fitsSystemWindows = true
        }
        // The views must exist before applyLayoutDirection and the toolbar setup below use them.
        setupViews()
        applyLayoutDirection(this, findViewById<View>(ResourceIds.all_application_main))
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(false)
        checkStartupPermissions()

        binding.btnShare.setOnClickListener { view ->
            sendClickToGa("shareBtn")
            shareNorriRix(this, false)
        }

    }
}
