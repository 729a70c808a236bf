package app.model

import kotlinx.serialization.Serializable

/** One page of a server list: [items] from [skip] on, at most [take], of [totalItemCount] in all. */
@Serializable(with = PagedListSerializer::class)
class PagedList<T> {
    var skip: Int = 0
    var take: Int = 15
    var totalItemCount: Long = 0
    var items: List<T> = emptyList()

    companion object
}
