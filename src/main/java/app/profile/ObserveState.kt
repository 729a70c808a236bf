/*
 * Emits the view model's itemsState as the next value of uiState.
 */
package app.profile

internal suspend fun observeState(vm: PageViewModel) {
    vm.uiState.emit(vm.itemsState)
}
