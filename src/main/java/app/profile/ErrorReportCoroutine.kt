/*
 * Emits the given error's message, as text, on the view model's loadingTrigger.
 */
package app.profile

class ErrorReportCoroutine (
    private val viewModel: AccountViewModel,
    private val error: Throwable
) {
    suspend operator fun invoke() {
        viewModel.loadingTrigger.emit(error.message.toString())
    }
}
