/*
 * Toggles viewModel.email in the cached list of followed users and sends the new list to the media
 * source. The cache is written only after a SUCCESS response, so a failed or thrown update leaves
 * it as before. Failures emit a localized error string on errorEvents, while an UploadException
 * emits true on loadingEvents.
 */
package app.profile

import app.errors.UploadException
import app.state.RequestStatus
import app.context.SharedUtils
import com.galneto.recognition360.R
import timber.log.Timber

class ToggleFavoriteContinuation(val viewModel: CommentMediaViewModel) {
    suspend fun run() {
        try {
            val selected: MutableList<String>
            val following = viewModel.fileCache.followingUsers
            selected =
                if (null == following || following!!.isEmpty()) ArrayList<String>() else following!!.toMutableList()

            //unselect if selected otherwise select
            if (selected.contains(viewModel.email)) {
                selected.remove(viewModel.email)
            } else {
                selected.add(viewModel.email)
            }

            //Update remote
            val response = viewModel.mediaSource.updateUserFollowing(
                viewModel.userId,
                ArrayList(selected)
            )

            when (response.status) {
                RequestStatus.SUCCESS -> viewModel.fileCache.followingUsers = selected
                RequestStatus.ERROR -> viewModel.errorEvents.emit(
                    SharedUtils.getAppContext().getString(R.string.couldnt_update_favorite)
                )
                else -> {
                }
            }
        } catch (e: UploadException) {
            viewModel.loadingEvents.emit(true)
        } catch (exception: Throwable) {
            Timber.e(exception)
            viewModel.errorEvents.emit(
                SharedUtils.getAppContext().getString(R.string.couldnt_update_favorite)
            )
        }
    }
}
