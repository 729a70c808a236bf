package app.viewmodel

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import viewmodels.UserPhotoViewModel
import java.io.File

/**
 * Uploads the cropped profile photo: uCrop writes its output to a file in the app's cache, and that
 * file is what the view model sends (its state and events report the result).
 */
class UserPhotoUploadCoroutine(
    private val viewModel: UserPhotoViewModel,
    private val authHeader: String,
    private val uri: Uri
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.input = uri.path?.let { File(it) }
        viewModel.uploadProfilePictureUi(uri)
    }
}
