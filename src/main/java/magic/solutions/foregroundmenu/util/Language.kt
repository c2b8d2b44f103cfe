package magic.solutions.foregroundmenu.util

import java.util.Locale

object Language {
    /**
     * The language as Locale holds it; old codes stay as they are ("iw", "in").
     */
    fun getDefaultLocale(): String = Locale.getDefault().language

    /**
     * The language tag's first part, which carries the current codes ("he", "id").
     */
    fun getCorrectedLanguage(): String = Locale.getDefault().toLanguageTag().substringBefore('-')

    fun getCountryCode(): String = Locale.getDefault().country
}
