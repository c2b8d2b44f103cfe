/*
 * Plays the React Native JS side against the app's own ReactNativeHost. Modules come from the
 * host's packages, keyed by name. js() calls a @ReactMethod by reflection on a separate thread and
 * passes a Promise or a Callback when the method's last parameter has that type. It then prints
 * the outcome, the events emitted meanwhile and what its then block reports. The test first builds
 * a device: storage rooted at ext, two installed packages, files, photos, and an install referrer
 * encrypted with the app's key. Its calls then run in order, each seeing the files, permissions
 * and providers left by earlier ones.
 */
package com.elriro

import android.Manifest
import android.app.*
import android.app.usage.*
import android.content.pm.*
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.os.storage.StorageManager
import androidx.work.Configuration
import androidx.work.testing.*
import com.elriro.attributionChain.AttributionSharedPrefs
import com.elriro.decoder.base.decodeHex
import com.facebook.react.bridge.*
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.io.File
import java.net.URLEncoder
import java.nio.file.Paths
import java.time.Duration
import java.util.concurrent.FutureTask
import javax.crypto.Cipher
import javax.crypto.spec.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import replacement.ReplacementServer

// The README's example: plays the React Native JS side, calling every module method with real input on the app as
// the system starts it; prints `Module.method(args) -> result`.
@RunWith(RobolectricTestRunner::class)
class JsSideExample {
    /**
     * One server serves every test in the class; it is started before the tests and closed after
     * them.
     */
    companion object {
        private lateinit var server: ReplacementServer
        // port: server_port in the app's settings
        @BeforeClass @JvmStatic fun start() { server = ReplacementServer.forApp(8931, Paths.get("stubs")) }
        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private val app = RuntimeEnvironment.getApplication() as MainApplication
    /**
     * The host's React context; all modules below are created against it.
     */
    private val ctx = app.reactNativeHost.reactContext
    /**
     * Modules are created once per test instance and looked up by name. A duplicate name keeps the
     * last module.
     */
    private val modules = app.reactNativeHost.packages.flatMap { it.createNativeModules(ctx) }.associateBy { it.name }
    /**
     * The device event emitter's recorded events. js() counts them before each call so it prints
     * only the new ones.
     */
    private val events = ctx.getJSModule(RCTDeviceEventEmitter::class.java).events
    /**
     * Three parents up from the external files directory: for <root>/Android/data/<pkg>/files this
     * gives <root>, the storage root used throughout.
     */
    private val ext = app.getExternalFilesDir(null)!!.parentFile!!.parentFile!!.parentFile!!

    /**
     * Drains the main looper, then sleeps 5 ms so the bridge thread can move on.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(5) }
    /**
     * Masks the data directory as <data> and the storage root as <sdcard>, in plain and in
     * JSON-escaped form. It cuts any run of 60 or more word, +, /, = or newline characters to its
     * first 12 plus "...", so an 80-character token prints as 15.
     */
    private fun show(v: Any?) = "$v".replace(app.dataDir.path, "<data>").replace(ext.path, "<sdcard>").replace(ext.path.replace("/", "\\/"), "<sdcard>")
        .replace(Regex("[\\w+/=\\n]{60,}")) { "${it.value.take(12)}..." }

    // NativeModules[module][method](...args), on a bridge thread; `then` plays the user or system, says what it saw
    private fun js(module: String, method: String, vararg args: Any?, then: () -> Any? = { null }): Any? {
        // getValue throws when no module has that name.
        val m = modules.getValue(module)
        // single() throws unless exactly one declared method has that name and the ReactMethod
        // annotation; isAccessible also lets non-public methods be called.
        val f = m.javaClass.declaredMethods.single { it.name == method && it.isAnnotationPresent(ReactMethod::class.java) }.apply { isAccessible = true }
        val seen = events.size
        val p = Promise()
        val back = arrayOfNulls<Any>(1)
        // The extra trailing argument is chosen by the type of the last parameter. Promise gets p;
        // Callback gets one that stores its single argument in back[0], and single() throws on any
        // other count. Anything else gets null and adds no argument.
        val last = mapOf(Promise::class.java to p, Callback::class.java to Callback { back[0] = it.single() })[f.parameterTypes.lastOrNull()]
        // The method runs on its own thread, so work it posts to the main thread runs while this
        // thread keeps idling the looper.
        val call = FutureTask { f.invoke(m, *args, *listOfNotNull(last).toTypedArray()) }.also { Thread(it).start() }
        while (!call.isDone) idle()
        // One more drain runs anything the method posted just before it returned.
        idle()
        // then runs after the method returns but before the promise is awaited, so it can answer
        // activities or dialogs the method opened.
        val saw = then()
        val (out, value) = when {
            // await pumps the looper until the promise settles and errors if it never does; a
            // rejection prints with its error.
            last === p -> (if (p.await().error != null) "rejected ${p.error}" else "resolved") to p.value
            last != null -> "callback" to back[0]
            else -> (if (f.returnType == Void.TYPE) "done" else "returned") to call.get()
        }
        // Arrays of two or more items print one item per line; shorter arrays print inline.
        val items = (value as? ReadableArray)?.toArrayList()?.takeIf { it.size > 1 }
        // Strings among the arguments are quoted. "done" and a rejection print no value, and a
        // String returned by then is appended after "; ".
        println("$module.$method(${show(args.joinToString { if (it is String) "\"$it\"" else "$it" })}) -> $out" +
            (if (items != null) " [" else if (out == "done" || p.error != null) "" else " ${show(value)}") + ((saw as? String)?.let { "; ${show(it)}" } ?: ""))
        items?.forEach { println("      ${show(it)}") }?.also { println("    ]") }
        events.drop(seen).forEach { println("    event ${it.key} ${show(it.value)}") }
        // Returns the value so a later call can use it, as duplicatedPhotos feeds removePhotos.
        return value
    }

    @Test
    fun playJsSide() {
        // WorkManager, as the manifest's start-up provider starts it on a device
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The device: a storage holding the app's files; two apps, APKs, photos, big files
        ShadowEnvironment.setExternalStorageDirectory(ext.toPath())
        // Registers ext with the shadow so it counts as external storage.
        ShadowEnvironment.addExternalDir(ext.path)
        // The game package's APK and later the downloaded game.apk hold this text; the notes APK
        // holds plain text.
        val eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"
        for ((pkg, apk) in listOf("game" to eicar, "notes" to "clean app")) shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.$pkg"
            versionName = "2.1"
            requestedPermissions = arrayOf(Manifest.permission.CAMERA)
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.example.$pkg"
                nonLocalizedLabel = pkg
                // Writes the APK's content under filesDir; sourceDir and publicSourceDir both
                // point at that file.
                sourceDir = File(app.filesDir, "$pkg.apk").apply { writeText(apk) }.path
                publicSourceDir = sourceDir
            }
            // Inside the PackageInfo apply, so packageName is this package's. The code size is the
            // content length, data is 8192 and cache is 512 times the name length: 2048 for game,
            // 2560 for notes.
            shadowOf(app.getSystemService(StorageStatsManager::class.java)).addStorageStats(StorageManager.UUID_DEFAULT, packageName,
                Process.myUserHandle(), StorageStats().apply { codeBytes = apk.length.toLong(); dataBytes = 8192; cacheBytes = 512L * pkg.length })
        })
        // A file under a public directory, with its parent directories created first.
        fun pub(dir: String, path: String) = File(Environment.getExternalStoragePublicDirectory(dir), path).apply { parentFile!!.mkdirs() }
        val game = pub(Environment.DIRECTORY_DOWNLOADS, "game.apk").apply { writeText(eicar) }
        // A 512 KiB zero-filled APK in a subfolder of Downloads.
        pub(Environment.DIRECTORY_DOWNLOADS, "old/tool.apk").writeBytes(ByteArray(524_288))
        // Screenshots a day apart; camera photos seconds apart (duplicates)
        for ((name, t) in listOf("Screenshots/s1.png" to 0, "Screenshots/s2.png" to 86_400, "Camera/a1.png" to 100, "Camera/a2.png" to 102,
                "Camera/b.png" to 500, "Camera/c1.png" to 900, "Camera/c2.png" to 904)) pub(Environment.DIRECTORY_DCIM, name).apply {
            // Height is 4 + t % 3: s1, s2, a2 and c1 are 4 pixels high, a1 and c2 are 5, and b is
            // 6.
            outputStream().use { Bitmap.createBitmap(4, 4 + t % 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.setLastModified(1_700_000_000_000 + t * 1000L)
        // Two large files, 2,000,000 and 1,500,000 bytes, one in the app's own external Downloads
        // and one at the storage root.
        File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "backup.zip").writeBytes(ByteArray(2_000_000))
        File(ext, "setup.apk").writeBytes(ByteArray(1_500_000))
        // Installed from a Facebook ad: the referrer holds the campaign, sealed with the app's key
        val key = Settings.get(app, "fb_install_referrer_key")
        // Each campaign name is sealed as JSON with AES-GCM and a 128-bit tag under a 12-byte
        // nonce given as 24 hex characters; the hex ciphertext is paired with its nonce.
        val ads = mapOf("0a1b2c3d4e5f60718293a4b5" to "Cleanup", "5b4a39281706f5e4d3c2b1a0" to "Safety").map { (nonce, name) ->
            Cipher.getInstance("AES/GCM/NoPadding").run {
                init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.decodeHex(), "AES"), GCMParameterSpec(128, nonce.decodeHex()))
                doFinal("""{"campaign_name":"$name"}""".toByteArray()).joinToString("") { "%02x".format(it) }
            } to nonce
        }
        // The referrer's utm_content is URL-encoded JSON whose source holds the first ad's data
        // and nonce.
        AttributionSharedPrefs(app).setInstallReferrer("utm_source=apps.facebook.com&utm_campaign=fb4a&utm_content=" +
            URLEncoder.encode("""{"app":1234,"t":1700000000,"source":{"data":"${ads[0].first}","nonce":"${ads[0].second}"}}""", "UTF-8"))
        // The started activity is kept; later then blocks read the activities and permission
        // requests it issues.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        js("AttributionChainWrapperModule", "subscribeToResponse")
        for ((data, nonce) in ads) js("DecodeFbInstallReferrer", "decode", data, key, nonce)
        // Decodes the second ad with the key string reversed, a different key unless it reads the
        // same both ways.
        js("DecodeFbInstallReferrer", "decode", ads[1].first, key.reversed(), ads[1].second)
        // addListener before the check and removeListeners after it bracket the events this scan
        // emits.
        js("AntivirusModule", "addListener", "checkInstalledApplicationsCallback")
        js("AntivirusModule", "checkInstalledApplications")
        js("AntivirusModule", "removeListeners", 1)
        js("AntivirusModule", "checkDownloadsForViruses")
        js("ApkFinderUtil", "getAllApk")
        // Deleting game.apk here means calls after it see Downloads without it.
        js("AntivirusModule", "deleteFileByPath", game.path)
        // "gone" is not installed, so this call covers a missing package.
        for (pkg in listOf("game", "notes", "gone")) js("AppCleaner", "getAppData", "com.example.$pkg")
        // No media provider yet: no MediaStore uri
        js("CleanerModule", "addListener", "screenshotProgress")
        js("CleanerModule", "screenshots")
        js("CleanerModule", "removeListeners", 1)
        val groups = js("CleanerModule", "duplicatedPhotos", "real", 0, "0", "10000", "5000") as ReadableArray
        js("CleanerModule", "removePhotos", Arguments.fromList(groups.toArrayList().flatMap { (it as ReadableArray).toArrayList().map { (it as ReadableMap).getString("path") } }))
        // The media provider is registered only now, so the calls above ran with no MediaStore
        // provider.
        val media = FakeMedia().also { ShadowContentResolver.registerProviderInternal("media", it) }
        val dl = Uri.parse("content://media/external/downloads")
        // i / 2 maps each pair onto images, audio, video; ids are i + 1 and sizes (i + 1) × 1.5
        // MB, from beach.jpg at 1.5 MB to talk.webm at 9 MB.
        for ((i, name) in listOf("beach.jpg", "cat.png", "song.mp3", "memo.m4a", "clip.mp4", "talk.webm").withIndex())
            media.add(Uri.parse("content://media/external/${listOf("images", "audio", "video")[i / 2]}/media"), i + 1L, name, (i + 1) * 1_500_000L)
        media.add(dl, 7, "ticket.pdf", 5000, "application/pdf", 1_700_000_100)
        media.add(dl, 8, "map.png", 6000, "image/png", 1_700_000_200)
        media.add(dl, 9, "tiny.txt", 10, "text/plain", 1_700_000_300)
        js("RNImageFetcher", "getAllImages")
        js("AudioUtil", "getAllAudios")
        js("VideoUtil", "getAllVideos")
        js("DownloadsUtil", "getAllDownloads")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        js("DownloadsUtil", "getAllDownloads")
        js("DownloadsManagerModule", "getDownloadedFiles", 1000)
        // then lists the display names left in the downloads table after the delete.
        js("DownloadsManagerModule", "deleteFileByUri", "$dl/7") { "left: ${media.rows["$dl"]!!.map { it["_display_name"] }}" }
        // Sets the manage-external-storage app op for this app's uid to the given mode.
        val allFiles = { mode: Int -> shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode) }
        allFiles(AppOpsManager.MODE_ERRORED)
        js("DownloadsManagerModule", "storagePermissionGranted")
        // then reads the action the request opened and allows the op as the user would. It
        // advances the clock 2 s and reports the next activity started; !! throws if none was.
        js("DownloadsManagerModule", "requestStoragePermission") {
            val asked = shadowOf(activity).nextStartedActivity.action
            allFiles(AppOpsManager.MODE_ALLOWED) // the user allows it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            "opened $asked; then started ${shadowOf(activity).nextStartedActivity.component!!.shortClassName}"
        }
        js("DownloadsManagerModule", "storagePermissionGranted")
        js("FileSearchModule", "getLargeFilesByCategory")
        // setup.apk is deleted twice, so the second call meets a file already gone.
        for (f in listOf("Download/old/tool.apk", "setup.apk", "setup.apk")) js("FileUtil", "deleteFile", "$ext/$f")
        for (method in listOf("enable", "isFullscreen", "disable", "isFullscreen")) js("FullScreen", method)
        js("IDFA", "getIDFA")
        js("PackageManagerBridgeModule", "getNonSystemApps")
        js("PackageManagerBridgeModule", "getNonSystemAppsWorkerThread")
        // The uninstaller answers RESULT_OK for game and RESULT_CANCELED for notes.
        for ((pkg, code) in listOf("game" to Activity.RESULT_OK, "notes" to Activity.RESULT_CANCELED))
            js("PackageManagerBridgeModule", "uninstallPackage", "com.example.$pkg") {
                shadowOf(activity).run { receiveResult(nextStartedActivityForResult.intent, code, null) } // the uninstaller answers
            }
        js("PackageManagerBridgeModule", "requestIgnoreBatteryOptimizations") { "opened ${shadowOf(app).nextStartedActivity.action}" }
        // The results array has two entries, so the request is answered as one for exactly two
        // permissions.
        js("PhoneSmsPermissionModule", "requestCallPermissions") {
            val asked = shadowOf(activity).lastRequestedPermission
            // the user allows the first only
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG)
        js("PhoneSmsPermissionModule", "requestCallPermissions")
        js("SpeedTest", "testDownloadSpeed")
        js("SpeedTest", "testPing")
        for (prop in listOf("debug.spam_number", "ro.debuggable")) js("DebugPropReaderModule", "readDebugProperty", prop)
    }
}
