package app.content2

import kotlinx.serialization.Serializable

/**
 * Decoding fails unless customWidgetData is present; see CustomWidgetSerializer.
 */
@Serializable(with = CustomWidgetSerializer::class)
data class CustomWidget(val customWidgetData: CustomWidgetData) {
    /** The widget's content, as the dashboard's widget list reads it. */
    val item: CustomWidgetData get() = customWidgetData
}
