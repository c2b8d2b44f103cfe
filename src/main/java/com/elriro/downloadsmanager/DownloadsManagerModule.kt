/*
 * Exposes downloads listing, file deletion and the all-files storage permission to JavaScript.
 * Listing and deletion build a DownloadsManager from the current activity's content resolver, so
 * both need an attached activity. The permission request opens the system settings screen through
 * MainActivity's launcher. It then polls every second on MainActivity's handler until access is
 * granted, and starts MainActivity again.
 */
package com.elriro.downloadsmanager

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.elriro.MainActivity

class DownloadsManagerModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val TAG = "DownloadsManagerModule"

    @ReactMethod
    fun getDownloadedFiles(minSizeBytes: Int, promise: Promise) {
        Log.d(TAG, "listBigDownloads()")
        val contentResolver = currentActivity!!.contentResolver

        val files = DownloadsManager(reactContext, contentResolver).getDownloadedFiles(minSizeBytes.toLong())

        val arr = Arguments.createArray()

        for (file in files) {
            val map = Arguments.createMap()
            map.putString("name", file.name)
            map.putDouble("sizeBytes", file.size.toDouble())
            map.putInt("dateAdded",   (file.dateAdded.time / 1000).toInt())
            map.putString("uri",      file.uri.toString())
            map.putString("thumbnail", file.thumbnail)
            arr.pushMap(map)
        }

        promise.resolve(arr)
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    fun storagePermissionGranted(): Boolean {
        // Below VERSION_CODES.R this returns false without calling isExternalStorageManager, which
        // older releases lack.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
    }

    @ReactMethod
    fun requestStoragePermission() {
        if(storagePermissionGranted()) return
        Log.d(TAG, "requestStoragePermission()")
        val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        intent.setData(Uri.fromParts("package", "com.aisecurity", null));
        val mainActivity = currentActivity as MainActivity
        mainActivity.requestPermissionLauncher.launch(intent)

        val permissionPoller: Runnable = object : Runnable {
            // The counter appears only in the log message.
            var pingCount = 0
            override fun run() {
                val message = "waiting..." + ++pingCount
                Log.d("requestPermission", message)

                val hasPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                    Environment.isExternalStorageManager()

                if(hasPermission) {
                    Log.d("requestPermission", "Got it! Starting activity")
                    val startIntent = Intent(reactContext, MainActivity::class.java)
                    mainActivity.startActivity(startIntent)
                } else {
                    // Reposts this same Runnable, so polling continues every second until the
                    // check succeeds.
                    mainActivity.handler.postDelayed(this, 1000)
                }
            }
        }

        // Clears every pending callback and message on the shared handler, so repeated calls leave
        // only one poller. This also drops anything else queued there.
        mainActivity.handler.removeCallbacksAndMessages(null)
        mainActivity.handler.postDelayed(permissionPoller, 1000)
    }

    @ReactMethod
    fun deleteFileByUri(uriString: String) {
        val contentResolver = currentActivity!!.contentResolver
        val downloadsManager = DownloadsManager(reactContext, contentResolver)
        val uri = Uri.parse(uriString)
        downloadsManager.deleteFileByUri(uri)
    }

    /**
     * JavaScript looks the module up under this name in NativeModules.
     */
    override fun getName(): String {
        return "DownloadsManagerModule"
    }
}
