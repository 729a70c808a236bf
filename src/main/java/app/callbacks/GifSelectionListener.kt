package app.callbacks

/** Told which GIF the user picked in the GIF search sheet: its URL and its preview's URL. */
interface GifSelectionListener {
    fun onGifSelected(selectedGif: String, selectedGifPreview: String)
}
