package app.search

import app.attachment.StickerItem

/** Receives the sticker or GIF picked in the search sheet (SearchBottomSheet's callback). */
interface SearchFilterListener {
    fun onStickerAdded(sticker: StickerItem, showDialog: Boolean, fromStore: Boolean)
}
