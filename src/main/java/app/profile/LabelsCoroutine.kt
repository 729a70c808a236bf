package app.profile

/**
 * Nothing is caught here, so any failed lookup reaches the caller and langVerbiages stays
 * unchanged.
 */
suspend fun MainViewModel.loadLabels() {
    val user = verbiageRepository.getUserLabel()
    val users = verbiageRepository.getUsersLabel()
    val point = verbiageRepository.getPointLabel()
    val points = verbiageRepository.getPointsLabel()
    val giveRecognition = verbiageRepository.getGiveRecognitionLabel()

    val labels = mapOf(
        "User" to user,
        "Users" to users,
        "Point" to point,
        "Points" to points,
        "GiveRecognition" to giveRecognition
    )
    profile.langVerbiages = labels
}
