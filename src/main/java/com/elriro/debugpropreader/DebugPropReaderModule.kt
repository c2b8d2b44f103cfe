/*
 * Gives JavaScript synchronous access to Android system properties. readDebugProperty starts the
 * getprop binary with the property name and returns the first line of its output. It returns null
 * if starting or reading the process throws an IOException. getName returns TAG, which is the name
 * JavaScript uses to find this module.
 */
package com.elriro.debugpropreader

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.BufferedReader
import java.io.Closeable
import java.io.IOException
import java.io.InputStreamReader

class DebugPropReaderModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  private val TAG = "DebugPropReaderModule"

  fun readSystemProperty(name: String): String? {
    var line: String? = null
    var input: InputStreamReader? = null
    var reader: BufferedReader? = null
    var process: Process? = null

    try {
      // Passing an argument array runs getprop without a shell, so the name reaches it as one
      // argument.
      process = Runtime.getRuntime().exec(arrayOf("/system/bin/getprop", name))
      input = InputStreamReader(process.inputStream)
      reader = BufferedReader(input)
      // Only the first output line is kept; a property that is not set usually gives an empty line
      // rather than null.
      line = reader.readLine()
    } catch (e: IOException) {
      // Do nothing.
    } finally {
      closeQuietly(input)
      closeQuietly(reader)
      // Destroying the process after closing the streams means a getprop that has not exited does
      // not outlive the call.
      process?.destroy()
    }

    return line
  }

  fun closeQuietly(closeable: Closeable?) {
    try {
      closeable?.close()
    } catch (e: IOException) {
      // Do nothing.
    }
  }

  /**
   * A blocking synchronous method runs on the JavaScript thread and returns the value directly
   * instead of through a promise.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  fun readDebugProperty(propertyName: String): String? {
    return readSystemProperty(propertyName)
  }

  override fun getName(): String {
    return TAG
  }
}
