/*
 * Robolectric tests cover the remaining bridge modules against shadowed system services: package
 * manager, storage stats, power, notifications and external storage. install registers a package
 * whose APK is a real file of chosen size, so size, label and permission reporting can be checked.
 * Most tests read the resolved value of a Promise, and a few await it across threads. The speed
 * test talks to a local ReplacementServer on the port named in Settings.
 */
package com.elriro

import android.app.Activity
import android.app.NotificationManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.os.storage.StorageManager
import android.telephony.TelephonyManager
import android.text.SpannableString
import com.elriro.apkfinder.ApkFinderModule
import com.elriro.apkfinder.ApkFinderPackage
import com.elriro.appcleaner.AppCleanerModule
import com.elriro.appcleaner.AppCleanerPackage
import com.elriro.debugpropreader.DebugPropReaderModule
import com.elriro.debugpropreader.DebugPropReaderPackage
import com.elriro.filesearch.FileSearchModule
import com.elriro.filesearch.FileSearchPackage
import com.elriro.fileutil.FileUtilModule
import com.elriro.fileutil.FileUtilPackage
import com.elriro.idfa.IDFA
import com.elriro.idfa.IDFAPackage
import com.elriro.pmbridge.PackageManagerBridgeModule
import com.elriro.pmbridge.PackageManagerBridgePackage
import com.elriro.speedtest.SpeedTestModule
import com.elriro.speedtest.SpeedTestPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import replacement.AppRoutes
import replacement.ReplacementServer

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppModulesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Registers a package with a version, a camera permission and an APK of size bytes written
     * under filesDir. A size of 4096 is later reported back as 4096.0.
     */
    private fun install(name: String, flags: Int = 0, size: Int = 10) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        versionName = "2.1"
        requestedPermissions = arrayOf("android.permission.CAMERA")
        applicationInfo = ApplicationInfo().apply {
            packageName = name
            this.flags = flags
            nonLocalizedLabel = SpannableString("App $name") // a styled label, as some apps have
            sourceDir = File(app.filesDir, "$name.apk").apply { writeBytes(ByteArray(size)) }.path
            publicSourceDir = sourceDir
        }
    })

    @Test
    fun getAllApkListsApkFilesInDownloads() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        File(dir, "old").mkdirs()
        // 524,288 and 1,048,576 bytes are expected as 0.5 and 1.0, so sizes come back in units of
        // 1,048,576 bytes. b.apk sits in a subfolder, so the search descends into folders, and
        // c.zip is left out.
        File(dir, "a.apk").writeBytes(ByteArray(524_288))
        File(dir, "old/b.apk").writeBytes(ByteArray(1_048_576))
        File(dir, "c.zip").writeBytes(ByteArray(10))
        val p = Promise().also { ApkFinderPackage().module<ApkFinderModule>().getAllApk(it) }
        val apks = JSONArray(p.value as String).let { a -> List(a.length()) { a.getJSONObject(it) } }
        assertEquals(mapOf("a.apk" to 0.5, "b.apk" to 1.0), apks.associate { it.getString("name") to it.getDouble("size") })
    }

    @Test
    fun getAppDataGivesNameVersionAndStorageOfOneApp() {
        install("com.game")
        // Storage stats for com.game under the default volume and this user: 1000 code, 2000 data
        // and 300 cache bytes, matching appBytes, dataBytes and cacheBytes below.
        app.getSystemService(StorageStatsManager::class.java).let { shadowOf(it) }.addStorageStats(StorageManager.UUID_DEFAULT, "com.game",
            Process.myUserHandle(), StorageStats().apply { codeBytes = 1000; dataBytes = 2000; cacheBytes = 300 })
        val module = AppCleanerPackage().module<AppCleanerModule>()
        assertEquals("""{"packageName":"com.game","appName":"App com.game","versionName":"2.1","appBytes":1000,"dataBytes":2000,"cacheBytes":300}""",
            Promise().also { module.getAppData("com.game", it) }.value)
        // For an unknown package only the packageName field comes back.
        assertEquals("""{"packageName":"com.none"}""", Promise().also { module.getAppData("com.none", it) }.value)
    }

    @Test
    fun readDebugPropertyIsNullWithoutGetprop() {
        // Robolectric has no getprop command, so the property reads null.
        assertNull(DebugPropReaderPackage().module<DebugPropReaderModule>().readDebugProperty("debug.spam_number"))
    }

    @Test
    fun largeFilesAreGroupedByCategory() {
        // As on a device, the app's external files lie under the external storage.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null)!!.parentFile!!.parentFile!!.parentFile!!.parentFile!!.toPath())
        // Each file's folder or name decides its category: big.zip in the app's downloads counts
        // under DOWNLOADS, setup.apk under UNUSED_APK, and the file under Android/data under
        // RESIDUAL.
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "big.zip").writeBytes(ByteArray(2_000_000))
        File(Environment.getExternalStorageDirectory(), "setup.apk").writeBytes(ByteArray(1_500_000))
        // Only setup.apk is counted, so the UNUSED_APK total stays 1,500,000 and a 1000-byte file
        // falls below the counted size.
        File(Environment.getExternalStorageDirectory(), "small.apk").writeBytes(ByteArray(1000))
        File(Environment.getExternalStorageDirectory(), "Android/data/com.other/cache.bin").apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(1_200_000))
        var json: String? = null
        FileSearchPackage().module<FileSearchModule>().getLargeFilesByCategory { json = it[0] as String }
        val byType = JSONObject(json!!)
        // Each category holds a pair: "first" lists the files and "second" totals their bytes.
        // AUDIO has no files and still appears with 0.
        assertEquals(listOf("big.zip", 2_000_000L), byType.getJSONObject("DOWNLOADS").let { listOf(it.getJSONArray("first").getJSONObject(0).getString("name"), it.getLong("second")) })
        assertEquals(1_500_000L, byType.getJSONObject("UNUSED_APK").getLong("second"))
        assertEquals(1_200_000L, byType.getJSONObject("RESIDUAL").getLong("second"))
        assertEquals(0L, byType.getJSONObject("AUDIO").getLong("second"))
    }

    @Test
    fun deleteFileResolvesWhetherItDeleted() {
        val file = File(app.filesDir, "x.tmp").apply { writeText("x") }
        val module = FileUtilPackage().module<FileUtilModule>()
        // The first call deletes the file and resolves true. The second finds nothing and resolves
        // false.
        assertEquals("resolved true", Promise().also { module.deleteFile(file.path, it) }.toString())
        assertEquals("resolved false", Promise().also { module.deleteFile(file.path, it) }.toString())
    }

    @Test
    fun getIdfaResolvesTheSameIdEachTime() {
        // Each call runs on its own thread, and await blocks until the promise settles. Both ids
        // must be free of errors, non-empty and equal.
        val ids = List(2) { Promise().also { Thread { IDFAPackage().module<IDFA>().getIDFA(it) }.start() }.await() }
        assertTrue(ids.toString(), ids.all { it.error == null } && (ids[0].value as String).isNotEmpty())
        assertEquals(ids[0].value, ids[1].value)
    }

    @Test
    fun nonSystemAppsAreListedOnBothThreadsAndUninstallResolvesTheResult() {
        install("com.user", size = 4096)
        install("com.sys", ApplicationInfo.FLAG_SYSTEM)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ctx = ReactApplicationContext(app).apply { onHostResume(activity) }
        val module = PackageManagerBridgePackage().module<PackageManagerBridgeModule>(ctx)
        // The main-thread and worker-thread variants have to give the same listing.
        for (call in listOf(module::getNonSystemApps, module::getNonSystemAppsWorkerThread)) {
            val apps = (Promise().also { call(it) }.await().value as ReadableArray).toArrayList().map { it as ReadableMap }
            val user = apps.single { it.getString("packageName") == "com.user" }
            // The name comes from the styled label, the size from the 4096-byte APK file, and the
            // permission from requestedPermissions.
            assertEquals(listOf("App com.user", 4096.0, "android.permission.CAMERA"), listOf(user.getString("appName"), user.getDouble("size"), user.getArray("permissions")!!.getString(0)))
            // The icon comes back as a non-empty string, and the package flagged FLAG_SYSTEM is
            // left out.
            assertTrue(user.getString("icon")!!.isNotEmpty() && apps.none { it.getString("packageName") == "com.sys" })
        }
        for ((code, expected) in listOf(Activity.RESULT_OK to true, Activity.RESULT_CANCELED to false)) {
            val p = Promise().also { module.uninstallPackage("com.user", it) }
            val started = shadowOf(activity).nextStartedActivityForResult
            // Uninstall starts ACTION_DELETE for the package with request code 2. The result is
            // fed back with that code through ctx, so RESULT_OK resolves true and RESULT_CANCELED
            // false.
            assertEquals(listOf(Intent.ACTION_DELETE, "package:com.user", 2), listOf(started.intent.action, started.intent.dataString, started.requestCode))
            ctx.onActivityResult(activity, 2, code, null)
            assertEquals(expected, p.value)
        }
    }

    @Test
    fun batteryOptimizationExemptionIsAskedOnlyWhenMissing() {
        val module = PackageManagerBridgePackage().module<PackageManagerBridgeModule>()
        // The method is private, so the test reaches it through reflection.
        val request = PackageManagerBridgeModule::class.java.getDeclaredMethod("requestIgnoreBatteryOptimizations").apply { isAccessible = true }
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        power.setIgnoringBatteryOptimizations(app.packageName, false)
        request.invoke(module)
        assertEquals("package:${app.packageName}", shadowOf(app).nextStartedActivity.dataString)
        power.setIgnoringBatteryOptimizations(app.packageName, true)
        request.invoke(module)
        // Once the exemption is held, no settings screen is started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun speedTestDownloadsFromTheServerInSettingsAndPings() {
        // use closes the server when the block ends, even if an assertion fails.
        ReplacementServer(Settings.get(app, "server_port").toInt()).use { server ->
            AppRoutes.install(server, "{}", ByteArray(1 shl 20))
            val module = SpeedTestPackage().module<SpeedTestModule>()
            val speed = Promise().also { module.testDownloadSpeed(it) }.value as Double
            assertTrue("$speed", speed > 0)
            // A single request to /speedtest/ is expected for one measurement.
            assertEquals(1, server.received("/speedtest/").size)
            assertTrue((Promise().also { module.testPing(it) }.value as Double) >= 0)
        }
    }

    @Test
    fun ringingCallFromANumberOtherThanTheSpamNumberPostsNoNotification() {
        // No spam number is set here (getprop cannot be read), so no caller matches it.
        fun call(state: String) = app.sendBroadcast(Intent("android.intent.action.PHONE_STATE")
            .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+15550100"))
        // Idle and then ringing are sent, as a real incoming call would arrive.
        call(TelephonyManager.EXTRA_STATE_IDLE)
        call(TelephonyManager.EXTRA_STATE_RINGING)
        // Idling the main looper delivers the broadcasts before notifications are counted.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
