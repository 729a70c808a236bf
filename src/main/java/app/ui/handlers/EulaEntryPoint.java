package app.ui.handlers;

/**
 * Injector obtained from the generated component of EulaActivity.
 */
public interface EulaEntryPoint {
}
