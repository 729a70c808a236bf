/*
 * Dispatches a call by kind. Kinds 0 to 8 cast the receiver to a specific paging adapter and
 * submit the value as its PagingData. Any other kind treats the call as a kotlinx.serialization
 * element check, with the value as a descriptor, index as the element position, and a
 * JsonElementMarker as the receiver. The file-wide suppression lets this code reach that library's
 * internal marker class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.handlers

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import app.list.ActiveUserAdapter
import app.list.FeedAdapter
import app.ui.adapters.AwardsAdapter
import app.ui.adapters.NotificationListAdapter
import app.ui.adapters.SummaryAdapter
import app.ui.adapters.WallFeedAdapter

class SubmitDataFunctionReference(private val kind: Int, private val receiver: Any) {
    suspend operator fun invoke(value: Any?, index: Any? = null): Any =
        when (kind) {
            0, 1, 3, 8 -> (receiver as WallFeedAdapter).submitPage(value)
            2 -> (receiver as NotificationListAdapter).submitPage(value)
            4 -> (receiver as AwardsAdapter).submitPage(value)
            5 -> (receiver as SummaryAdapter).submitPage(value)
            6 -> (receiver as FeedAdapter).submitPage(value)
            7 -> (receiver as ActiveUserAdapter).submitPage(value)
            else -> {
                // A required element whose descriptor is nullable is marked as an implicit null
                val descriptor = value as kotlinx.serialization.descriptors.SerialDescriptor
                val position = (index as Number).toInt()
                // For example, if element 2 is required and its descriptor is nullable,
                // absentAsNull is true. An optional element gives false whatever its nullability.
                val absentAsNull = !descriptor.isElementOptional(position) && descriptor.getElementDescriptor(position).isNullable
                // The marker's flag has a private setter in kotlinx.serialization, so it is set
                // through its field.
                kotlinx.serialization.json.internal.JsonElementMarker::class.java.getDeclaredField("isUnmarkedNull")
                    .apply { isAccessible = true }.setBoolean(receiver, absentAsNull)
                absentAsNull
            }
        }
}

/**
 * The cast is unchecked because of type erasure, so the item type of the PagingData is not
 * verified at this point.
 */
@Suppress("UNCHECKED_CAST")
private suspend fun <T : Any> PagingDataAdapter<T, *>.submitPage(value: Any?) =
    submitData(value as PagingData<T>)
