package app.search

/** Receives the search bar's submitted text and its clear-icon taps (EditTextSearchBar.delegate). */
interface EditTextSearchBarDelegate {
    fun onSearchSubmitted(text: String?)

    fun onSearchCleared()
}
