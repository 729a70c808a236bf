package coroutines

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

/** The app's paged list adapters: androidx paging's PagingDataAdapter over items of any type. */
typealias ListAdapterBase = PagingDataAdapter<Any, RecyclerView.ViewHolder>
