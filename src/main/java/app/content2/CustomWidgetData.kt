/*
 * Holds one widget's optional texts, media files and display flags; every property is nullable,
 * and CustomWidgetDataSerializer converts the whole class.
 */
package app.content2

import app.model2.WallPostFile
import app.model2.WallPostFileSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable(with = CustomWidgetDataSerializer::class)
data class CustomWidgetData(
  val actionText: String?,
  val actionUrl: String?,
  val content: String?,
  val mediaFiles: List<WallPostFile>?,
  val showAction: Boolean?,
  val showTitle: Boolean?,
  val title: String?) {
  /**
   * Indexed by element position; the serializer casts entry 3 and reads no other.
   */
  companion object {
    // Only mediaFiles needs a dedicated serializer
    @JvmField
    val kserializerArrayForSerialize: Array<KSerializer<*>?> =
        arrayOf(null, null, null, ListSerializer(WallPostFileSerializer), null, null, null)
  }
}
