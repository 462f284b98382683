package app.model

/** A country of the phone-number picker: region ("DE"), calling code ("49") and English name. */
data class CountryInfo(
    val region: String,
    val code: String,
    val name: String
)
