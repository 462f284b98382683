/*
 * Parcelable value object holding a day string and a time string, which Gson maps from the JSON
 * keys "d" and "h". Two instances are equal when both strings match. writeToParcel and Creator
 * must use the same order, day then time.
 */
package com.norririx.android.net.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DaySchedule(
    @SerializedName("d")
    private val day: String,
    @SerializedName("h")
    private val time: String
) : Parcelable {

    override fun describeContents(): Int {
        // No file descriptors are written, so no flags are reported.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DaySchedule) return false

        if (day != other.day) return false
        if (time != other.time) return false

        return true
    }

    fun getDay(): String {
        return day
    }

    fun getTime(): String {
        return time
    }

    override fun hashCode(): Int {
        var result = day.hashCode()
        // Uses the same two fields as equals, so equal schedules hash equally.
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "DaySchedule(day=$day, time=$time)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeString(time)
    }

    class Creator : Parcelable.Creator<DaySchedule> {
        override fun createFromParcel(parcel: Parcel): DaySchedule {
            // Reads in write order; !! throws if either string comes back null.
            return DaySchedule(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DaySchedule?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DaySchedule> = Creator()
    }
}
