/*
 * Parcelable record of a business listing, filled by Gson from JSON. The key "phone" fills the
 * list of Phone objects, and "schedule" fills an optional list of DaySchedule entries. equals and
 * hashCode cover all 17 constructor fields. Nested lists are written inline, each item through its
 * own writeToParcel, rather than as parcelables, so Creator must read back exactly the same
 * sequence. Nullable strings go through writeString and readString as they are; non-null ones are
 * forced with !! when read.
 */
package com.norririx.android.net.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class SmallBusiness(
    @SerializedName("id")
    private val id: Long,
    @SerializedName("logoUrl")
    private val logoUrl: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("phone")
    private val phones: ArrayList<Phone>,
    @SerializedName("whatsapp")
    private val whatsapp: String?,
    @SerializedName("address")
    private val address: String,
    @SerializedName("description")
    private val description: String?,
    @SerializedName("website")
    private val website: String?,
    @SerializedName("email")
    private val email: String,
    @SerializedName("facebook")
    private val facebook: String?,
    @SerializedName("instagram")
    private val instagram: String?,
    @SerializedName("status")
    private val status: String,
    @SerializedName("advertising")
    private val advertising: Boolean,
    @SerializedName("customFields")
    private val customFields: String?,
    @SerializedName("shortLink")
    private val shortLink: String,
    @SerializedName("ownershipApproved")
    private val ownershipApproved: String?,
    @SerializedName("schedule")
    private val schedule: ArrayList<DaySchedule>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmallBusiness) return false

        if (id != other.id) return false
        if (logoUrl != other.logoUrl) return false
        if (name != other.name) return false
        // ArrayList equality compares element by element through Phone.equals, so list order
        // matters.
        if (phones != other.phones) return false
        if (whatsapp != other.whatsapp) return false
        if (address != other.address) return false
        if (description != other.description) return false
        if (website != other.website) return false
        if (email != other.email) return false
        if (facebook != other.facebook) return false
        if (instagram != other.instagram) return false
        if (status != other.status) return false
        if (advertising != other.advertising) return false
        if (customFields != other.customFields) return false
        if (shortLink != other.shortLink) return false
        if (ownershipApproved != other.ownershipApproved) return false
        // A null schedule equals only another null schedule; an empty list does not equal null.
        if (schedule != other.schedule) return false

        return true
    }

    fun getAddress(): String {
        return address
    }

    fun getAdvertising(): Boolean {
        return advertising
    }

    fun getCustomFields(): String? {
        return customFields
    }

    fun getDescription(): String? {
        return description
    }

    fun getEmail(): String {
        return email
    }

    fun getFacebook(): String? {
        return facebook
    }

    fun getId(): Long {
        return id
    }

    fun getInstagram(): String? {
        return instagram
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + logoUrl.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phones.hashCode()
        // Null optional fields contribute 0, which keeps the hash consistent with equals.
        result = 31 * result + (whatsapp?.hashCode() ?: 0)
        result = 31 * result + address.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (website?.hashCode() ?: 0)
        result = 31 * result + email.hashCode()
        result = 31 * result + (facebook?.hashCode() ?: 0)
        result = 31 * result + (instagram?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (if (advertising) 1 else 0)
        result = 31 * result + (customFields?.hashCode() ?: 0)
        result = 31 * result + shortLink.hashCode()
        result = 31 * result + (ownershipApproved?.hashCode() ?: 0)
        result = 31 * result + (schedule?.hashCode() ?: 0)
        return result
    }

    fun getLogoUrl(): String {
        return logoUrl
    }

    fun getName(): String {
        return name
    }

    fun getOwnershipApproved(): String? {
        return ownershipApproved
    }

    /**
     * Returns the internal list itself, so changes made through it change this object's equality
     * and hash.
     */
    fun getPhones(): ArrayList<Phone> {
        return phones
    }

    fun getSchedule(): ArrayList<DaySchedule>? {
        return schedule
    }

    fun getShortLink(): String {
        return shortLink
    }

    fun getStatus(): String {
        return status
    }

    fun getWebsite(): String? {
        return website
    }

    fun getWhatsapp(): String? {
        return whatsapp
    }

    override fun toString(): String {
        return "SmallBusiness(id=$id, logoUrl=$logoUrl, name=$name, phone=$phones, whatsapp=$whatsapp, address=$address, description=$description, website=$website, email=$email, facebook=$facebook, instagram=$instagram, status=$status, advertising=$advertising, customFields=$customFields, shortLink=$shortLink, ownershipApproved=$ownershipApproved, schedule=$schedule)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(logoUrl)
        parcel.writeString(name)
        // Size prefix tells Creator how many Phone records follow.
        parcel.writeInt(phones.size)
        phones.forEach { phone ->
            phone.writeToParcel(parcel, flags)
        }
        parcel.writeString(whatsapp)
        parcel.writeString(address)
        parcel.writeString(description)
        parcel.writeString(website)
        parcel.writeString(email)
        parcel.writeString(facebook)
        parcel.writeString(instagram)
        parcel.writeString(status)
        // Booleans are stored as 1 or 0; Creator treats any non-zero value as true.
        parcel.writeInt(if (advertising) 1 else 0)
        parcel.writeString(customFields)
        parcel.writeString(shortLink)
        parcel.writeString(ownershipApproved)
        if (schedule == null) {
            // Presence marker: 0 alone means null.
            parcel.writeInt(0)
        } else {
            // For example, a two-entry schedule writes 1, 2, then four strings; an empty list
            // writes 1 then 0, which keeps it distinct from null.
            parcel.writeInt(1)
            parcel.writeInt(schedule.size)
            schedule.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<SmallBusiness> {
        override fun createFromParcel(parcel: Parcel): SmallBusiness {
            return SmallBusiness(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<Phone>(size).apply {
                        // Each Phone consumes three values (string, int, string) from the shared
                        // parcel position.
                        repeat(size) {
                            add(Phone.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                // A 0 marker means the schedule list was null.
                if (parcel.readInt() == 0) {
                    // Nothing more follows for a null schedule, so the size is not read.
                    null
                } else {
                    // Size, then that many two-string DaySchedule records.
                    parcel.readInt().let { size ->
                        ArrayList<DaySchedule>(size).apply {
                            repeat(size) {
                                add(DaySchedule.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SmallBusiness?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmallBusiness> = Creator()
    }
}
