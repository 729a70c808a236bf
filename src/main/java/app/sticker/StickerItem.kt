package app.sticker

/** The uploads' StickerItem, under the name the recognition screen imports. */
typealias StickerItem = app.attachment.StickerItem
