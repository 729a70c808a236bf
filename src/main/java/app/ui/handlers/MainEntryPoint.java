package app.ui.handlers;

/**
 * Injector obtained from the generated component of MainActivity.
 */
public interface MainEntryPoint {
}
