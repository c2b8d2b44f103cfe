/*
 * Storage classes extend this and keep their own keys, calling the protected getters and setters.
 * Every write goes through edit, and JSON values are kept as Gson-serialized strings under the
 * same key.
 */
package magic.solutions.foregroundmenu.util

import android.content.SharedPreferences

import com.google.gson.Gson

import java.lang.reflect.Type

/**
 * Typed access to one preferences file for the storages built on it. A null value removes the key.
 */
open class BaseSharedPreferencesWrapper(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson
) {
    protected fun getString(key: String): String? = sharedPreferences.getString(key, null)

    protected fun setString(key: String, value: String?) = edit { putString(key, value) }

    /**
     * An unwritten key reads as false, the same as a stored false.
     */
    protected fun getBoolean(key: String): Boolean = sharedPreferences.getBoolean(key, false)

    protected fun setBoolean(key: String, value: Boolean) = edit { putBoolean(key, value) }

    /**
     * An unwritten key reads as 0F, so absence and zero look alike here.
     */
    protected fun getFloat(key: String): Float = sharedPreferences.getFloat(key, 0F)

    protected fun setFloat(key: String, value: Float) = edit { putFloat(key, value) }

    /**
     * Null when the key was never written.
     */
    protected fun getLong(key: String): Long? =
        if (sharedPreferences.contains(key)) sharedPreferences.getLong(key, 0) else null

    /**
     * Passing null removes the key, so getLong returns null again afterwards.
     */
    protected fun setLong(key: String, value: Long?) =
        edit { if (value == null) remove(key) else putLong(key, value) }

    /**
     * The Type has to describe T, for example a parameterized list type, because the generic T is
     * erased at run time.
     */
    protected fun <T> getJson(key: String, type: Type): T? = getString(key)?.let { gson.fromJson<T>(it, type) }

    protected fun setJson(key: String, value: Any?) = setString(key, value?.let { gson.toJson(it) })

    /**
     * apply() updates the in-memory values at once and writes to disk asynchronously.
     */
    private fun edit(block: SharedPreferences.Editor.() -> Unit) = sharedPreferences.edit().apply(block).apply()
}
