/*
 * Feeds paging data from the fragment's view model into the adapter. It first starts a
 * comment-state coroutine in the view model's scope. It then maps each source emission through
 * SuspendBlock, caches the result in that scope and submits every page set.
 */
package app.feed

import app.net.flow.SuspendBlock
import app.profile.CommentStateCoroutine
import app.ui.adapters.WallFeedAdapter
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.galneto.recognition360.ui.fragments.FeedFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

class SubmitDataJob(
    private val fragment: FeedFragment,
    private val feedModel: WallFeedAdapter
) {

    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun run(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { CommentStateCoroutine(viewModel)() }
        // flatMapLatest and collectLatest both cancel the older inner flow or submission when a
        // newer value arrives.
        viewModel.sourceFlow.flatMapLatest(SuspendBlock(null, viewModel, 10))
            .cachedIn(viewModel.viewModelScope)
            .collectLatest(feedModel::submitData)
    }
}
