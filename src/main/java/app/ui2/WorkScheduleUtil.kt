/*
 * Binds and reads one row of a weekly work-hours editor, made of a day label, an optional checkbox
 * and start and end time fields. bindDay fills the row and stores the day's index as a tag on the
 * label. toDaySchedule reads that index back through Weekday to a short label and checks the two
 * times, forming an "H:mm-H:mm" range. parseWorkTime splits such a range string for its caller.
 */
package app.ui2

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds
import app.resources2.StringResources
import app.ui3.hideView
import app.ui3.showView
import com.norririx.android.net.entity.DaySchedule
import org.fenberex.norririx.app.BaseApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class WorkScheduleUtil {
	
	companion object {
		/**
		 * Only a string with exactly one dash reaches the callback, so "9:00-18:00" gives "9:00"
		 * and "18:00"; anything else is only logged.
		 */
		fun parseWorkTime(h: String, callback: (startTime: String, endTime: String) -> Unit) {
			val ranges = h.split("-")
			if (ranges.size == 2) callback.invoke(ranges[0], ranges[1])
			else BaseApplication.i("parseWorkTime err: $h")
		}
	}
	
	class WorkScheduleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		private val checkBox: CheckBox = itemView.findViewById(ResourceIds.checkbox)
		private val dayNameLabel: TextView = itemView.findViewById(ResourceIds.day_name)
		private val startTimeField: EditText = itemView.findViewById(ResourceIds.start_time)
		private val endTimeField: EditText = itemView.findViewById(ResourceIds.end_time)
		private val blurView: View = itemView.findViewById(ResourceIds.blur)
		
		/**
		 * A null checked hides the checkbox and adds no listener. A null dayPosition disables both
		 * fields and clears the tag, so getDay then returns "".
		 */
		fun bindDay(checked: Boolean? = null, dayNameRes: Int?, startTime: String = "9:00", endTime: String = "18:00", dayPosition: Int? = null) {
			updateCheckState(checked)
			checked?.let {
				checkBox.setOnCheckedChangeListener { _, isChecked ->
					updateCheckState(isChecked)
				}
			}
			dayNameRes?.let { dayNameLabel.text = itemView.context.getString(it) }
			with(startTimeField) {
				setText(startTime)
			}
			with(endTimeField) {
				setText(endTime)
			}
			if (dayPosition == null) {
				startTimeField.isEnabled = false
				endTimeField.isEnabled = false
				dayNameLabel.setTag(ResourceIds.tag_day_position, null)
			} else {
				startTimeField.isEnabled = true
				endTimeField.isEnabled = true
				dayNameLabel.setTag(ResourceIds.tag_day_position, dayPosition)
			}
		}
		
		/**
		 * Unchecked shows the blur view over the row and checked hides it; null hides the checkbox
		 * but leaves the blur view as it was.
		 */
		fun updateCheckState(checked: Boolean?) {
			if (checked == null) {
				hideView(checkBox)
			} else {
				showView(checkBox)
				if (checked) {
					checkBox.isChecked = true
					hideView(blurView)
				} else {
					checkBox.isChecked = false
					showView(blurView)
				}
			}
		}
		
		fun getDay(): String {
			return try {
				val days = Weekday.values()
				// Index 0 is SUN. A missing tag fails the Int cast and an index outside 0 to 6
				// fails the array lookup, and both are caught below.
				val dayPosition = dayNameLabel.getTag(ResourceIds.tag_day_position) as Int
				return days[dayPosition].label
			} catch (e: Exception) {
				BaseApplication.i("WorkScheduleVH: getDay err: ${e.localizedMessage}")
				""
			}
		}
		
		fun toDaySchedule() = DaySchedule(getDay(), getTimeRange())
		
		/**
		 * Normalises short entries in both fields through parseTime, then returns "start-end" only
		 * when the end is not before the start. Equal times pass, while 9:00 to 8:30 throws a
		 * ParseException with a localized message.
		 */
		fun getTimeRange(): String {
			startTimeField.run {
				var startTime = text.toString()
				val startTimeZonedDate = parseTime(startTime) { t -> setText(t); startTime = t }
				endTimeField.run {
					var endTime = text.toString()
					val endTimeZonedDate = parseTime(endTime) { t -> setText(t); endTime = t }
					if (endTimeZonedDate.time >= startTimeZonedDate.time) return "$startTime-$endTime"
				}
				throw ParseException(context.getString(StringResources.err_work_hour_end_earlier_start), 0)
			}
		}
		
		fun isDayChecked() = checkBox.isChecked
		
		/**
		 * Strict H:mm parsing throws ParseException for text such as "9" or "25:00". A parsed
		 * input shorter than four characters, such as "9:5", is written back as "9:05" through
		 * onNormalized.
		 */
		fun parseTime(time: String, onNormalized: (String) -> Unit): Date {
			with(SimpleDateFormat("H:mm")) {
				isLenient = false
				val date = parse(time) ?: Date()
				if (time.length < 4) {
					onNormalized.invoke(format(date))
				}
				return date
			}
			
		}
	}
	
	enum class Weekday(val nameRes: Int, val label: String) {
		SUN(StringResources.sun_name, "Sun"),
		MON(StringResources.mon_name, "Mon"),
		TUE(StringResources.tue_name, "Tue"),
		WED(StringResources.wed_name, "Wed"),
		THU(StringResources.thu_name, "Thu"),
		FRI(StringResources.fri_name, "Fri"),
		SAT(StringResources.sat_name, "Sat");
	}
}
