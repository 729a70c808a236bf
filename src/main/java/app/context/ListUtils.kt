package app.context

import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/** Helpers shared by screens and jobs. */
object ListUtils {
    /** The locale the app shows: the one set for the app, else the device's. */
    fun currentLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()

    /** The language tag of [locale], for example "en-US". */
    fun languageCode(locale: Locale): String = locale.toLanguageTag()

    /** The name of the language [code] in that language, for example "español". */
    fun displayLanguage(code: String): String {
        val locale = Locale.forLanguageTag(code)
        return locale.getDisplayName(locale)
    }

    /** The url of the image of [size] in [images] (app.user.Image entries), "" when there is none. */
    fun findImage(size: String, images: List<*>): String =
        images.filterIsInstance<app.user.Image>().firstOrNull { it.size == size }?.url.orEmpty()
}
