package app.profile

/** The dashboard host reads the dashboard's view model under this name. */
typealias StartupViewModel = app.dashboard.DashboardViewModel
