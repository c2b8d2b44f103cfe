/*
 * Checks the media-listing React Native modules against a fake media provider registered under the
 * "media" authority, so each module's MediaStore queries read rows the test seeds with
 * FakeMedia.add. Each test seeds a collection, gets a module from its package and calls a bridge
 * method with a fresh Promise. It then compares the resolved array, as JSON strings or maps, with
 * the expected names, paths and sizes. The sizes show the megabyte rounding: 131,072 bytes is
 * 0.125 MB and comes back as 0.13. The downloads tests also cover the storage permission gate,
 * filtering by size and type, and deletion by item URI.
 */
package com.elriro

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.elriro.audios.AudioFetcherModule
import com.elriro.audios.AudioFetcherPackage
import com.elriro.downloads.DownloadsUtilModule
import com.elriro.downloads.DownloadsUtilPackage
import com.elriro.downloadsmanager.DownloadsManagerModule
import com.elriro.downloadsmanager.DownloadsManagerPackage
import com.elriro.images.ImageFetcherModule
import com.elriro.images.ImageFetcherPackage
import com.elriro.videos.VideoFetcherModule
import com.elriro.videos.VideoFetcherPackage
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver

// The media provider's rows, as the test sets them; an id appended to a collection selects one row.
class FakeMedia : ContentProvider() {
    /**
     * Rows per collection, keyed by the collection URI's string form. Each row maps column names
     * to values, and a column a row lacks reads as null; add never sets date_modified.
     */
    val rows = mutableMapOf<String, MutableList<Map<String, Any?>>>()
    /**
     * A query returns these columns in this order whatever projection the caller asks for.
     */
    private val cols = arrayOf("_id", "_display_name", "_size", "date_added", "date_modified", "mime_type", "_data")

    /**
     * Appends one row, so rows keep insertion order. The path is always "/sdcard/" plus the name,
     * and the expected "path" values are built the same way.
     */
    fun add(collection: Uri, id: Long, name: String, size: Long, mime: String? = null, date: Long = 0) =
        rows.getOrPut(collection.toString()) { mutableListOf() }
            .add(mapOf("_id" to id, "_display_name" to name, "_size" to size, "date_added" to date, "mime_type" to mime, "_data" to "/sdcard/$name"))

    /**
     * Splits a URI into its collection's row list and a row filter. A collection URI matches every
     * row. A URI ending in a number, such as ".../media/3", is looked up without that segment and
     * keeps only the row with _id 3. An unknown collection gets an empty list created, so a query
     * on it returns no rows.
     */
    private fun select(uri: Uri): Pair<MutableList<Map<String, Any?>>, (Map<String, Any?>) -> Boolean> {
        val id = uri.lastPathSegment!!.toLongOrNull()
        val list = rows.getOrPut(if (id == null) "$uri" else "$uri".substringBeforeLast('/')) { mutableListOf() }
        return list to { r -> id == null || r["_id"] == id }
    }

    /**
     * Ignores projection, selection, arguments and sort order. Any filtering seen in a module's
     * result therefore comes from the module itself, not from the provider.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(cols).apply { select(uri).let { (list, f) -> list.filter(f).forEach { r -> addRow(cols.map { r[it] }) } } }

    /**
     * Removes every matching row and returns 1 if any were removed, 0 otherwise, rather than the
     * number removed.
     */
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = select(uri).let { (list, f) -> if (list.removeIf(f)) 1 else 0 }
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaModulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built anew for each test instance, so one test's rows never reach the next.
     */
    private val media = FakeMedia().also { ShadowContentResolver.registerProviderInternal("media", it) }

    /**
     * Waits for the promise and turns its resolved array into strings. These modules resolve JSON
     * object strings, which is why the expected paths show escaped slashes.
     */
    private fun strings(p: Promise) = (p.await().value as ReadableArray).toArrayList().map { it.toString() }

    @Test
    fun getAllAudiosGivesSizesInMegabytesRoundedHalfUp() {
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        media.add(uri, 1, "a.mp3", 131_072)
        // 1,500,000 bytes is 1.4305 MB, shown as 1.43. The next file, 1,572,864 bytes, is exactly
        // 1.5 MB and keeps two decimals as "1.50".
        media.add(uri, 2, "b.mp3", 1_500_000)
        media.add(uri, 3, "c.mp3", 1_572_864)
        val module = AudioFetcherPackage().module<AudioFetcherModule>()
        assertEquals(listOf("""{"name":"a.mp3","size":0.13,"path":"\/sdcard\/a.mp3"}""", """{"name":"b.mp3","size":1.43,"path":"\/sdcard\/b.mp3"}""",
            """{"name":"c.mp3","size":1.50,"path":"\/sdcard\/c.mp3"}"""), strings(Promise().also { module.getAllAudios(it) }))
    }

    @Test
    fun getAllImagesAndVideosListTheirCollections() {
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 4, "p.jpg", 2_097_152)
        media.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5, "q.png", 10_000)
        media.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 6, "v.mp4", 3_145_728)
        val images = ImageFetcherPackage().module<ImageFetcherModule>()
        val videos = VideoFetcherPackage().module<VideoFetcherModule>()
        // Unlike the audio list, whole megabytes drop their decimals here: 2,097,152 bytes gives 2
        // and 3,145,728 gives 3. 10,000 bytes, about 0.0095 MB, rounds up to 0.01.
        assertEquals(listOf("""{"name":"p.jpg","size":2,"path":"\/sdcard\/p.jpg"}""", """{"name":"q.png","size":0.01,"path":"\/sdcard\/q.png"}"""),
            strings(Promise().also { images.getAllImages(it) }))
        assertEquals(listOf("""{"name":"v.mp4","size":3,"path":"\/sdcard\/v.mp4"}"""), strings(Promise().also { videos.getAllVideos(it) }))
    }

    @Test
    fun getAllDownloadsNeedsTheStoragePermission() {
        media.add(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 7, "d.zip", 1_048_576)
        media.add(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 8, "e.pdf", 52_429)
        val module = DownloadsUtilPackage().module<DownloadsUtilModule>()
        // Without READ_EXTERNAL_STORAGE the module resolves an empty array instead of rejecting.
        assertEquals(listOf<String>(), strings(Promise().also { module.getAllDownloads(it) }))
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The key order here is name, path, size. 52,429 bytes is 0.05000 MB, and 1,048,576 bytes
        // is a whole 1.
        assertEquals(listOf("""{"name":"d.zip","path":"\/sdcard\/d.zip","size":1}""", """{"name":"e.pdf","path":"\/sdcard\/e.pdf","size":0.05}"""),
            strings(Promise().also { module.getAllDownloads(it) }))
    }

    @Test
    fun downloadedFilesAreFilteredBySizeAndTypeAndDeletedByUri() {
        // The rows are keyed by this URI's string, so the module's query and delete must use the
        // same collection for the fake to find them.
        val uri = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
        media.add(uri, 1, "doc.pdf", 5000, "application/pdf", 1_700_000_100)
        media.add(uri, 2, "pic.png", 6000, "image/png", 1_700_000_000)
        media.add(uri, 3, "tiny.txt", 10, "text/plain", 1_600_000_000)
        media.add(uri, 4, "raw.bin", 9000, null, 1_500_000_000)
        // onHostResume sets this context's current activity, and the module is built on this
        // context.
        val ctx = ReactApplicationContext(app).apply { onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
        val module = DownloadsManagerPackage().module<DownloadsManagerModule>(ctx)
        // getDownloadedFiles(1000) keeps doc.pdf (5000 bytes) and pic.png (6000 bytes). It drops
        // tiny.txt, whose 10 bytes are below 1000, and raw.bin, whose MIME type is null.
        val files = (Promise().also { module.getDownloadedFiles(1000, it) }.await().value as ReadableArray).toArrayList().map { (it as ReadableMap).toHashMap() }
        assertEquals(listOf("doc.pdf", "pic.png"), files.map { it["name"] })
        // sizeBytes arrives as a double and dateAdded as an int. uri is the collection URI with
        // the row id appended.
        assertEquals(mapOf("name" to "doc.pdf", "sizeBytes" to 5000.0, "dateAdded" to 1_700_000_100, "uri" to "$uri/1", "thumbnail" to null), files[0])
        // The fake reads the trailing 1 as an _id, so only doc.pdf is removed and the other rows
        // keep their order.
        module.deleteFileByUri("$uri/1")
        assertEquals(listOf("pic.png", "tiny.txt", "raw.bin"), media.rows[uri.toString()]!!.map { it["_display_name"] })
    }
}
