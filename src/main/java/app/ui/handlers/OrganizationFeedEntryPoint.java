package app.ui.handlers;

/**
 * Injector obtained from the generated component of OrganizationFeedActivity.
 */
public interface OrganizationFeedEntryPoint {
}
