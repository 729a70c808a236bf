package items

/** The dated dashboard lists' rows under the names the birthdays collector uses (DelegateAdapter shows them). */
typealias DateHeader = app.ui.items.DateHeaderItem
typealias BirthdayItem = app.ui.items.MilestoneItem
