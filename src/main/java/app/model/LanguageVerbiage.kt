/*
 * Carries fifteen mutable display strings, all non-null and without defaults, so every one must be
 * given when an instance is built. Being a data class, it offers copy, so a variant that differs
 * in a few strings can be made from an existing one.
 */
package app.model

data class LanguageVerbiage(var giveAWowText: String,
                            var userText: String,
                            var usersText: String,
                            var pointName: String,
                            var pointsName: String,
                            var upcomingMilestonesTitle: String,
                            var upcomingBirthdaysTitle: String,
                            var wellnessTitle: String,
                            var myAwardsTitle: String,
                            var notificationTitle: String,
                            var myWallTitle: String,
                            var logoutTitle: String,
                            var recognitionStoryPromptText: String,
                            var redeemPointsViaAwardChoice: String,
                            var redeemPointsViaGrs: String)
