/*
 * Exposes a React Native module named AudioUtil whose one method lists device audio files and
 * resolves the promise with an array of JSON strings, or rejects it with any exception thrown.
 */
package com.elriro.audios

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class AudioFetcherModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName(): String {
        return "AudioUtil"
    }

    @ReactMethod
    fun getAllAudios(promise: Promise) {
        try {
            val audios = com.elriro.audios.getAllAudios(reactApplicationContext)
            // Each JSONObject is turned into its string form, so the JavaScript side receives
            // strings and must parse every element itself.
            val jsonStringArray = audios.map { it.toString() }
            val reactArray = Arguments.fromList(jsonStringArray)
            promise.resolve(reactArray)
        }catch (e: Exception) {
            promise.reject(e)
        }
    }
}
