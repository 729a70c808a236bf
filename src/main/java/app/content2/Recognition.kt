package app.content2

import kotlinx.serialization.Serializable

/**
 * One entry of the dashboard's content list: its custom widget, if it has one (UiStateCollector
 * kind 6 shows each widget's data through MixedItemAdapter's media rows).
 */
@Serializable
class Recognition(val details: CustomWidget? = null)
