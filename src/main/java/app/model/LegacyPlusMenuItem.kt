/*
 * Immutable entry pairing a title and an icon resource id with an action id.
 */
package app.model

data class LegacyPlusMenuItem(val title: String,
                              val iconResource: Int,
                              val actionId: String) {
}
