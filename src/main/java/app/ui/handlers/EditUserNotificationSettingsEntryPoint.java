package app.ui.handlers;

import com.galneto.recognition360.ui.activities.EditUserNotificationSettingsActivity;

/**
 * Injector obtained from the generated component of EditUserNotificationSettingsActivity.
 */
public interface EditUserNotificationSettingsEntryPoint {
    /** Sets the screen's @Inject members. */
    void injectEditUserNotificationSettingsActivity(EditUserNotificationSettingsActivity activity);
}
