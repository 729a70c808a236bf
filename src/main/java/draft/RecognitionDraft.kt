package draft

/** The recognition draft (app.draft.RecognitionDraft) under the name this package imports. */
typealias RecognitionDraft = app.draft.RecognitionDraft
