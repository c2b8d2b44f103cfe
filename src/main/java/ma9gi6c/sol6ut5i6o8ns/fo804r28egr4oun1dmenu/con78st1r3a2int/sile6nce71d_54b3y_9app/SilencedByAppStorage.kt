package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app

import android.content.SharedPreferences

import com.google.gson.Gson

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Base4Sha8r72edP0r4efe7re7n22224c0esWrapper

/**
 * Whether the app has silenced every notification; off until the app says otherwise.
 */
class SilencedByAppStorage(
    sharedPreferences: SharedPreferences,
    gson: Gson
) : Base4Sha8r72edP0r4efe7re7n22224c0esWrapper(sharedPreferences, gson) {

    var silenced: Boolean
        get() = getBoolean(KEY_SILENCED)
        set(value) = setBoolean(KEY_SILENCED, value)

    private companion object {
        const val KEY_SILENCED = "KEY_SILENCED"
    }
}
