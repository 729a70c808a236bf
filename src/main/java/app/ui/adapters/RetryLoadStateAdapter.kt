package app.ui.adapters

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The load-state header or footer of a paged list: MixedItemAdapter's retry row (kind 9: spinner
 * while loading, the error and a retry button after a failed load) as the LoadStateAdapter that
 * PagingDataAdapter.withLoadStateHeaderAndFooter takes.
 */
class RetryLoadStateAdapter(private val rows: MixedItemAdapter) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    constructor(retry: () -> Unit) : this(MixedItemAdapter(retry))

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder =
        rows.onCreateViewHolder(parent, 0)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        rows.items = loadState
        rows.onBindViewHolder(holder, 0)
    }
}

/**
 * Takes MixedItemAdapter retry rows (built with a reload callback) as the header and footer, each
 * shown through a RetryLoadStateAdapter.
 */
fun <T : Any, VH : RecyclerView.ViewHolder> PagingDataAdapter<T, VH>.withLoadStateHeaderAndFooter(
    header: MixedItemAdapter,
    footer: MixedItemAdapter,
): ConcatAdapter = withLoadStateHeaderAndFooter(RetryLoadStateAdapter(header), RetryLoadStateAdapter(footer))
