/*
 * Wraps the two SpeedTest measurements as JavaScript-callable methods under the module name
 * SpeedTest. Each promise resolves with a number or rejects with any exception thrown.
 */
package com.elriro.speedtest

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class SpeedTestModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "SpeedTest"
  }

  @ReactMethod
  fun testDownloadSpeed(promise: Promise) {
    try {
      val downloadSpeed = SpeedTest.testDownloadSpeed(reactApplicationContext)
      promise.resolve(downloadSpeed)
    } catch (e: Exception) {
      promise.reject(e)
    }
  }

  @ReactMethod
  fun testPing(promise: Promise) {
    try {
      val ping = SpeedTest.testPing(reactApplicationContext)
      // A ping of -1.0 means the host was unreachable within five seconds; it does not signal an
      // error.
      promise.resolve(ping)
    } catch (e: Exception) {
      promise.reject(e)
    }
  }
}
