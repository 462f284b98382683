/*
 * Gson-mapped payload describing a small business to join, with its phone list, messaging and
 * social links, address, email, token, optional free-form custom fields and an optional per-day
 * schedule.
 */
package app.model

import com.norririx.android.net.entity.DaySchedule
import com.norririx.android.net.entity.Phone
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

/**
 * Name, phone, address, email and token are declared non-null, yet Gson can still leave them null
 * when the JSON lacks them, because it fills fields without running Kotlin's null checks.
 */
data class SmallBusinessJoin (
        @SerializedName("image")        val image: String?,
        @SerializedName("name")         val name: String,
        @SerializedName("phone")        val phone: LinkedList<Phone>,
        @SerializedName("whatsapp")     val whatsapp: String?,
        @SerializedName("address")      val address: String,
        @SerializedName("description")  val description: String?,
        @SerializedName("website")      val website: String?,
        @SerializedName("email")        val email: String,
        @SerializedName("facebook")     val facebook: String?,
        @SerializedName("instagram")    val instagram: String?,
        @SerializedName("token")        val token: String,
        @SerializedName("customFields") val customFields: String?,
        @SerializedName("schedule")     val schedule: LinkedList<DaySchedule>?
)
