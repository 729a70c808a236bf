package app.recognition

/** Emits [items] onto the list flow. */
internal suspend fun RecognitionViewModel.uploadBatch(items: ArrayList<Any>) {
  // Suspends until the list flow's channel accepts the items.
  listFlow.emit(items)
}
