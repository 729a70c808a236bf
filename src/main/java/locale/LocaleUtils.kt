package locale

import java.util.Locale

/** Language tags and their names as the language screen shows them. */
object LocaleUtils {
    /** The name of the language of [tag] in that language, for example "français (Canada)". */
    fun getLanguageName(tag: String): String {
        val locale = Locale.forLanguageTag(tag)
        return locale.getDisplayName(locale)
    }

    /** The language tag of [code], which may be written with an underscore ("en_US" -> "en-US"). */
    fun getLanguageCode(code: String): String = Locale.forLanguageTag(code.replace('_', '-')).toLanguageTag()
}
