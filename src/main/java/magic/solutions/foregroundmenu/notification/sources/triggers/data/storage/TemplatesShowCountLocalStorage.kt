/*
 * Counts in shared preferences how often templates were shown, either per type or per type and
 * package. The template pickers take the count modulo the number of templates, so each increment
 * moves them to the next template.
 */
package magic.solutions.foregroundmenu.notification.sources.triggers.data.storage

import android.content.SharedPreferences
import com.google.gson.Gson
import magic.solutions.foregroundmenu.util.BaseSharedPreferencesWrapper

class TemplatesShowCountLocalStorage(sharedPreferences: SharedPreferences, gson: Gson) :
    BaseSharedPreferencesWrapper(sharedPreferences, gson) {

    /**
     * A missing key reads as 0, so the first pick for a new type and package is the first
     * template.
     */
    fun getCount(type: String, pack: String): Long = getLong(buildKey(type, pack)) ?: 0
    fun incrementCount(type: String, pack: String) {
        val count = getCount(type, pack)
        setLong(buildKey(type, pack), count + 1)
    }

    /**
     * This per-type count is stored under the bare type and is kept apart from the type:pack
     * counts above.
     */
    fun getCount(type: String): Long = getLong(type) ?: 0
    fun incrementCount(type: String) {
        val count = getCount(type)
        setLong(type, count + 1)
    }

    /**
     * For example, type app_uninstall with package com.example.app uses the key
     * app_uninstall:com.example.app.
     */
    private fun buildKey(type: String, pack: String): String {
        return "$type:$pack"
    }
}
