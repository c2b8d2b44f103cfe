package magic.solutions.foregroundmenu.service.foreground.domain

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import javax.inject.Inject
import magic.solutions.foregroundmenu.service.foreground.presentation.ForegroundNotificationService
import org.json.JSONObject

class ForegroundManager @Inject constructor(
    private val context: Context,
) {

    /**
     * Starts the foreground service with the action and extras it showed last, or with the simple
     * action before it showed any. With relaunch the service is stopped first, so it starts anew.
     */
    fun showLatestForeground(relaunch: Boolean) {
        val prefs = prefs(context)
        val intent = Intent(context, ForegroundNotificationService::class.java)
            .setAction(prefs.getString(KEY_ACTION, null) ?: "action.menu.simple")
        val extras = JSONObject(prefs.getString(KEY_EXTRAS, null) ?: "{}")
        // The layouts read ints and strings only.
        extras.keys().forEach { key ->
            when (val value = extras.get(key)) {
                is Int -> intent.putExtra(key, value)
                else -> intent.putExtra(key, value.toString())
            }
        }
        if (relaunch) context.stopService(intent)
        ContextCompat.startForegroundService(context, intent)
    }

    companion object {
        private const val KEY_ACTION = "action"
        private const val KEY_EXTRAS = "extras"

        private fun prefs(context: Context) =
            context.getSharedPreferences("foreground_latest", Context.MODE_PRIVATE)

        /**
         * The service keeps each action it shows, with its extras, for the next showLatestForeground.
         */
        fun keepLatest(context: Context, intent: Intent) {
            val extras = JSONObject()
            intent.extras?.let { bundle -> bundle.keySet().forEach { extras.put(it, bundle.get(it)) } }
            prefs(context).edit()
                .putString(KEY_ACTION, intent.action)
                .putString(KEY_EXTRAS, extras.toString())
                .apply()
        }
    }
}
