package app.ui.handlers;

/**
 * Injector obtained from the generated component of NewAppActivity.
 */
public interface NewAppEntryPoint {
}
