/*
 * Requests trending GIFs from the sticker API and stores the result in searchState. Any failure is
 * logged and stored as an ERROR carrying the exception message.
 */
package app.profile

import app.state.RequestStatus
import app.state2.HttpState
import timber.log.Timber

class PageFetcher(private val host: StickerSearchViewModel) {
    suspend fun fetch() {
        try {
            host.searchState.value = host.stickerApi.getTrendingGifs("US", "en_US",50)
        } catch (e: Throwable) {
            Timber.e(e)
            host.searchState.value = HttpState(RequestStatus.ERROR, null, e.message.toString())
        }
    }
}
