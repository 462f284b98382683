/*
 * Generic Gson envelope for server replies; every field is nullable and defaults to null, so
 * missing JSON keys leave it null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class Result<T>(
        @SerializedName("status")  var status:  String? = null,
        @SerializedName("data")    var data:    T?      = null,
        @SerializedName("message") var message: String? = null,
        @SerializedName("code")    var code:    Int?    = null
)
