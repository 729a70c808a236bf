package app.callbacks

/**
 * One value handed up from a web view: the report path the page asks to render, or the file
 * chooser's ValueCallback that waits for the picked files.
 */
fun interface ValueHandler {
    fun invoke(value: Any?)
}
