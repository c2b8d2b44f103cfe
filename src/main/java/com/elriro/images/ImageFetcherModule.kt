/*
 * Exposes the image scan from getAllImages to JavaScript as a native module whose method settles a
 * promise instead of returning a value.
 */
package com.elriro.images

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ImageFetcherModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

  override fun getName(): String {
    return "RNImageFetcher"
  }

  @ReactMethod
  fun getAllImages(promise: Promise) {
    try {
      val images = getAllImages(reactApplicationContext)
      // Each record becomes a JSON string, so the JavaScript side receives an array of strings
      // that it must parse.
      val imageList = images.map { it.toString() }
      promise.resolve(Arguments.fromList(imageList))
    } catch (e: Exception) {
      promise.reject(e)
    }
  }
}
