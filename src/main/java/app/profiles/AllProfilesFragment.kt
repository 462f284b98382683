/*
 * Shows a paged grid of profiles from a remote API, switching between a plain listing and a text
 * search depending on whether the saved search value is empty. The first load, swipe refresh,
 * scrolling to the end and search actions all end in requestProfiles or searchProfiles. Both run
 * the call on the io scheduler, handle the result on the main thread, then update the adapter and
 * the content or empty views. Flags shared by all of these track whether a request is running and
 * whether each mode has reached its last page. On resume, the adapter's searchState decides
 * whether the data shown still matches the current search value.
 */
package app.profiles

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ProfilesResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.network.ApiClient
import app.ui3.getCurrentLanguage
import app.ui3.logFragmentMessage
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.phone.PhoneUtils
import java.util.Date

class AllProfilesFragment : BaseProfilesFragment() {
    private val tag: String = "AllProfilesFragment"
    /**
     * Serves as the request size and as the last-page threshold: any response with fewer than 200
     * profiles ends paging for that mode.
     */
    private val pageSize = 200

    /**
     * Set before each request and cleared in every success and error callback and in
     * finishLoading; loadProfiles and loadMoreProfiles return early while it is set.
     */
    private var isLoading: Boolean = false
    /**
     * The plain listing and the search each keep their own end-of-data flag, so reaching the end
     * of one mode does not stop paging in the other.
     */
    private var lastPageReached: Boolean = false
    private var lastSearchPageReached: Boolean = false
    /**
     * First-page value for both modes. Later pages send adapter.itemCount instead, so the page is
     * an item offset: after 200 items are shown, the next request sends "200".
     */
    private val defaultSearchPage = "0"
    override fun getLogTag(): String = tag

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)

        recyclerView.addOnScrollListener(scrollListener)

        swipeRefresh.setOnRefreshListener { onRefresh() }

        loadProfiles()
    }

    /**
     * Chooses the mode from currentSearchValue and clears only that mode's last-page flag, so
     * paging can resume after the first page is reloaded.
     */
    private fun onRefresh() {
        if (currentSearchValue.isEmpty()) {
            lastPageReached = false
            loadProfiles(isRefresh = true)
        } else {
            lastSearchPageReached = false
            searchProfiles(isLoadMore = false, isCalledByRefresh = true)
        }
    }

    /**
     * Replaces the adapter contents with the first page. isRefresh only controls the swipe
     * indicator, which is turned off in both afterSuccess and onError.
     */
    fun loadProfiles(isRefresh: Boolean = false) {
        if (isLoading)
            return

        BaseApplication.i("PROFILES PAGE: start load profiles, isRefresh = $isRefresh")

        isLoading = true

        showContent()
        hideMessages()

        if (isRefresh) {
            swipeRefresh.isRefreshing = true
        }

        requestProfiles(
            afterSuccess = {
                if (isRefresh) {
                    swipeRefresh.isRefreshing = false
                }
            },
            onSuccess = { response ->
                adapter.setData(response.profiles.toCollection(ArrayList()))
            },
            onError = {
                if (isRefresh) {
                    swipeRefresh.isRefreshing = false
                }
            }
        )
    }

    /**
     * Appends the next page, using the current item count as the offset; it does not touch the
     * swipe indicator.
     */
    private fun loadMoreProfiles() {
        if (isLoading)
            return

        BaseApplication.i("PROFILES PAGE: start load more profiles")

        isLoading = true

        showContent()
        hideMessages()

        requestProfiles(
            searchPage = adapter.itemCount.toString(),
            afterSuccess = {},
            onSuccess = { response ->
                adapter.addData(response.profiles.toCollection(ArrayList()))
            },
            onError = {}
        )
    }

    /**
     * In the success path the last-page flag is computed before onSuccess runs. The item count
     * used for the empty check is therefore read after the adapter has been replaced or extended.
     */
    private fun requestProfiles(
        searchPage: String = defaultSearchPage,
        afterSuccess: (response: ProfilesResponse) -> Unit,
        onSuccess: (response: ProfilesResponse) -> Unit,
        onError: (throwable: Throwable) -> Unit
    ) {
        // Uses the current epoch milliseconds as a string, so each request sends a new value.
        val userToken  = Date().time.toString()
        val countryIso = getCountryIso()

        addDisposable(
            ApiClient.getInstance()
                .fetchProfiles(
                    userToken = userToken,
                    userCountry = countryIso,
                    shortServerName = "server.example",
                    searchSize = pageSize.toString(),
                    searchPage = searchPage,
                    lang = getCurrentLanguage(activity)
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    BaseApplication.i("PROFILES PAGE: request profiles - onSuccess")

                    // For example, 200 profiles keep paging open, while 137 or 0 profiles mark the
                    // last page.
                    lastPageReached = response.profiles.isEmpty() || response.profiles.size < pageSize

                    onSuccess.invoke(response)

                    if (lastPageReached) {
                        // An empty load-more page with earlier items still shown logs "LAST PAGE",
                        // but an empty first page shows the empty message.
                        val lastPageMessage = if (adapter.itemCount == 0) {
                            showEmptyMessage()
                            "PROFILES NOT FOUND for country: $countryIso"
                        } else {
                            "LAST PAGE"
                        }
                        logFragmentMessage(lastPageMessage)
                    } else {
                        showContent()
                    }

                    afterSuccess.invoke(response)

                    hideProgress()

                    // Cleared only after the adapter and views are updated, so a scroll-triggered
                    // load cannot start in between.
                    isLoading = false
                }, { error ->
                    BaseApplication.i("PROFILES PAGE: search request - onError: ${error.localizedMessage}")

                    logFragmentMessage("Error downloading profiles")

                    // On error the items already shown stay visible; the empty message appears
                    // only when nothing is shown.
                    if (adapter.itemCount == 0) {
                        showEmptyMessage()
                    }

                    onError.invoke(error)

                    hideProgress()

                    isLoading = false
                })
        )
    }

    override fun onPause() {
        super.onPause()

        finishLoading()
    }

    override fun onResume() {
        // Captured before super.onResume, so checkIfUpdateNeeded can tell whether the search value
        // changed across the resume.
        val previousValue = currentSearchValue
        super.onResume()
        // -1: adapter has not received any data yet
        if (adapter.searchState != -1) checkIfUpdateNeeded(previousValue)
    }


    /**
     * Resets the loading flag and the indicators without waiting for a response, and shows the
     * empty message if the adapter holds no items.
     */
    override fun finishLoading() {
        super.finishLoading()

        isLoading = false
        swipeRefresh.isRefreshing = false
        hideProgress()

        if (adapter.itemCount == 0) {
            showEmptyMessage()
        }
    }


    private val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast requires a GridLayoutManager; any other layout manager throws
            // ClassCastException here.
            val layoutManager: GridLayoutManager = recyclerView.layoutManager as GridLayoutManager

            // load the next page once the last item is reached while scrolling down
            if (layoutManager.findLastVisibleItemPosition() == adapter.itemCount - 1) {
                // Ignores upward scrolls, and also the zero-delta callbacks RecyclerView sends
                // after layout changes.
                if (dy <= 0)
                    return

                // Removing the pending action before posting merges scroll events within 200 ms
                // into a single onLastVisible call.
                handler.removeCallbacks(lastVisibleAction)
                handler.postDelayed(lastVisibleAction, 200)
            }
        }
    }

    private val lastVisibleAction: Runnable = Runnable { onLastVisible() }

    /**
     * Picks the plain or search mode by the current search value and requests the next page only
     * if that mode has not reached its last page.
     */
    private fun onLastVisible() {
        if (currentSearchValue.isEmpty()){
            BaseApplication.i("PROFILES PAGE: onLastVisibleAction currentSearchValue.isEmpty")
            if (lastPageReached) {
                logFragmentMessage("LAST PAGE")
            } else {
                loadMoreProfiles()
            }
        }
        else{
            BaseApplication.i("PROFILES PAGE: onLastVisibleAction")
            if (lastSearchPageReached) {
                logFragmentMessage("LAST PAGE")
            }else{
                searchProfiles(isLoadMore = true, isCalledByRefresh = false)
            }
        }
    }

    override fun onSearchAction(value: String) {
        BaseApplication.i("PROFILES PAGE: ${AllProfilesFragment::class.java.simpleName}, onCallSearchAction = $value")
        // Saved first because searchProfiles reads the query from currentSearchValue; an empty
        // value returns to the plain listing.
        saveSearchValue(value)
        if (value == "") loadProfiles() else searchProfiles(isLoadMore = false, isCalledByRefresh = false)
    }

    private fun searchProfiles(isLoadMore: Boolean = false, isCalledByRefresh: Boolean = false) {
        BaseApplication.i("PROFILES PAGE: start search profiles request")

        // Unlike loadProfiles, a running request does not block a search: finishLoading resets the
        // state and the new request proceeds.
        if (isLoading){
            finishLoading()
        }
        isLoading = true

        val userToken  = Date().time.toString()
        val countryIso = getCountryIso()
        // Load-more continues from the current item count; a new or refreshed search starts at
        // "0".
        val page = if(isLoadMore) adapter.itemCount.toString() else defaultSearchPage

        addDisposable(
            ApiClient.getInstance()
                .searchProfiles(
                    userToken = userToken,
                    userCountry = countryIso,
                    shortServerName = "server.example",
                    searchSize = pageSize.toString(),
                    searchPage = page,
                    searchString = currentSearchValue,
                    lang = getCurrentLanguage(requireContext())
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    BaseApplication.i("PROFILES PAGE: search request - onSuccess")

                    lastSearchPageReached = response.profiles.isEmpty() || response.profiles.size < pageSize
                    val profiles = response.profiles.toCollection(ArrayList())

                    // Appending keeps the adapter's current searchState. Replacing the contents
                    // tags them as search results, which checkIfUpdateNeeded reads on resume.
                    if (isLoadMore) {
                        adapter.addData(profiles)
                    } else {
                        // 44: adapter holds search results
                        adapter.setData(profiles, searchState = 44)
                    }

                    if (lastSearchPageReached) {
                        val lastPageMessage = if (adapter.itemCount == 0) {
                            showEmptyMessage()
                            "PROFILES NOT FOUND for country: $countryIso"
                        } else {
                            showContent()
                            "LAST PAGE"
                        }
                        logFragmentMessage(lastPageMessage)
                    } else {
                        showContent()
                    }

                    // Only a refresh-started search turns the swipe indicator on, so only that
                    // case turns it off.
                    if (isCalledByRefresh) {
                        swipeRefresh.isRefreshing = false
                    }

                    hideProgress()

                    isLoading = false
                }, { error ->
                    BaseApplication.i("PROFILES PAGE: search request - onError: ${error.localizedMessage}")

                    logFragmentMessage("Error downloading profiles")

                    if (adapter.itemCount == 0) {
                        showEmptyMessage()
                    }
                    if (isCalledByRefresh) {
                        swipeRefresh.isRefreshing = false
                    }

                    hideProgress()

                    isLoading = false
                })
        )
    }

    /**
     * With search results shown, an empty search value reloads the plain list and a changed value
     * starts a new search; the same value, such as "ann" before and after, does nothing. With the
     * plain list shown, any non-empty value starts a search. Other states do nothing.
     */
    private fun checkIfUpdateNeeded(previousSearchValue: String) {
        when(adapter.searchState){
            // search results are shown
            44 -> {
                if (currentSearchValue.isEmpty()){
                    BaseApplication.i("PROFILES PAGE: SEARCH_DATA checkIfNecessaryUpdateData initLoadProfiles")
                    loadProfiles()
                }else{
                    BaseApplication.i("PROFILES PAGE: SEARCH_DATA checkIfNecessaryUpdateData if (previousSearchValue != currentSearchValue) searchDataIsChanged(currentSearchValue)")
                    if (previousSearchValue != currentSearchValue){
                        searchProfiles(isLoadMore = false, isCalledByRefresh = false)
                    }
                }
            }
            // the regular profile list is shown
            33 -> {
                if (currentSearchValue.isNotEmpty()){
                    BaseApplication.i("PROFILES PAGE: ORDINARY_DATA checkIfNecessaryUpdateData searchDataIsChanged(currentSearchValue)")
                    searchProfiles(isLoadMore = false, isCalledByRefresh = false)
                }
            }
        }
    }

    /**
     * Returns the SIM country code, or an empty string when there is no activity, no PhoneUtils, a
     * null code or an exception.
     */
    private fun getCountryIso(): String {
        try {
            activity?.let {
                val pu: PhoneUtils? = InjectingRef.getManager(it).get(PhoneUtils::class.java)
                // This return leaves getCountryIso directly from inside the let lambdas.
                pu?.let { return it.simCountryIsoCode ?: "" }
            }
        } catch (e: Exception) {
            BaseApplication.i("${getLogTag()}: getCountryIso: ${e.localizedMessage}")
        }
        return ""
    }
}
