/*
 * Fetches the active announcements and emits their count to badgeVisibility. An unauthorized reply
 * emits true on loadingEvents, and any other failure is logged and emits the localized generic
 * error message.
 */
package app.profile

import com.galneto.recognition360.R
import errors.UnauthorizedException
import timber.log.Timber
import app.context.SharedUtils
import http.requests.wall.GetWallPostsRequest

class ItemCountLoader(private val owner: PageViewModel) {
    suspend fun load() {
        try {
            val response = owner.repository.getActiveAnnouncements(GetWallPostsRequest())
            owner.badgeVisibility.emit(response.size)
        } catch (ex: UnauthorizedException) {
            owner.loadingEvents.emit(true)
        } catch (t: Throwable) {
            Timber.e(t)
            owner.messageEvents.emit(SharedUtils.getAppContext().getString(R.string.error_message))
        }
    }
}
