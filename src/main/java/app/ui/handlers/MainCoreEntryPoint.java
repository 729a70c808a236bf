package app.ui.handlers;

/**
 * Injector obtained from the generated component of MainCoreActivity.
 */
public interface MainCoreEntryPoint {
}
