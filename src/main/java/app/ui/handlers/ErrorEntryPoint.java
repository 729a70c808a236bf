package app.ui.handlers;

/**
 * Injector obtained from the generated component of ErrorActivity.
 */
public interface ErrorEntryPoint {
}
