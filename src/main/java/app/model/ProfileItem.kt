/*
 * Gson-mapped business profile entry; tags is not part of the constructor and stays null until
 * assigned.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ProfileItem(
        @SerializedName("profile")      val name: String,
        @SerializedName("logo")         val logoUrl: String?,
        @SerializedName("search-title") val searchTitle: String?
) {
    var tags: List<String>? = null
}
