package app.dashboard

/** What the dashboard's milestones view model (DownloadClient.action) asks its screen to do. */
sealed class DashboardAction {
    /** Back to the dashboard's first screen, replacing its entry on the back stack. */
    object NavigateBack : DashboardAction()
}
