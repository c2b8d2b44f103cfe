/*
 * Lets JavaScript delete a file by its path.
 */
package com.elriro.fileutil

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File

class FileUtilModule(private val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "FileUtil"
  }

  @ReactMethod
  fun deleteFile(filePath: String, promise: Promise) {
    // The promise resolves with false, not a rejection, when the file is absent or cannot be
    // deleted.
    val deleted = File(filePath).delete()
    promise.resolve(deleted)
  }
}
