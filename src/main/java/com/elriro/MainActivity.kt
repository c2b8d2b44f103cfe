/*
 * Hosts the AISecurity React Native component and starts install attribution. onCreate builds an
 * AttributionChain from the Play referrer helper, the Facebook referrer decoder, shared prefs and
 * an attributor whose URL comes from settings. It then hands this activity to
 * AttributionChainWrapperModule and starts install tracking. Permission results go to the phone
 * and SMS module when one is set.
 */
package com.elriro

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.react.ReactActivity
import com.elriro.attributionChain.AttributionChain
import com.elriro.attributionChain.AttributionSharedPrefs
import com.elriro.attributionChain.FacebookReferrerDecoder
import com.elriro.attributionChain.InstallReferrerHelper
import com.elriro.attributionChain.OurAttributor
import com.elriro.attributionChainWrapper.AttributionChainWrapperModule
import com.elriro.spamprotection.PhoneSmsPermissionModule

class MainActivity : ReactActivity() {

    /**
     * Assigned in onCreate; reading it before that throws, since it is lateinit.
     */
    lateinit var attributionChain: AttributionChain

    /**
     * Posts work to the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    // The modules poll for the result themselves, so the launcher's callback does nothing.
    val requestPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    /**
     * Null until something assigns it; while null, permission results stop at the base class.
     */
    var phoneSmsPermissionModule: PhoneSmsPermissionModule? = null

    override fun getMainComponentName(): String = "AISecurity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val prefs = AttributionSharedPrefs(this)
        attributionChain = AttributionChain(
            InstallReferrerHelper(this),
            FacebookReferrerDecoder(this),
            prefs,
            OurAttributor(this, Settings.get(this, "attributor_url"), prefs),
            this
        )
        // Done before tracking starts, so the wrapper module already holds this activity when the
        // chain runs.
        AttributionChainWrapperModule.setMainActivity(this)
        attributionChain.tryTrackAppInstall()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        phoneSmsPermissionModule?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
