package app.callbacks

/** A screen that takes both GIF picks and gallery picks. */
interface SelectionCallback : GifSelectionListener, MediaSelectionListener
