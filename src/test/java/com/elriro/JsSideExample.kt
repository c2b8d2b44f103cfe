package com.elriro

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.elriro.attributionChain.AttributionSharedPrefs
import com.elriro.decoder.base.decodeHex
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import java.util.Properties
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowEnvironment
import replacement.ReplacementServer

// The README's example: it plays the React Native JS side. The app starts as the system starts it (MainApplication);
// the modules come from the packages it lists, each found by its JS name, and every @ReactMethod is called on a
// worker thread as the bridge calls it, with files, apps and media set up on the Robolectric device. Each call prints
// `Module.method(args) -> result` (promise, callback arguments or return value), then the events it emitted.
// Run: mvn -B -o test -Dtest=JsSideExample (paths print as <sdcard>/... and <data>/...).
@RunWith(RobolectricTestRunner::class)
class JsSideExample {
    companion object {
        private lateinit var server: ReplacementServer

        @BeforeClass @JvmStatic fun startServer() {
            val settings = Properties().apply { File("src/main/assets/settings.properties").reader().use { load(it) } }
            server = ReplacementServer.forApp(settings.getProperty("server_port").toInt(), Paths.get("stubs"))
        }

        @AfterClass @JvmStatic fun stopServer() = server.close()
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    private val ctx = app.reactNativeHost.reactContext
    private val modules = app.reactNativeHost.packages.flatMap { it.createNativeModules(ctx) }.associateBy { it.name }
    private val events = ctx.getJSModule(RCTDeviceEventEmitter::class.java).events
    private val bridge = Executors.newSingleThreadExecutor()
    private lateinit var ext: File

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun show(v: Any?) = "$v".replace(ext.path, "<sdcard>").replace(app.dataDir.path, "<data>")
        .replace(Regex("[A-Za-z0-9+/\\n]{60,}=*")) { "${it.value.take(12)}...(${it.value.length} chars)" }

    // JS: NativeModules[module][method](...args). `then` plays the user or the system after the call (it may say what it saw).
    private fun js(module: String, method: String, vararg args: Any?, then: () -> Any? = { null }): Any? {
        val m = modules.getValue(module)
        val f = m.javaClass.declaredMethods.single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }
        f.isAccessible = true
        val seen = events.size
        val p = Promise()
        var back: List<Any?>? = null
        val last = when (f.parameterTypes.lastOrNull()) { Promise::class.java -> p; Callback::class.java -> Callback { back = it.toList() }; else -> null }
        val call = bridge.submit(Callable { f.invoke(m, *(if (last == null) args else arrayOf(*args, last))) })
        while (!call.isDone) { idle(); Thread.sleep(5) }
        idle()
        val ret = call.get()
        val saw = then()
        val out = when {
            last === p -> p.await().let { if (it.error != null || it.code != null) "rejected ${it.code ?: it.error!!.javaClass.simpleName}: ${it.message}" else "resolved" }
            back != null -> "callback"
            f.returnType == Void.TYPE -> "done"
            else -> "returned"
        }
        val value = if (last === p) p.value else back?.single() ?: ret
        val items = (value as? ReadableArray)?.toArrayList()?.takeIf { it.size > 1 }
        val a = args.joinToString { if (it is String) "\"${show(it)}\"" else show(it) }
        println("$module.$method($a) -> $out" + (if (items != null) " [" else if (value != null || out == "resolved") " ${show(value)}" else "") +
            (if (saw != null) "; ${show(saw)}" else ""))
        items?.forEach { println("      ${show(it)}") }?.also { println("    ]") }
        events.drop(seen).forEach { println("    event ${it.key} ${show(it.value)}") }
        return value
    }

    private fun install(name: String, label: String, apk: String) = shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = name
        versionName = "1.${label.length}"
        requestedPermissions = arrayOf(Manifest.permission.CAMERA)
        applicationInfo = ApplicationInfo().apply {
            packageName = name
            nonLocalizedLabel = label
            sourceDir = File(app.filesDir, "$name.apk").apply { writeText(apk) }.path
            publicSourceDir = sourceDir
        }
    })

    @Test
    fun playJsSide() {
        // WorkManager, which the manifest's start-up provider starts on a device (Robolectric creates no providers up front).
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The device: an external storage holding the app's external files, as on a phone.
        ext = app.getExternalFilesDir(null)!!.parentFile!!.parentFile!!.parentFile!!.parentFile!!
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath())
        ShadowEnvironment.addExternalDir(ext.path)
        org.robolectric.shadows.ShadowLog.stream = System.out
        println("DBG ext=$ext files=${app.getExternalFilesDir(null)} data=${app.dataDir} pub=${Environment.getExternalStoragePublicDirectory("Download")} root=${Environment.getExternalStorageDirectory()}")
        val eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"
        install("com.example.game", "Space Game", eicar)
        install("com.example.notes", "Notes", "clean notes app")
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, "com.example.game",
            Process.myUserHandle(), StorageStats().apply { codeBytes = 68; dataBytes = 20_480; cacheBytes = 4096 })
        shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, "com.example.notes",
            Process.myUserHandle(), StorageStats().apply { codeBytes = 15; dataBytes = 8192; cacheBytes = 0 })
        val downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        val game = File(downloads, "game.apk").apply { writeText(eicar) }
        File(downloads, "old").mkdirs()
        File(downloads, "old/tool.apk").writeBytes(ByteArray(524_288))
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "backup.zip").writeBytes(ByteArray(2_000_000))
        File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "trip.mp4").writeBytes(ByteArray(3_000_000))
        File(ext, "setup.apk").writeBytes(ByteArray(1_500_000))
        val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        fun photo(path: String, time: Long, size: Int = 1000) = File(dcim, path).apply {
            parentFile!!.mkdirs()
            if (path.startsWith("Screenshots")) outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            else writeBytes(ByteArray(size))
            setLastModified(time)
        }
        photo("Screenshots/s1.png", 1_700_000_000_000)
        photo("Screenshots/s2.png", 1_700_086_400_000)
        listOf(photo("Camera/a1.jpg", 1_700_000_100_000), photo("Camera/a2.jpg", 1_700_000_102_000, 1100), photo("Camera/b.jpg", 1_700_000_500_000),
            photo("Camera/c1.jpg", 1_700_000_900_000), photo("Camera/c2.jpg", 1_700_000_904_000))
        val media = FakeMedia().also { ShadowContentResolver.registerProviderInternal("media", it) }
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1, "beach.jpg", 2_097_152)
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 2, "cat.png", 10_000)
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 3, "song.mp3", 4_500_000)
        media.add(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 4, "memo.m4a", 131_072)
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 5, "clip.mp4", 3_145_728)
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 6, "talk.webm", 52_428_800)
        val dl = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        media.add(dl, 7, "ticket.pdf", 5000, "application/pdf", 1_700_000_100)
        media.add(dl, 8, "map.png", 6000, "image/png", 1_700_000_000)
        media.add(dl, 9, "tiny.txt", 10, "text/plain", 1_600_000_000)
        AttributionSharedPrefs(app).setInstallReferrer("utm_source=google-play&utm_medium=cpc&utm_campaign=spring_cleanup")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        js("AntivirusModule", "addListener", "checkInstalledApplicationsCallback")
        js("AntivirusModule", "checkInstalledApplications")
        js("AntivirusModule", "removeListeners", 1)
        js("AntivirusModule", "checkDownloadsForViruses")
        js("ApkFinderUtil", "getAllApk")
        js("AntivirusModule", "deleteFileByPath", game.path) { "game.apk exists: ${game.exists()}" }
        for (pkg in listOf("com.example.game", "com.example.notes", "com.example.gone")) js("AppCleaner", "getAppData", pkg)
        js("AttributionChainWrapperModule", "subscribeToResponse") { val t0 = System.currentTimeMillis(); val tk = com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).appInstanceId; repeat(12000) { if (it % 1000 == 0) println("DBG t=${System.currentTimeMillis() - t0} ${tk.isComplete} ${server.received("/attribution").size}"); if (server.received("/attribution").isEmpty()) { idle(); Thread.sleep(10) } }; println("DBG waited ${System.currentTimeMillis() - t0} task ${tk.isComplete} ${if (tk.isComplete) tk.isSuccessful.toString() + tk.exception else ""}"); Thread.getAllStackTraces().forEach { (t, st) -> if (st.any { "elriro" in it.className || "gms" in it.className }) println("DBG ${t.name}\n  " + st.take(25).joinToString("\n  ")) }; "backend asked ${server.received("/attribution").size}x" }
        js("AudioUtil", "getAllAudios")
        js("CleanerModule", "addListener", "screenshotProgress")
        js("CleanerModule", "screenshots")
        js("CleanerModule", "removeListeners", 1)
        val groups = js("CleanerModule", "duplicatedPhotos", "real", 0, "0", "10000", "5000") as ReadableArray
        val paths = groups.toArrayList().flatMap { g -> (g as ReadableArray).toArrayList().map { (it as com.facebook.react.bridge.ReadableMap).getString("path") } }
        js("CleanerModule", "removePhotos", Arguments.fromList(paths)) { "left in Camera: ${File(dcim, "Camera").list()!!.sorted()}" }
        for (prop in listOf("debug.spam_number", "debug.attributor.wait_and_attribute_after_seconds")) js("DebugPropReaderModule", "readDebugProperty", prop)
        val key = Settings.get(app, "fb_install_referrer_key")
        for ((nonce, campaign) in listOf("0a1b2c3d4e5f60718293a4b5" to """{"campaign_name":"Cleanup","ad_id":"6110000000001"}""",
                "5b4a39281706f5e4d3c2b1a0" to """{"campaign_name":"Safety","ad_id":"6110000000002"}""")) {
            val data = Cipher.getInstance("AES/GCM/NoPadding").run {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.decodeHex(), "AES"), GCMParameterSpec(128, nonce.decodeHex()))
                doFinal(campaign.toByteArray()).joinToString("") { "%02x".format(it) }
            }
            js("DecodeFbInstallReferrer", "decode", data, key, nonce)
            if (nonce.startsWith("5")) js("DecodeFbInstallReferrer", "decode", data, key.reversed(), nonce)
        }
        js("DownloadsUtil", "getAllDownloads")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        js("DownloadsUtil", "getAllDownloads")
        js("DownloadsManagerModule", "getDownloadedFiles", 1000)
        js("DownloadsManagerModule", "deleteFileByUri", "$dl/7") { "rows left: ${media.rows["$dl"]!!.map { it["_display_name"] }}" }
        fun allFiles(mode: Int) = shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
        allFiles(AppOpsManager.MODE_ERRORED)
        js("DownloadsManagerModule", "storagePermissionGranted")
        js("DownloadsManagerModule", "requestStoragePermission") {
            val asked = shadowOf(activity).nextStartedActivity
            allFiles(AppOpsManager.MODE_ALLOWED) // the user allows it in Settings
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            "opened ${asked.action} ${asked.dataString}; once allowed started ${shadowOf(activity).nextStartedActivity.component!!.shortClassName}"
        }
        js("DownloadsManagerModule", "storagePermissionGranted")
        js("FileSearchModule", "getLargeFilesByCategory")
        val scratch = List(2) { File(app.filesDir, "scratch$it.tmp").apply { writeText("x") } }
        for (f in scratch + scratch[0]) js("FileUtil", "deleteFile", f.path)
        for (method in listOf("enable", "isFullscreen", "disable", "isFullscreen")) js("FullScreen", method)
        js("IDFA", "getIDFA")
        js("RNImageFetcher", "getAllImages")
        js("PackageManagerBridgeModule", "getNonSystemApps")
        js("PackageManagerBridgeModule", "getNonSystemAppsWorkerThread")
        for ((pkg, code) in listOf("com.example.game" to Activity.RESULT_OK, "com.example.notes" to Activity.RESULT_CANCELED))
            js("PackageManagerBridgeModule", "uninstallPackage", pkg) {
                val asked = shadowOf(activity).nextStartedActivityForResult
                if (code == Activity.RESULT_OK) shadowOf(app.packageManager).deletePackage(pkg)
                shadowOf(activity).receiveResult(asked.intent, code, null)
                "system uninstaller ${asked.intent.action} ${asked.intent.dataString} answered $code"
            }
        val power = shadowOf(app.getSystemService(PowerManager::class.java))
        for (exempt in listOf(false, true)) {
            power.setIgnoringBatteryOptimizations(app.packageName, exempt)
            js("PackageManagerBridgeModule", "requestIgnoreBatteryOptimizations") { "opened ${shadowOf(app).nextStartedActivity?.action}" }
        }
        val perms = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        js("PhoneSmsPermissionModule", "requestCallPermissions") {
            val asked = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
            "asked ${asked.requestedPermissions.toList()}, user allowed the first only"
        }
        shadowOf(app).grantPermissions(*perms)
        js("PhoneSmsPermissionModule", "requestCallPermissions")
        js("SpeedTest", "testDownloadSpeed") { "server sent ${server.received("/speedtest/").size}x 1 MB" }
        js("SpeedTest", "testPing")
        js("VideoUtil", "getAllVideos")
        bridge.shutdown()
    }
}
