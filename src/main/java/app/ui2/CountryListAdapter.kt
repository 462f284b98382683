/*
 * Shows a fixed list of CountryInfo rows in a RecyclerView and passes taps on a row to the caller
 * as that country's name, code and region strings. Each holder looks up its views once when it is
 * created, and bind refills it for whatever position it is reused at.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.CountryInfo
import app.resources2.LayoutRes
import app.resources2.ResourceIds

class CountryListAdapter(
	val countries: List<CountryInfo>,
	val clickListener: (String, String, String) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {


	inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		val countryNameLabel: TextView = itemView.findViewById(ResourceIds.country_name_label)
		val countryCodeLabel: TextView = itemView.findViewById(ResourceIds.country_code_label)
		val countryRegionLabel: TextView = itemView.findViewById(ResourceIds.country_region_label)
		val clickBox: View = itemView.findViewById(ResourceIds.click_box)

		fun bind(countryItem: CountryInfo) {
			with(countryItem) {
				countryNameLabel.text = name
				countryCodeLabel.text = code
				countryRegionLabel.text = region
				// The listener is replaced on each bind, so a recycled row reports the country it
				// shows now, not one it showed earlier.
				clickBox.setOnClickListener { clickListener.invoke(name, code, region) }
			}
		}
	}

	override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
		holder.bind(countries[position])
	}


	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
		LayoutInflater.from(parent.context).inflate(LayoutRes.item_country, parent, false)
			.let {
				return CountryViewHolder(it)
			}
	}


	override fun getItemCount(): Int = countries.size

}
