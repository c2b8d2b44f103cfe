/*
 * Stores the registration triggers as a single JSON set in shared preferences, together with the
 * time they were last updated.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.data.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import magic.solutions.foregroundmenu.notification.sources.triggers.domain.entity.RegistrationTrigger
import magic.solutions.foregroundmenu.util.BaseSharedPreferencesWrapper

class TriggersLocalStorage(sharedPreferences: SharedPreferences, gson: Gson) :
    BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    /**
     * Returns null when nothing is stored, unlike the show counts, which read a missing key as 0.
     */
    fun getTimeStamp(): Long? = getLong(KEY_TRIGGERS_UPDATE_TIMESTAMP)
    fun setTimeStamp(value: Long?) {
        setLong(KEY_TRIGGERS_UPDATE_TIMESTAMP, value)
    }

    fun getTriggers(): HashSet<RegistrationTrigger> = getRegistrationTriggers()
    fun putTriggers(newTriggers: List<RegistrationTrigger>) {
        // Collecting into a HashSet stores triggers that are equal under equals only once. The
        // stored set is replaced as a whole, not merged with the old one.
        val set = HashSet<RegistrationTrigger>()
        set.addAll(newTriggers)

        setJson(KEY_TRIGGERS, set)
    }

    private fun getRegistrationTriggers(): HashSet<RegistrationTrigger> {
        // The TypeToken keeps the generic element type, so Gson builds RegistrationTrigger objects
        // instead of plain maps.
        val type = object : TypeToken<HashSet<RegistrationTrigger>>() {}.type
        // A missing key gives an empty set, so trigger lookups find nothing instead of failing.
        return getJson<HashSet<RegistrationTrigger>>(KEY_TRIGGERS, type) ?: HashSet()
    }

    companion object {
        private const val KEY_TRIGGERS = "KEY_TRIGGERS"
        private const val KEY_TRIGGERS_UPDATE_TIMESTAMP = "KEY_TRIGGERS_UPDATE_TIMESTAMP"
    }
}
