package redeem

/** The redemption portal's view model under the name its tasks use. */
typealias RedeemLinkViewModel = SyncService
