package app.orders

/** A row of the order history list: the order itself (ClickDispatcher 23 opens it as an OrderHolder). */
typealias OrderListItem = orders.OrderHolder
