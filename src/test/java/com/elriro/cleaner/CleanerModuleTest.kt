/*
 * Checks the cleaner module's screenshot listing and duplicate-photo detection against real files
 * written under the public DCIM folder. image() writes a zero-filled file with a given size and
 * timestamp. Each test calls the module with a fresh Promise, waits for it, and compares names or
 * path sets. The duplicate test then deletes the grouped photos through removePhotos and checks
 * which files remain.
 */
package com.elriro.cleaner

import android.graphics.Bitmap
import android.os.Environment
import com.elriro.await
import com.elriro.module
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CleanerModuleTest {
    private val ctx = ReactApplicationContext(RuntimeEnvironment.getApplication())
    private val module = CleanerPackage().module<CleanerModule>(ctx)
    private val dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)

    /**
     * The content is all zeros, so only size and last-modified time tell files apart. Times are in
     * milliseconds.
     */
    private fun image(path: String, time: Long, size: Int = 1000) = File(dcim, path).apply {
        parentFile!!.mkdirs()
        writeBytes(ByteArray(size))
        setLastModified(time)
    }

    @Test
    fun screenshotsListsScreenshotFoldersWithProgressEvents() {
        for (name in listOf("Screenshots/s1.png", "Screenshots/s2.png")) File(dcim, name).apply {
            parentFile!!.mkdirs()
            // Real 4×4 PNGs that decode as images, unlike the zero-filled files from image().
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            setLastModified(1_700_000_000_000)
        }
        // This file is not in a Screenshots folder, so it is not listed.
        image("Camera/c.png", 1_700_000_000_000)
        ShadowBitmapFactory.setAllowInvalidImageData(false) // as on a device, a file that is no image decodes to null
        image("Screenshots/broken.png", 1_600_000_000_000) // listed all the same
        val result = (Promise().also { module.screenshots(it) }.await().value as ReadableArray).toArrayList().map { it as ReadableMap }
        assertEquals(setOf("s1.png", "s2.png", "broken.png"), result.map { it.getString("name") }.toSet())
        // dateAdded is the file time in seconds: 1,700,000,000,000 ms becomes 1,700,000,000.
        assertEquals(1_700_000_000, result[0].getInt("dateAdded"))
        val events = ctx.getJSModule(RCTDeviceEventEmitter::class.java).events
        // One event per listed file, each with total 3, and process counting from 1 to 3.
        assertEquals(listOf("screenshotProgress:3:1", "screenshotProgress:3:2", "screenshotProgress:3:3"),
            events.map { "${it.key}:${(it.value as ReadableMap).getInt("total")}:${(it.value as ReadableMap).getInt("process")}" })
    }

    @Test
    fun duplicatedPhotosGroupsNeighboursInTimeAndSizeAndRemovePhotosDeletesThem() {
        // a1 and a2 are 2,000 ms apart and differ by 100 bytes, close enough to form a group.
        val a = listOf(image("Camera/a1.jpg", 1_000_000), image("Camera/a2.jpg", 1_002_000, 1100))
        // b is 998 s after a2 and 1,000 s before c1, so it joins no group.
        image("Camera/b.jpg", 2_000_000)
        // c1 to c2 is 5,000 ms and c2 to c3 is 4,000 ms, so all three group even though c3 sits in
        // another folder with a .jpeg extension.
        val c = listOf(image("Camera/c1.jpg", 3_000_000), image("Camera/c2.jpg", 3_005_000), image("x/c3.jpeg", 3_009_000))
        // d is 3,000 ms after c3, but at 900,000 bytes against 1,000, the size gap keeps it out of
        // c's group.
        image("Camera/d.jpg", 3_012_000, 900_000)
        image("Camera/e.png", 4_000_000)
        // f.txt is 500 ms after e.png, yet e.png stays ungrouped, so the text file is not counted
        // as a photo.
        image("Camera/f.txt", 4_000_500)
        val groups = (Promise().also { module.duplicatedPhotos("real", 0, "0", "10000", "5000", it) }.await().value as ReadableArray)
            .toArrayList().map { g -> (g as ReadableArray).toArrayList().map { (it as ReadableMap).getString("path") }.toSet() }
        assertEquals(setOf(a.map { it.path }.toSet(), c.map { it.path }.toSet()), groups.toSet())

        // Deletes every path from both groups and resolves true.
        val p = Promise().also { module.removePhotos(Arguments.fromList(groups.flatten()), it) }.await()
        assertEquals(true, p.value)
        assertTrue((a + c).none { it.exists() })
        assertTrue(File(dcim, "Camera/b.jpg").exists())
    }
}
