package app.ui.handlers;

/**
 * Injector obtained from the generated component of EditUserNotificationSettingsActivity.
 */
public interface EditUserNotificationSettingsEntryPoint {
}
