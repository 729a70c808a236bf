package app.profile

/** The user profile screen's view model (UserFeedActivity) under the name its fetch job uses. */
typealias PhotoViewModel = CommentMediaViewModel
