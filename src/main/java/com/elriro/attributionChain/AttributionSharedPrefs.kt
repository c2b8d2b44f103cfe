/*
 * Persists attribution state in a private SharedPreferences file. Booleans and the install
 * referrer string are stored directly, while response maps are stored as JSON text through Gson.
 * Every setter writes with apply(), so later reads through this preferences object see the value
 * at once, but it reaches disk in the background. Getters return false or null when a key was
 * never written.
 */
package com.elriro.attributionChain

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AttributionSharedPrefs(context: Context) {
    private val sharedPreferences: SharedPreferences

    init {
        sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    }

    fun getDidWork() = sharedPreferences.getBoolean(DID_WORK_KEY, false)
    fun setDidWork(didWork: Boolean) {
        sharedPreferences.edit().putBoolean(DID_WORK_KEY, didWork).apply()
    }

    /**
     * Gson reads untyped JSON numbers back as Double, so a stored 5 returns as 5.0, and nested
     * objects come back as maps.
     */
    fun getResponse(): HashMap<String, Any>? {
        val gson = Gson()
        val json = sharedPreferences.getString(RESPONSE_KEY, null)
        val type = object : TypeToken<HashMap<String, Any?>?>() {}.type
        return if (json != null) {
            gson.fromJson(json, type)
        } else null
    }

    /**
     * A null response is written as the JSON text null, which getResponse reads back as null.
     */
    fun setResponse(response: HashMap<String, Any>?) {
        val gson = Gson()
        val json = gson.toJson(response)
        sharedPreferences.edit().putString(RESPONSE_KEY, json).apply()
    }

    fun getFacebookSentFirstConvData(): Boolean {
        return sharedPreferences.getBoolean(FACEBOOK_SENT_FIRST_CONV_DATA, false)
    }

    fun setFacebookSentFirstConvData(facebookSentFirstConvData: Boolean) {
        sharedPreferences.edit().putBoolean(FACEBOOK_SENT_FIRST_CONV_DATA, facebookSentFirstConvData).apply()
    }

    fun getAppsflyerResponse(): Map<String, Any>? {
        val gson = Gson()
        val json = sharedPreferences.getString(APPSFLYER_RESPONSE_KEY, null)
        val type = object : TypeToken<Map<String, Any?>?>() {}.type
        return if (json != null) {
            gson.fromJson(json, type)
        } else null
    }

    fun setAppsflyerResponse(appsflyerResponse: Map<String, Any>?) {
        val gson = Gson()
        val json = gson.toJson(appsflyerResponse)
        sharedPreferences.edit().putString(APPSFLYER_RESPONSE_KEY, json).apply()
    }

    fun getInstallReferrer(): String? {
        return sharedPreferences.getString(INSTALL_REFERRER_KEY, null)
    }

    /**
     * Passing null removes the key, so getInstallReferrer returns null afterwards.
     */
    fun setInstallReferrer(installReferrer: String?) {
        sharedPreferences.edit().putString(INSTALL_REFERRER_KEY, installReferrer).apply()
    }

    companion object {
        /**
         * Renaming this file name or any key below makes values stored under the old names
         * unreachable.
         */
        private const val SHARED_PREFERENCES_NAME = "UnityAppInstallTrackerSharedPreferences"
        private const val DID_WORK_KEY = "DID_WORK_KEY"
        private const val RESPONSE_KEY = "RESPONSE_KEY"
        private const val FACEBOOK_SENT_FIRST_CONV_DATA = "FACEBOOK_SENT_FIRST_CONV_DATA"
        private const val APPSFLYER_RESPONSE_KEY = "APPSFLYER_RESPONSE_KEY"
        private const val INSTALL_REFERRER_KEY = "INSTALL_REFERRER_KEY"
    }
}
