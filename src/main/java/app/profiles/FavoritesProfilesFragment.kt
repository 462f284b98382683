/*
 * Builds the favorites list from the stored company profiles, keeping only profiles marked as
 * opened in a private preferences file keyed by profile name. Each kept profile becomes a
 * ProfileItem with a localized title and its call-event phones as tags. The list is pushed to the
 * adapter, and the fragment then shows either its content or an empty message. onViewCreated loads
 * once with swipe refresh off, while onResume reloads and reapplies whatever search value
 * onSearchAction last stored.
 */
package app.profiles

import app.profile.ProfileData

import android.util.Log
import android.view.View

import app.model.ProfileItem

import org.json.JSONObject
import org.fenberex.norririx.app.BaseApplication
import org.fenberex.norririx.app.InjectingRef
import org.fenberex.norririx.company.CompanyProfileManager
import org.fenberex.norririx.util.preferences.PreferencesHolder

import app.ui3.getCurrentLanguage

class FavoritesProfilesFragment : BaseProfilesFragment() {
    private val logTag = "FavoritesProfilesFragment"
    private val dmaStartProfileName = "DMA Start"
    private val norriRixProfileName = "NorriRix"

    fun loadProfiles(refresh: Boolean = true) {
        BaseApplication.i("PROFILES PAGE: start getting stored profiles")
        // If looking up the manager throws, manager becomes null and the fragment falls through to
        // the empty message instead of crashing.
        val manager =
            try {
                InjectingRef.getManager(requireContext()).get(CompanyProfileManager::class.java)
            } catch (e: Exception) {
                Log.i("ProfilesActivity", "err send sendGAforDA requestOverlay")
                null
            }

        val profiles = manager?.profiles
        if (profiles != null && profiles.isNotEmpty()) {
            val tempProfileList = ArrayList<ProfileItem>()
            // Mode 0 is MODE_PRIVATE. A missing key reads as false, so profiles never opened are
            // skipped.
            val wereOpenedMap = PreferencesHolder(requireContext().getSharedPreferences("WERE_OPENED_EVER_LOG", 0))

            val language = getCurrentLanguage(activity)
            profiles.forEach { item ->
                val profileWasOpen = wereOpenedMap.getBoolean(item.name, false)
                // The NorriRix profile is always left out, even when it has been opened.
                if (item.name != norriRixProfileName && profileWasOpen) {
                    val tags = ArrayList<String>()
                    val profileLogo = if (item.logo == null) "" else item.logo
                    val profileName = item.name
                    val title = getAppropriateTitle(language, item)

                    val profileItem =
                        ProfileItem(profileName, profileLogo, title).apply {
                            // Phones come from callEvents with nulls dropped, so events with
                            // phones "123", null and "456" give tags ["123", "456"].
                            tags.addAll(item.callEvents.mapNotNull { it.phone })
                            this.tags = tags
                        }
                    tempProfileList.add(profileItem)
                }
            }

            // setData runs even for an empty list, and the visible state is then chosen from the
            // list size.
            adapter.setData(tempProfileList, refresh)
            if (tempProfileList.isEmpty()) {
                showEmptyMessage()
            } else {
                showContent()
            }
        } else {
            showEmptyMessage()
        }
    }

    /**
     * Picks the key "title" for "en" and "title_<language>" otherwise, so "de" reads "title_de". A
     * missing key yields "", double quotes are stripped, and any JSON error is logged and turned
     * into "".
     */
    private fun getAppropriateTitle(
        language: String,
        item: ProfileData,
    ): String {
        try {
            // Returns "" without parsing when there is no language or no usable titles JSON.
            if (language.isEmpty() || item.localizedTitles.isNullOrEmpty() ||
                item.localizedTitles == "{}"
            ) {
                return ""
            }

            var result =
                JSONObject(item.localizedTitles)
                    .optString(
                        "title" +
                            if (language == "en") {
                                ""
                            } else {
                                "_$language"
                            },
                        "",
                    )
            result = result.replace("\"", "")
            return result
        } catch (e: Exception) {
            BaseApplication.i("getAppropriateTitle: ${e.localizedMessage}")
            return ""
        }
    }

    override fun onSearchAction(value: String) {
        BaseApplication.i("PROFILES PAGE: ${FavoritesProfilesFragment::class.java.simpleName}, onCallSearchAction = $value")

        // Stored so that onResume can reapply the same filter after reloading.
        currentSearchValue = value
        adapter.filter.filter(value)
    }

    override fun onResume() {
        super.onResume()
        // Refresh is requested only when no search is active. With a search, the data is loaded
        // without refresh and the filter is applied again so the filtered view survives.
        loadProfiles(currentSearchValue.isEmpty())
        if (currentSearchValue.isNotEmpty()) adapter.filter.filter(currentSearchValue)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // With swipe refresh off, the list reloads only through onViewCreated and onResume.
        swipeRefresh.isEnabled = false

        loadProfiles()
    }
}
