/*
 * Parcelable value object for one phone entry, mapped by Gson from the JSON keys "phone", "order"
 * and "name". Equality and hashing cover all three fields. The parcel layout is a string, an int,
 * then a string, and writeToParcel and Creator must stay in that order.
 */
package com.norririx.android.net.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Phone(
    @SerializedName("phone")
    private val phone: String,
    @SerializedName("order")
    private val order: Int,
    @SerializedName("name")
    private val name: String
) : Parcelable {

    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Phone) return false

        if (phone != other.phone) return false
        if (order != other.order) return false
        if (name != other.name) return false

        return true
    }

    fun getName(): String {
        return name
    }

    fun getOrder(): Int {
        return order
    }

    fun getPhone(): String {
        return phone
    }

    override fun hashCode(): Int {
        var result = phone.hashCode()
        // The int is added directly; for example phone hash 5 with order 2 gives 31*5+2 = 157
        // before name is folded in.
        result = 31 * result + order
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        return "Phone(phone=$phone, order=$order, name=$name)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        // Must follow the phone string and come before name to match createFromParcel.
        parcel.writeInt(order)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<Phone> {
        override fun createFromParcel(parcel: Parcel): Phone {
            // Read order mirrors writeToParcel; !! throws if either string reads back null.
            return Phone(parcel.readString()!!, parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Phone?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Phone> = Creator()
    }
}
