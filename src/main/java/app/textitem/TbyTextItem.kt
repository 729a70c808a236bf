/*
 * A serializable text entry with an id, text and a nullable selection flag, handled by
 * TbyTextItemSerializer.
 */
package app.textitem

import kotlinx.serialization.Serializable

@Serializable(with = TbyTextItemSerializer::class)
data class TbyTextItem(var id: String = "",
                       var text:String = "",
                       var isSelected: Boolean? = false )
