package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.dat45a.st20o6rage

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.do20ma1in.entity.RegistrationTrigger
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Base4Sha8r72edP0r4efe7re7n22224c0esWrapper

class Tr2ig322g79ers4990LocalStorage(sharedPreferences: SharedPreferences, gson: Gson) :
    Base4Sha8r72edP0r4efe7re7n22224c0esWrapper(sharedPreferences, gson) {

    fun getTimeStamp(): Long? = getLong(KEY_TRIGGERS_UPDATE_TIMESTAMP)
    fun setTimeStamp(value: Long?) {
        setLong(KEY_TRIGGERS_UPDATE_TIMESTAMP, value)
    }

    fun getTriggers(): HashSet<RegistrationTrigger> = getRegistrationTriggers()
    /**
     * Duplicates collapse through data-class equality and list order is lost; the whole set is
     * written under one key.
     */
    fun putTriggers(newTriggers: List<RegistrationTrigger>) {
        val set = HashSet<RegistrationTrigger>()
        set.addAll(newTriggers)

        setJson(KEY_TRIGGERS, set)
    }

    private fun getRegistrationTriggers(): HashSet<RegistrationTrigger> {
        // Generic arguments are erased at runtime, so Gson needs this token to rebuild the element
        // type.
        val type = object : TypeToken<HashSet<RegistrationTrigger>>() {}.type
        // When nothing is stored under the key, this yields an empty set.
        return getJson<HashSet<RegistrationTrigger>>(KEY_TRIGGERS, type) ?: HashSet()
    }

    companion object {
        private const val KEY_TRIGGERS = "KEY_TRIGGERS"
        private const val KEY_TRIGGERS_UPDATE_TIMESTAMP = "KEY_TRIGGERS_UPDATE_TIMESTAMP"
    }
}
