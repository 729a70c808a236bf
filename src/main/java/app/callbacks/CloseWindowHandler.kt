package app.callbacks

/** Called when the web page asks to close its window. */
fun interface CloseWindowHandler {
    fun close()
}
