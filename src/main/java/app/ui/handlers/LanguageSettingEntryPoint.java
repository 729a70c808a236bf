package app.ui.handlers;

/**
 * Injector obtained from the generated component of LanguageSettingActivity.
 */
public interface LanguageSettingEntryPoint {
}
