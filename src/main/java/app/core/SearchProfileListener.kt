package app.core

/** Receives the search box's text once typing pauses. */
interface SearchProfileListener {
    fun onQueryChanged(query: String)
}
