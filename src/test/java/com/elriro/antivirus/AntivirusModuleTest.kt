/*
 * Checks the antivirus module's scans with real files: installed packages whose APK holds the
 * eicar content, APKs in the public Downloads folder, and deletion by path. Scan results resolve
 * as arrays of maps and are compared by package or file name. The installed-app scan also emits
 * one progress event per installed application, read back from the device event emitter.
 */
package com.elriro.antivirus

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Environment
import com.elriro.await
import com.elriro.module
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AntivirusModuleTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ctx = ReactApplicationContext(app)
    /**
     * Built on ctx, the same context whose device event emitter the progress events are read from.
     */
    private val module = AntivirusPackage().module<AntivirusModule>(ctx)
    /**
     * Sixty-eight characters once Kotlin's escapes are applied (the doubled backslash is one
     * backslash and \$ is a dollar sign). That length is the sizeBytes the first test expects.
     */
    private val eicar = "X5O!P%@AP[4\\PZX54(P^)7CC)7}\$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!\$H+H*"

    private fun found(p: Promise) = (p.await().value as ReadableArray).toArrayList().map { (it as ReadableMap).toHashMap() }

    @Test
    fun checkInstalledApplicationsReportsMalwareAndProgress() {
        for ((name, content) in listOf("com.bad" to eicar, "com.good" to "clean app")) {
            val apk = File(app.filesDir, "$name.apk").apply { writeText(content) }
            // Each APK is registered with sourceDir pointing at the file just written, so the scan
            // reads the content written here.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                applicationInfo = ApplicationInfo().apply { packageName = name; sourceDir = apk.path }
            })
        }
        val result = found(Promise().also { module.checkInstalledApplications(it) })
        assertEquals(listOf("com.bad"), result.map { it["packageName"] })
        assertEquals(68.0, result[0]["sizeBytes"])
        val events = ctx.getJSModule(RCTDeviceEventEmitter::class.java).events
        // The count includes the packages Robolectric installs besides the two added here, and the
        // module reports progress for every one of them.
        val total = app.packageManager.getInstalledApplications(0).size
        assertEquals(List(total) { "checkInstalledApplicationsCallback" }, events.map { it.key })
        assertEquals(total, (events.last().value as ReadableMap).getInt("progress"))
    }

    @Test
    fun checkDownloadsForVirusesMatchesOnlyListedDigestsOfApks() {
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).apply { mkdirs() }
        File(dir, "game.apk").writeText(eicar)
        File(dir, "sub").mkdirs()
        // Shows that the scan descends into subfolders and matches the .APK extension in upper
        // case. notes.txt below is skipped despite identical content.
        File(dir, "sub/tool.APK").writeText(eicar)
        // The trailing space changes the digest, so near.apk must not match even though it begins
        // with the same bytes.
        File(dir, "near.apk").writeText("$eicar ")
        File(dir, "notes.txt").writeText(eicar)
        val result = found(Promise().also { module.checkDownloadsForViruses(it) })
        assertEquals(setOf("game.apk", "tool.APK"), result.map { it["fileName"] }.toSet())
    }

    @Test
    fun deleteFileByPathRemovesTheFile() {
        val file = File(app.filesDir, "x.apk").apply { writeText(eicar) }
        val p = Promise().also { module.deleteFileByPath(file.path, it) }
        // The test Promise prints its outcome, so this checks that it resolved with null.
        assertEquals("resolved null", p.toString())
        assertFalse(file.exists())
    }
}
