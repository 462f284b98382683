/*
 * Gson-mapped registration data holding a token plus the user's name and email.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class RegisterModel(
        @SerializedName("token") val token: String,
        @SerializedName("name") val name: String,
        @SerializedName("email") val email: String
)
