/*
 * Displays profiles in a RecyclerView and filters them by a search string matched against each
 * profile's name and tags. The visible list is profiles, while ProfileFilter keeps a separate
 * snapshot that setData retakes and addData extends. Each filter pass rebuilds profiles from that
 * snapshot, so a search narrows the full loaded set, not the previous result. searchState records
 * the value passed to the last setData call.
 */
package app.ui2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.ProfileItem
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui3.loadImage
import org.fenberex.norririx.app.BaseApplication

class ProfileListAdapter(
	val clickListener: (String) -> Unit
) : RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder>(), Filterable {
	val profiles = ArrayList<ProfileItem>()
	private val filter = ProfileFilter()
	/**
	 * Stays -1 until the first setData call; setData defaults it to 33, and its log treats 44 as
	 * data that came from a search.
	 */
	var searchState = -1
		private set

	override fun getFilter() = filter

	companion object {

	}

	inner class ProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val nameLabel: TextView = itemView.findViewById(ResourceIds.tv_profile_name)
		val logoView: ImageView = itemView.findViewById(ResourceIds.iv_profile_logo)
		val clickField: View = itemView.findViewById(ResourceIds.click_field)
		fun bind(profile: ProfileItem) {
			val title = profile.searchTitle
			// A non-empty searchTitle is shown instead of the name, but a click still reports
			// profile.name.
			nameLabel.text = if (title.isNullOrEmpty()) profile.name else title
			// With a null logoUrl no image is loaded, so a recycled view can keep the previous
			// profile's logo.
			profile.logoUrl?.let {
				loadImage(it, logoView)
			}
			clickField.setOnClickListener { clickListener(profile.name) }
		}
	}

	override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
		holder.bind(profiles[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
		LayoutInflater.from(parent.context).inflate(LayoutRes.layout_profile_item, parent, false).let {
			return ProfileViewHolder(it)
		}
	}

	fun setData(newList: ArrayList<ProfileItem>, updateScreen: Boolean = true, searchState: Int = 33) {
		profiles.clear()
		profiles.addAll(newList)
		// The snapshot must be retaken after the list is replaced, or the next filter pass would
		// bring back the old profiles.
		filter.snapshotProfiles()
		if (updateScreen) notifyDataSetChanged()
		// Stored even when updateScreen is false, in which case the RecyclerView is not notified
		// of the new contents.
		this.searchState = searchState
		BaseApplication.i("PROFILES PAGE: setData finished: listSize= ${profiles.size}, screen updated=${updateScreen}, is data after search=${searchState == 44}")
	}

	override fun getItemCount() = profiles.size

	//appends more loaded profiles to the list (load more)
	fun addData(list: ArrayList<ProfileItem>) {
		BaseApplication.i("PROFILES PAGE: addData(loadMore) old itemCount=${itemCount},  new data size=${list.size}")
		profiles.addAll(list)
		// Append to the snapshot, so that a search also covers the newly loaded page.
		filter.appendToSnapshot(list)
		notifyDataSetChanged()
	}

	inner class ProfileFilter : Filter() {
		private var originalProfiles = ArrayList<ProfileItem>()

		fun snapshotProfiles() {
			originalProfiles = ArrayList(profiles)
		}

		fun appendToSnapshot(list: List<ProfileItem>) {
			originalProfiles = ArrayList(originalProfiles + list)
		}

		/**
		 * Runs on the Filter's worker thread. An empty constraint returns the whole snapshot.
		 * Otherwise a profile matches when its name or any tag contains the constraint, ignoring
		 * case, and it is added at most once because the tag loop breaks on the first hit.
		 */
		override fun performFiltering(constraint: CharSequence): FilterResults {
			val filteredProfiles = ArrayList<ProfileItem>()
			if (constraint.isEmpty()) {
				filteredProfiles.addAll(originalProfiles)
			} else {
				originalProfiles.forEach { profile ->
					BaseApplication.i("start profiles iteration: ${profile.name}")
					if (profile.name.contains(constraint, ignoreCase = true)) {
						filteredProfiles.add(profile)
					} else {
						profile.tags?.let { tags ->
							for (tag in tags) {
								BaseApplication.i("phone: $tag")
								if (tag.contains(constraint, ignoreCase = true)) {
									filteredProfiles.add(profile)
									BaseApplication.i("BREAK : ${profile.name}")
									break
								}
							}
						}
					}
					BaseApplication.i("end : ${profile.name}")
				}
			}
			// values is a new list for each performFiltering call. publishResults
			// copies it into profiles instead of keeping the reference.
			return FilterResults().apply { values = filteredProfiles;count = filteredProfiles.size }
		}

		@SuppressLint("NotifyDataSetChanged")
		override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
			results?.let {
				with(profiles) {
					clear()
					addAll(it.values as ArrayList<ProfileItem>)
				}
				notifyDataSetChanged()
			}
		}
	}
}
