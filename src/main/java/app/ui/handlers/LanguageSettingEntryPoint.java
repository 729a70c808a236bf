package app.ui.handlers;

import com.galneto.recognition360.ui.activities.LanguageSettingActivity;

/**
 * Injector obtained from the generated component of LanguageSettingActivity.
 */
public interface LanguageSettingEntryPoint {
    /** Sets the screen's @Inject members. */
    void injectLanguageSettingActivity(LanguageSettingActivity activity);
}
