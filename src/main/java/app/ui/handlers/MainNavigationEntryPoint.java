package app.ui.handlers;

/**
 * Injector obtained from the generated component of MainNavigationActivity.
 */
public interface MainNavigationEntryPoint {
}
