package app.model

import com.google.gson.annotations.SerializedName

/** One page of the profile list: fewer rows than asked for means the last page. */
data class ProfilesResponse(
        @SerializedName("profiles") val profiles: List<ProfileItem> = emptyList()
)
