package magic.solutions.foregroundmenu.constraint.silenced_by_app

import android.content.SharedPreferences

import com.google.gson.Gson

import magic.solutions.foregroundmenu.util.BaseSharedPreferencesWrapper

/**
 * Whether the app has silenced every notification; off until the app says otherwise.
 */
class SilencedByAppStorage(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    var silenced: Boolean
        get() = getBoolean(KEY_SILENCED)
        set(value) = setBoolean(KEY_SILENCED, value)

    private companion object {
        const val KEY_SILENCED = "KEY_SILENCED"
    }
}
