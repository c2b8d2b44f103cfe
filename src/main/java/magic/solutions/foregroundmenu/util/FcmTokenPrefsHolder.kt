package magic.solutions.foregroundmenu.util

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Keeps the last push token. Before any token arrives it reads as an empty string.
 */
class FcmTokenPrefsHolder(sharedPreferences: SharedPreferences, gson: Gson) :
    BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    fun saveToken(token: String) = setString(KEY_TOKEN, token)

    fun getToken(): String = getString(KEY_TOKEN) ?: ""

    private companion object {
        const val KEY_TOKEN = "KEY_TOKEN"
    }
}
