/*
 * Makes the video scan from getAllVideos callable from JavaScript through the module name
 * VideoUtil, settling a promise with the result or with the thrown exception.
 */
package com.elriro.videos

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class VideoFetcherModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

  override fun getName(): String {
    return "VideoUtil"
  }

  @ReactMethod
  fun getAllVideos(promise: Promise) {
    try {
      val videos = getAllVideos(reactApplicationContext)
      // Records are sent as JSON text strings, one per video.
      val videoList = videos.map { it.toString() }
      promise.resolve(Arguments.fromList(videoList))
    } catch (e: Exception) {
      promise.reject(e)
    }
  }
}
