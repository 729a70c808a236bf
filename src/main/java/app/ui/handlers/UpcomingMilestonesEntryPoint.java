package app.ui.handlers;

/**
 * Injector obtained from the generated component of UpcomingMilestonesActivity.
 */
public interface UpcomingMilestonesEntryPoint {
}
