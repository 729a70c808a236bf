package app.recognition

import app.recognition.RecognitionDraft

/** Emits the request's items onto the org flow. */
internal suspend fun RecognitionViewModel.applyDraft(request: RecognitionDraft) {
  // Suspends until the org flow's channel accepts the items.
  orgFlow.emit(request.items)
}
