package app.ui.handlers;

/**
 * Injector obtained from the generated component of MyAwardsActivity.
 */
public interface MyAwardsEntryPoint {
}
