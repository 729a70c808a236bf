package app.profile

// Sends the failure's message to the main view model's error channel
class ErrorMessageCoroutine(
    private val viewModel: MainViewModel,
    private val error: Throwable
) {
    suspend fun run() {
        // The raw exception message is sent, not a localized string.
        viewModel.errorChannel.emit(error.message.toString())
    }
}
