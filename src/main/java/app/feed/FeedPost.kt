package app.feed

/** The feed's custom widget post (MixedItemAdapter kind 2 shows it; its action tap casts it back). */
typealias FeedPost = app.content2.CustomWidgetData
