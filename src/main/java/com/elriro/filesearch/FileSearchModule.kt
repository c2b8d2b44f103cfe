/*
 * Exposes the large-file scan to React Native and returns its result to JavaScript as one JSON
 * string through a callback.
 */
package com.elriro.filesearch

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.google.gson.Gson

class FileSearchModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "FileSearchModule"
  }

  @ReactMethod
  fun getLargeFilesByCategory(callback: Callback) {
    val filesMap = getLargeFilesByCategory(reactApplicationContext)
    val gson = Gson()
    // Gson writes each enum key as its name and each Pair as an object with first and second
    // fields.
    val filesJson = gson.toJson(filesMap)
    callback.invoke(filesJson)
  }
}
