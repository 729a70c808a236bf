package app.ui.handlers;

/**
 * Injector obtained from the generated component of LoginWithUsernamePasswordActivity.
 */
public interface LoginWithUsernamePasswordEntryPoint {
}
