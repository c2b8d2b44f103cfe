/*
 * Converts between React Native bridge containers and Kotlin values. It reads bridge string arrays
 * into Kotlin lists, and writes grouped Photo lists into nested bridge arrays of maps that keep
 * the grouping and order.
 */
package com.elriro.cleaner.mapper

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.elriro.cleaner.cache.custom.image.Photo

fun ReadableArray.toList(): List<String> {
  val list = mutableListOf<String>()
  for (i in 0 until this.size()) {
    // Null entries become empty strings, so the list always has the same length as the array.
    val toAdd = this.getString(i) ?: ""
    list.add(toAdd)
  }
  return list
}

object Mapper {
  fun readableToStringList(readableArray: ReadableArray): List<String> {
    return readableArray.toList()
  }

  /**
   * Each inner list becomes one inner array, so JavaScript receives an array of groups, each
   * holding photo maps.
   */
  fun photoModelToRn(list: List<List<Photo>>): WritableArray {
    val outerArray = Arguments.createArray()
    list.forEach { photoList ->
      val array = Arguments.createArray()
      photoList.forEach { photo ->
        val map = Arguments.createMap()
        map.putString("path", photo.path)
        map.putString("uri", photo.uri.toString())
        map.putBoolean("fake", photo.fake)
        // Bridge maps have no long putter, so the size is sent as a double.
        map.putDouble("size", photo.size.toDouble())
        array.pushMap(map)
      }
      outerArray.pushArray(array)
    }

    return outerArray
  }
}
