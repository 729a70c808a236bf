package k5

/** The code's name for kotlinx-datetime's Instant. */
typealias n_2 = kotlinx.datetime.Instant
