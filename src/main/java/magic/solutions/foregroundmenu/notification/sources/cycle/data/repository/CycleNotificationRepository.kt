package magic.solutions.foregroundmenu.notification.sources.cycle.data.repository

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import magic.solutions.foregroundmenu.util.BaseSharedPreferencesWrapper

/**
 * The cycle's asset names, the index of the one to show next and when one was last shown. Before
 * anything is stored the list is empty and both numbers read as 0.
 */
class CycleNotificationRepository(sharedPreferences: SharedPreferences, gson: Gson) :
    BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    val resources: List<String>
        get() = getJson(KEY_RESOURCES, object : TypeToken<List<String>>() {}.type) ?: emptyList()

    fun putResources(resources: List<String>) = setJson(KEY_RESOURCES, resources)

    var lastUsedIndex: Long
        get() = getLong(KEY_LAST_USED_INDEX) ?: 0
        set(value) = setLong(KEY_LAST_USED_INDEX, value)

    var lastShownTime: Long
        get() = getLong(KEY_LAST_SHOWN_TIME) ?: 0
        set(value) = setLong(KEY_LAST_SHOWN_TIME, value)

    private companion object {
        const val KEY_RESOURCES = "KEY_RESOURCES"
        const val KEY_LAST_USED_INDEX = "KEY_LAST_USED_INDEX"
        const val KEY_LAST_SHOWN_TIME = "KEY_LAST_SHOWN_TIME"
    }
}
