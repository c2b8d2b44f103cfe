/*
 * Robolectric tests drive three React Native bridge modules against a live MainActivity: all-files
 * storage access, fullscreen, and call-log permissions. The three fields give a shared setup: the
 * application, an activity taken through setup(), and a ReactApplicationContext resumed with that
 * activity, so the modules have a current activity to start screens and ask for permissions from.
 * Each test then obtains its module from the package's module call and checks what the activity
 * was asked to start or request.
 */
package com.elriro

import android.Manifest
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Looper
import android.provider.Settings as AndroidSettings
import android.view.View
import com.elriro.downloadsmanager.DownloadsManagerModule
import com.elriro.downloadsmanager.DownloadsManagerPackage
import com.elriro.fullscreen.FullScreenModule
import com.elriro.fullscreen.FullScreenPackage
import com.elriro.spamprotection.PhoneSmsPermissionModule
import com.elriro.spamprotection.PhoneSmsPermissionPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/**
 * The plain Application replaces the one declared in the manifest, so the app's own startup code
 * does not run.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * setup() takes the activity through create, start and resume, so it can start activities and
     * receive results.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * Makes the activity the current one for modules built from ctx.
     */
    private val ctx = ReactApplicationContext(app).apply { onHostResume(activity) }

    @Test
    fun storagePermissionIsRequestedAndTheAppReturnsOnceGranted() {
        // As on a device: an external storage, and all-files access not yet given.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().path)
        // Switches the all-files app op for this app's uid. The test moves it from errored to
        // allowed to play the user's choice in settings.
        fun allFiles(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
        allFiles(AppOpsManager.MODE_ERRORED)
        val module = DownloadsManagerPackage().module<DownloadsManagerModule>(ctx)
        assertEquals(false, module.storagePermissionGranted())
        module.requestStoragePermission()
        // The settings screen for this app's all-files access is expected as the only started
        // activity.
        val asked = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(AndroidSettings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, "package:com.aisecurity"), listOf(asked.action, asked.dataString))
        // While access is still refused, three seconds pass with no new activity started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(activity).nextStartedActivity)

        allFiles(AppOpsManager.MODE_ALLOWED)
        // About one second after the grant, MainActivity is started again, bringing the user back
        // to the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(true, module.storagePermissionGranted())
    }

    @Test
    fun fullScreenHidesAndShowsTheSystemBars() {
        val module = FullScreenPackage().module<FullScreenModule>(ctx)
        // Reads the value that isFullscreen resolved its promise with.
        fun full() = Promise().also { module.isFullscreen(it) }.value
        module.enable()
        assertEquals(true, full())
        // Only the HIDE_NAVIGATION bit of the decor view flags is compared.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, activity.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        module.disable()
        assertEquals(false, full())
        // A module built without the resumed context reports false.
        assertEquals(false, Promise().also { FullScreenPackage().module<FullScreenModule>().isFullscreen(it) }.value)
    }

    @Test
    fun callPermissionsResolveWithTheUsersAnswer() {
        val module = PhoneSmsPermissionPackage().module<PhoneSmsPermissionModule>(ctx)
        val perms = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        val p = Promise().also { module.requestCallPermissions(it) }
        assertEquals(perms.toList(), shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
        // The answer comes through the activity's result callback. One denial out of the two
        // permissions resolves the earlier promise as false.
        activity.onRequestPermissionsResult(10005, perms, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        assertEquals(false, p.value)

        shadowOf(app).grantPermissions(*perms)
        // With both permissions already granted, the promise holds true without any answer being
        // delivered.
        assertEquals(true, Promise().also { module.requestCallPermissions(it) }.value)
    }
}
