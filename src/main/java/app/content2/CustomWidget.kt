package app.content2

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless customWidgetData is present; see CustomWidgetSerializer.
 */
@Serializable(with = CustomWidgetSerializer::class)
data class CustomWidget(val customWidgetData: CustomWidgetData)
