/*
 * Builds a paged notification stream for NotificationFragment and feeds it into the fragment's
 * notificationsAdapter. A request listing the fields to fetch goes to a ClientSource, whose pages
 * pass through two wrapper flows and are cached in the view model's scope before being submitted.
 */
package app.feed

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.communications.requests.NotificationUserRequest
import app.flows.MappedPagingFlow
import app.sources.ClientSource
import app.transforms.TransformedPagingFlow
import com.galneto.recognition360.ui.fragments.NotificationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class NotificationPagingCollector(
    private val fragment: NotificationFragment
) {
    suspend operator fun invoke(viewLifecycleScope: CoroutineScope) {
        val viewModel = fragment.viewModel
        val notificationFields = listOf("Id", "Type", "ContentType", "DateCreated", "IsRead", "ReadDate", "References", "Sender", "Title", "Body")
        // The four request fields plus ten notification fields give fourteen names; distinct drops
        // any that repeat, so no field is sent twice.
        val requestFields = mutableListOf("Guid", "CompanyIdentifier", "Location", "Language")
        requestFields.addAll(notificationFields)
        val request =
            NotificationUserRequest(
                null,
                null,
                null,
                null,
                null,
                null,
                "Forward",
                requestFields.distinct())
        // Pages of 15 items with no initial key, loaded by a ClientSource from the view model and
        // request.
        val pagingFlow = Pager(
            PagingConfig(15),
            null,
            ClientSource(
                22,
                viewModel,
                request
            )).flow
        // cachedIn keeps loaded pages in viewModelScope, so they live as long as the view model
        // rather than this coroutine.
        val cachedFlow = TransformedPagingFlow(
            MappedPagingFlow(pagingFlow, 13),
            6
        ).cachedIn(viewModel.viewModelScope)
        // collectLatest cancels a pending submitData when newer PagingData arrives, since
        // submitData suspends while its generation is displayed.
        cachedFlow.collectLatest(fragment.notificationsAdapter::submitData)
    }
}
