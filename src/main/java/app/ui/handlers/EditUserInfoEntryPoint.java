package app.ui.handlers;

/**
 * Injector obtained from the generated component of EditUserInfoActivity.
 */
public interface EditUserInfoEntryPoint {
}
