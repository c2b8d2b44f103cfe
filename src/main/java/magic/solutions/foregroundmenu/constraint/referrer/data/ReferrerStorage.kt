/*
 * Typed properties over one SharedPreferences file, each reading and writing its own key through
 * the base wrapper's helpers. The referrer check, the push token step and the progressive
 * constraint keep their state here, so it survives restarts.
 */
package magic.solutions.foregroundmenu.constraint.referrer.data

import android.content.SharedPreferences
import com.google.gson.Gson
import magic.solutions.foregroundmenu.util.BaseSharedPreferencesWrapper

class ReferrerStorage(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    /**
     * These strings are the stored keys; renaming one leaves the values saved under the old name
     * unread.
     */
    private companion object {
        const val KEY_DID_CHECK = "KEY_DID_CHECK"

        const val KEY_IS_ORGANIC_SETUP = "KEY_IS_ORGANIC_SETUP"

        const val KEY_DID_CHECK_EXCEPTIONAL = "KEY_DID_CHECK_EXCEPTIONAL"

        const val KEY_IS_EXCEPTIONAL = "KEY_IS_EXCEPTIONAL"

        const val KEY_ORGANIC_KEYWORDS = "KEY_ORGANIC_KEYWORDS"

        const val KEY_IDFA = "KEY_IDFA"

        const val KEY_DID_INITIALIZE_FCM = "KEY_DID_INITIALIZE_FCM"

        const val NUMBER_OF_DECLINES_UNTIL_SHOW = "NUMBER_OF_DECLINES_UNTIL_SHOW"

        const val NUMBER_OF_DECLINES_CURRENT = "NUMBER_OF_DECLINES_CURRENT"
    }

    /**
     * The referrer check sets this after a successful read, and skips its work once it is true.
     */
    var didCheck: Boolean
        get() = getBoolean(KEY_DID_CHECK)
        set(value) = setBoolean(KEY_DID_CHECK, value)

    var isSetupOrganic: Boolean
        get() = getBoolean(KEY_IS_ORGANIC_SETUP)
        set(value) = setBoolean(KEY_IS_ORGANIC_SETUP, value)

    var didCheckExceptional: Boolean
        get() = getBoolean(KEY_DID_CHECK_EXCEPTIONAL)
        set(value) = setBoolean(KEY_DID_CHECK_EXCEPTIONAL, value)

    var isExceptional: Boolean
        get() = getBoolean(KEY_IS_EXCEPTIONAL)
        set(value) = setBoolean(KEY_IS_EXCEPTIONAL, value)

    /**
     * A missing value becomes an empty string, for which the referrer check marks no install
     * exceptional.
     */
    var organicTrafficRegexString: String
        get() = getString(KEY_ORGANIC_KEYWORDS) ?: ""
        set(value) = setString(KEY_ORGANIC_KEYWORDS, value)

    var idfa: String?
        get() = getString(KEY_IDFA)
        set(value) = setString(KEY_IDFA, value)

    /**
     * Once true, the push token step no longer fetches a token at start.
     */
    var didInitializeFCM: Boolean
        get() = getBoolean(KEY_DID_INITIALIZE_FCM)
        set(value) = setBoolean(KEY_DID_INITIALIZE_FCM, value)

    /**
     * Float counters that the progressive constraint advances and that its reset sets back to
     * zero.
     */
    var numberOfDeclinesUntilShow: Float
        get() = getFloat(NUMBER_OF_DECLINES_UNTIL_SHOW)
        set(value) = setFloat(NUMBER_OF_DECLINES_UNTIL_SHOW, value)

    var numberOfDeclinesCurrent: Float
        get() = getFloat(NUMBER_OF_DECLINES_CURRENT)
        set(value) = setFloat(NUMBER_OF_DECLINES_CURRENT, value)
}
