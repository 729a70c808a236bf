package app.recipients

import listeners.RecipientSelectionListener

/** The recipient list sheet's listener: a tapped row reports its recipient. */
typealias RecipientListener = RecipientSelectionListener
