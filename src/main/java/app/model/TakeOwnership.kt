/*
 * Gson-mapped request pairing a numeric business id with a token.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class TakeOwnership (
    @SerializedName("id")    val id: Long,
    @SerializedName("token") val token: String
)
