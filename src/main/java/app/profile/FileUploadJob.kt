/*
 * Uploads the file behind a Uri as the profile image and reports progress on uploadState. The
 * state goes to LOADING first, then to SUCCESS with the image that ListUtils.findImage picks for
 * "Large" from the returned list, or to ERROR. An UploadException emits true on loadingEvents and
 * leaves uploadState at LOADING. Any other throwable, including a null uri or path, becomes an
 * ERROR carrying the throwable's message.
 */
package app.profile

import android.net.Uri
import app.context.ListUtils
import app.errors.UploadException
import app.state.RequestStatus
import app.state2.HttpState
import java.io.File
import timber.log.Timber

internal suspend fun CommentMediaViewModel.fileUploadJob(
    uri: Uri?
) {
    try {
        // update state for upload
        uploadState.value = HttpState(status = RequestStatus.LOADING)

        api.uploadProfileImage(
            securePref.getToken(),
            File(uri!!.path!!)
        ).apply {

            when (status) {

                RequestStatus.SUCCESS -> {

                    // A null list ends the apply block, which also leaves uploadState at LOADING.
                    val userImageMap = (data as List<*>?)
                        ?: return@apply

                    val selectedImage = ListUtils.findImage(
                        "Large",
                        userImageMap
                    )

                    // push state for upload
                    uploadState.value = HttpState(
                        status = RequestStatus.SUCCESS,
                        data = selectedImage
                    )

                }

                RequestStatus.ERROR -> uploadState.value = HttpState(
                    status = RequestStatus.ERROR,
                    data = null,
                    message = "",
                    messageResId = 0
                )

                else -> return@apply
            }
        }

    } catch (uploadException: UploadException) {
        loadingEvents.emit(true)
    } catch (throwable: Throwable) {
        Timber.e(throwable)
        uploadState.value =
            HttpState(
                status = RequestStatus.ERROR,
                data = null,
                message = throwable.message.toString(),
                messageResId = 0
            )
    }
}
