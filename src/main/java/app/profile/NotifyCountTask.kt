/*
 * Emits the int reference's value, as it stands when run is called, on countEvents.
 */
package app.profile

import kotlin.jvm.internal.Ref

internal class NotifyCountTask(
  private val repository: PageViewModel,
  private val count: Ref.IntRef,
) {
  suspend fun run() {
    repository.countEvents.emit(count.element)
  }
}
