package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * Keeps the last push token. Before any token arrives it reads as an empty string.
 */
class Fc1m72To8ken8P6re6fs0H6older(sharedPreferences: SharedPreferences, gson: Gson) :
    Base4Sha8r72edP0r4efe7re7n22224c0esWrapper(sharedPreferences, gson) {

    fun saveToken(token: String) = setString(KEY_TOKEN, token)

    fun getToken(): String = getString(KEY_TOKEN) ?: ""

    private companion object {
        const val KEY_TOKEN = "KEY_TOKEN"
    }
}
