/*
 * Exposes antivirus scans to React Native JavaScript as promise-based methods. Each scan method
 * launches a coroutine that calls the shared Antivirus instance. It keeps only the results flagged
 * isMalware and resolves the promise with an array of maps holding fileName, packageName,
 * sizeBytes and path. While the installed-application scan runs, it also streams
 * "checkInstalledApplicationsCallback" progress events through the device event emitter. The empty
 * addListener and removeListeners methods exist so that a JavaScript NativeEventEmitter built on
 * this module can call them.
 */
package com.elriro.antivirus

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AntivirusModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {
    private val TAG = "AntivirusModule"
    /**
     * Scans are launched on this IO-dispatcher scope, so each bridge call returns at once and its
     * promise is settled later from the coroutine.
     */
    private val myScope = CoroutineScope(Dispatchers.IO)
    /**
     * This one instance serves all three bridge methods.
     */
    val antivirus: Antivirus = Antivirus()

    override fun getName(): String {
        // JavaScript looks the module up in NativeModules by this string.
        return "AntivirusModule"
    }

    @ReactMethod
    fun addListener(eventName: String) {
    }

    @ReactMethod
    fun removeListeners(count: Int) {
    }

    @ReactMethod
    fun deleteFileByPath(path: String, promise: Promise) {
        antivirus.deleteFileByPath(path)
        // Resolves with null once the delete call returns, so nothing from deleteFileByPath
        // reaches JavaScript.
        promise.resolve(null)
    }

    @ReactMethod
    fun checkInstalledApplications(promise: Promise) {
        // The emitter is fetched before launching, and the progress callback below captures it.
        val emitter =
            reactContext.getJSModule(
                DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
            )

        myScope.launch {
            val maliciousResult = Arguments.createArray()
            // Reports scan progress to JS while installed applications are checked
            val scanCallback = { label: String, progress: Int, total: Int ->
                val params = Arguments.createMap().apply {
                    putString("label", label)
                    putInt("progress", progress)
                    putInt("total", total)
                }
                emitter.emit("checkInstalledApplicationsCallback", params)
            }
            val data = antivirus.checkInstalledApplications(reactContext, scanCallback)
            // Only entries with isMalware set become maps: 10 scanned apps with 2 flagged resolve
            // an array of length 2, and an empty result resolves an empty array.
            data.forEach {
                if (it.isMalware) {
                    val result: WritableMap = Arguments.createMap().apply {
                        putString("fileName", it.avScanFile.fileName)
                        putString("packageName", it.avScanFile.packageName)
                        // The size value from the scan result is passed through unchanged as a
                        // double.
                        putDouble("sizeBytes", it.avScanFile.size)
                        putString("path", it.avScanFile.path)
                    }
                    maliciousResult.pushMap(result)
                }
            }
            promise.resolve(maliciousResult)
        }
    }

    @ReactMethod
    fun checkDownloadsForViruses(promise: Promise) {
        myScope.launch {
            val maliciousResult = Arguments.createArray()
            // This uses the same filtering and map shape as the installed-application scan, but it
            // emits no progress events.
            val data = antivirus.tryToCheckApkFiles(reactContext)
            data.forEach {
                if (it.isMalware) {
                    val result: WritableMap = Arguments.createMap().apply {
                        putString("fileName", it.avScanFile.fileName)
                        putString("packageName", it.avScanFile.packageName)
                        putDouble("sizeBytes", it.avScanFile.size)
                        putString("path", it.avScanFile.path)
                    }
                    maliciousResult.pushMap(result)
                }
            }
            promise.resolve(maliciousResult)
        }
    }
}
