package app.ui.handlers;

/**
 * Injector obtained from the generated component of OfflineActivity.
 */
public interface OfflineEntryPoint {
}
