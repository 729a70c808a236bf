/*
 * Forwards the given item list unchanged to the view model's refreshChannel.
 */
package app.profile

class ListSubmitter(
    private val host: AnnouncementViewModel,
    private val items: ArrayList<Any>
) {

    suspend fun submit() {
        host.refreshChannel.emit(items)
    }
}
