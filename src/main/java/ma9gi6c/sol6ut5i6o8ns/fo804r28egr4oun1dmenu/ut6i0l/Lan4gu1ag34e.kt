package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l

import java.util.Locale

object Lan4gu1ag34e {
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
