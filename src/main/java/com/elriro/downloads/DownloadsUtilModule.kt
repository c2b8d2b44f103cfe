/*
 * Makes the downloads listing callable from JavaScript as the native module DownloadsUtil,
 * resolving a promise with each JSON object serialized to a string, or rejecting it with any
 * exception thrown.
 */
package com.elriro.downloads

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class DownloadsUtilModule internal constructor(context: ReactApplicationContext) :
  ReactContextBaseJavaModule(context) {

  override fun getName() = "DownloadsUtil"

  @ReactMethod
  fun getAllDownloads(promise:Promise) {
    try {
      val downloads = getAllDownloads(reactApplicationContext).map { it.toString() };
      promise.resolve(Arguments.fromList(downloads))
    } catch (e: Exception) {
      promise.reject(e)
    }

  }

}
