/*
 * Supplies the pages and tab views for a four-tab pager, where the last tab holds a note list and
 * the others hold a call list. Tab titles come from the Tab enum's string resources and are
 * title-cased by capitalizeWords. getPageTitle always returns an empty string.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.calllist.CallListFragment
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringResources
import com.farmerbb.notepad.fragment.NoteListFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

	enum class Tab(val titleRes: Int) {
		TODAY(StringResources.today),
		UPCOMING(StringResources.upcoming),
		MISSED(StringResources.missed_calls),
		NOTE(StringResources.notes);
	}

	fun createTabView(pos: Int, context: Context): View {

		val customTabView = LayoutInflater.from(context).inflate(LayoutRes.custom_tab, null)

		val tabTitle = customTabView.findViewById<TextView>(ResourceIds.custom_tab_title)
		tabTitle.text = Tab.values().get(pos).titleRes.run { context.getString(this) }.capitalizeWords()

		return customTabView
	}

	/**
	 * Title-cases the first non-whitespace character after each whitespace run and lowercases the
	 * rest, so "MISSED calls" becomes "Missed Calls".
	 */
	fun String.capitalizeWords(): String {
		val sb = StringBuilder(this)
		var capitalizeNext = true
		for (i in sb.indices) {
			val c = sb[i]
			if (capitalizeNext) {
				if (!Character.isWhitespace(c)) {
					sb.setCharAt(i, Character.toTitleCase(c))
					capitalizeNext = false
				}
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true
			} else sb.setCharAt(i, Character.toLowerCase(c))
		}
		return sb.toString()
	}

	override fun getCount(): Int = Tab.values().size

	/**
	 * Position 3, the last entry NOTE, gets the note list; positions 0 to 2 are passed to the call
	 * list as its position.
	 */
	override fun getItem(position: Int): Fragment =
		if (position == Tab.values().size - 1) NoteListFragment()
		else CallListFragment.newInstance(position)

	override fun getPageTitle(position: Int): String = ""
}
