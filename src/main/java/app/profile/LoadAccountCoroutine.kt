/*
 * Calls reactToWallPost on authApi with the email and fill level; success starts ShowLoadingJob,
 * an UploadException emits on refreshTrigger, and other exceptions start ShowRefreshJob.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.api.ApiRepository
import app.errors.UploadException
import app.state.RequestStatus
import kotlinx.coroutines.launch
import timber.log.Timber

suspend fun loadAccountCoroutine(
    viewModel: AccountViewModel,
    userEmail: String,
    fillLevel: String
) {
    try {
        val authResult = viewModel.authApi.reactToWallPost(userEmail, fillLevel)
        when(authResult.status)
        {
            RequestStatus.SUCCESS -> {
                // Launched as a separate coroutine, so this function returns without waiting for
                // the job.
                viewModel.viewModelScope.launch{
                    ShowLoadingJob(viewModel).run()
                }
            }
            else -> {}
        }
    }
    catch(e: UploadException)
    {
        viewModel.refreshTrigger.emit(true)
    }
    catch (e: Throwable) {
        Timber.e(e)
        viewModel.viewModelScope.launch{
            ShowRefreshJob(viewModel).run()
        }
    }
}
