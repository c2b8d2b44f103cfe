/*
 * Exposes one React method under the module name "ApkFinderUtil". It walks the public Downloads
 * directory recursively, collects every regular file whose extension is "apk", and resolves with a
 * JSON array string of objects holding name, absolute path and size in mebibytes. Any exception
 * thrown during the walk or serialization rejects the promise with code "APK_FINDER_ERROR" and the
 * exception message.
 */
package com.elriro.apkfinder

import android.os.Environment
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

class ApkFinderModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun getAllApk(promise: Promise) {
        try {
            val apkFiles: List<JSONObject> = getApkFiles()
            val jsonArray = JSONArray(apkFiles)
            // The promise resolves with a string rather than a native array, so JavaScript must
            // parse it with JSON.parse.
            promise.resolve(jsonArray.toString())
        } catch (exception: Exception) {
            promise.reject("APK_FINDER_ERROR", exception.message)
        }
    }

    private fun getApkFiles(): ArrayList<JSONObject> {
        val resultList = ArrayList<JSONObject>()
        val fileList = ArrayList<File>()

        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .walkTopDown()
                .forEach {
                    // The extension comparison is case-sensitive, so "app.APK" is skipped.
                    if (it.isFile && it.extension == "apk") {
                        fileList.add(it)
                    }
                }

        fileList.forEach {
            val jsonObject = JSONObject()
                    .put("name", it.name)
                    .put("path", it.absolutePath)
                    .put("size", it.length().toFloat() / (1024 * 1024))

            resultList.add(jsonObject)
        }

        return resultList
    }
    override fun getName(): String {
        return "ApkFinderUtil"
    }
}
