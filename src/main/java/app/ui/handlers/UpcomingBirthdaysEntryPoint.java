package app.ui.handlers;

/**
 * Injector obtained from the generated component of UpcomingBirthdaysActivity.
 */
public interface UpcomingBirthdaysEntryPoint {
}
