package app.ui.handlers;

/**
 * Injector obtained from the generated component of UserFeedActivity.
 */
public interface UserFeedEntryPoint {
}
