/*
 * Builds one profiles page per tab title, passing 11 to the first page and 22 to every later one;
 * titles and the page count come from tabs.
 */
package app.ui2

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.profiles.BaseProfilesFragment

class TabPagerAdapter(
	fm: FragmentManager,
	private val tabs: Array<String>) :
	FragmentPagerAdapter(
		fm,
		BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
	) {
	override fun getItem(position: Int): BaseProfilesFragment {
		return BaseProfilesFragment.newInstance(if (position == 0) 11 else 22)
	}

	override fun getPageTitle(position: Int) = tabs[position]

	override fun getCount() = tabs.size
}
