/*
 * Lets JavaScript request READ_PHONE_STATE and READ_CALL_LOG and learn through a promise whether
 * both are granted. requestCallPermissions stores the promise and registers the module on
 * MainActivity. It resolves true at once when both permissions are already held. Otherwise it
 * starts the system request with code 10005, and the promise is settled later when
 * onRequestPermissionsResult is called with that code.
 */
package com.elriro.spamprotection

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log

import androidx.core.app.ActivityCompat

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.elriro.MainActivity

class PhoneSmsPermissionModule (val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
  private val REQUEST_CODE_PERMISSIONS = 10005
  /**
   * Only the promise from the latest requestCallPermissions call is kept; a call to
   * onRequestPermissionsResult before any such call would throw, since the field is still
   * uninitialized.
   */
  private lateinit var permissionResultPromise: Promise

  override fun getName() = "PhoneSmsPermissionModule"

  /**
   * Other request codes are ignored. An empty grantResults (an interrupted request) resolves
   * false.
   */
  fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    if (requestCode == REQUEST_CODE_PERMISSIONS) {
      val allGranted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
      Log.d("PhoneSmsPermissionModule", "granted: $allGranted")
      permissionResultPromise.resolve(allGranted)
    }
  }

  @ReactMethod
  fun requestCallPermissions(permissionResultPromise: Promise) {
    this.permissionResultPromise = permissionResultPromise
    // This throws if no activity is attached or if the activity is not a MainActivity, and it does
    // so before any permission check.
    val currentActivity = currentActivity!!
    (currentActivity as MainActivity).phoneSmsPermissionModule = this

    val permissions = arrayOf(
      Manifest.permission.READ_PHONE_STATE,
      Manifest.permission.READ_CALL_LOG
    )

    if (ActivityCompat.checkSelfPermission(reactContext, permissions[0]) == PackageManager.PERMISSION_GRANTED &&
      ActivityCompat.checkSelfPermission(reactContext, permissions[1]) == PackageManager.PERMISSION_GRANTED) {
      permissionResultPromise.resolve(true)
    } else {
      ActivityCompat.requestPermissions(
        this.currentActivity!!,
        permissions,
        REQUEST_CODE_PERMISSIONS
      )
    }
  }
}
