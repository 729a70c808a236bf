package app.profile

/** Shows a failed load's message on the profile screen (CommentMediaViewModel.errorEvents). */
class ReportErrorContinuation(
    private val viewModel: CommentMediaViewModel,
    private val error: Throwable
) {
    suspend operator fun invoke() {
        viewModel.errorEvents.emit(error.message)
    }
}
