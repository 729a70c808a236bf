package app.ui.handlers;

/**
 * Injector obtained from the generated component of AppOutdatedActivity.
 */
public interface AppOutdatedEntryPoint {
}
