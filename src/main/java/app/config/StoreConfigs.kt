package app.config

// The types under which the settings stores are handed to their repositories; each repository
// works on the one store class that implements its type.

/** The company record's store (app.settings.CompanyStore). */
interface CompanyConfig

/** The company site settings' store (app.settings.CompanySettingsStore). */
interface CompanySettingsConfig

/** The company's labels' store (app.settings.LanguageTextStore). */
interface LanguageTextConfig

/** The app's own settings' store (app.settings.MobileAppSettingsStore). */
interface ServerConfig
