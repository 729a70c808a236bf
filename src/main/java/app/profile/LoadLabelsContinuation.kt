package app.profile

class LoadLabelsContinuation(val viewModel: CommentMediaViewModel) {
    suspend operator fun invoke() {
        // The five labels are fetched one after another.
        val langA = viewModel.labelRepository.userLabel()
        val langB = viewModel.labelRepository.usersLabel()
        val langC = viewModel.labelRepository.pointLabel()
        val langD = viewModel.labelRepository.pointsLabel()
        val langE = viewModel.labelRepository.giveRecognitionLabel()
        // The map is replaced only after all five fetches return. If any fetch throws,
        // langVerbiages is left as it was.
        viewModel.appConfig.langVerbiages = mapOf("User" to langA, "Users" to langB, "Point" to langC, "Points" to langD, "GiveRecognition" to langE)
    }
}
