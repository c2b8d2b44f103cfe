package com.elriro.appcleaner

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import org.json.JSONException

class AppCleanerModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Name under which JavaScript looks up this native module.
     */
    override fun getName(): String {
        return "AppCleaner"
    }

    @ReactMethod
    @Throws(JSONException::class)
    fun getAppData(packageName: String, promise: Promise) {
        // With a Context as first argument this calls the top-level getAppData, not this method; the
        // result is sent back as a string.
        promise.resolve(getAppData(reactApplicationContext.applicationContext, packageName).toString())
    }
}
