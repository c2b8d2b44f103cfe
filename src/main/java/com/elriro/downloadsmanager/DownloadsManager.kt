/*
 * Lists files in the external Downloads collection, newest first, and deletes entries by content
 * URI. getDownloadedFiles queries MediaStore and skips rows with no MIME type or below a size
 * threshold. It builds one DownloadedFile per remaining row and attaches a Base64 PNG thumbnail
 * for images when the system returns one. deleteFileByUri shows failures as a toast instead of
 * throwing.
 */
package com.elriro.downloadsmanager

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.Base64
import android.widget.Toast
import java.io.ByteArrayOutputStream
import java.util.Date

class DownloadsManager(private val context: Context, private val contentResolver: ContentResolver) {
    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line breaks
     * into the encoded text.
     */
    private fun bitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encodeToString(byteArray, Base64.DEFAULT)
    }

    /**
     * The threshold is inclusive: a 1000-byte file passes a minimum of 1000 but not 1001. A null
     * cursor from the query leaves the list empty.
     */
    fun getDownloadedFiles(minSizeBytes: Long): List<DownloadedFile> {
        val files = mutableListOf<DownloadedFile>()

        val collection = MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val projection = arrayOf(
            MediaStore.Downloads._ID,
            MediaStore.Downloads.DISPLAY_NAME,
            MediaStore.Downloads.SIZE,
            MediaStore.Downloads.DATE_ADDED,
            MediaStore.Downloads.MIME_TYPE,
            MediaStore.Downloads.DATA
        )

        val selection = null
        val selectionArgs = null
        val sortOrder = "${MediaStore.Downloads.DATE_ADDED} DESC"

        // The query goes through context.contentResolver, not the constructor's resolver. use
        // closes the cursor when the loop ends or throws.
        context.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn      = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID)
            val nameColumn    = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DISPLAY_NAME)
            val sizeColumn    = cursor.getColumnIndexOrThrow(MediaStore.Downloads.SIZE)
            val dateColumn    = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DATE_ADDED)
            val mimeColumn    = cursor.getColumnIndexOrThrow(MediaStore.Downloads.MIME_TYPE)
            val dataColumn    = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DATA)

            while (cursor.moveToNext()) {
                // filter by MIME type
                val mimeType = cursor.getString(mimeColumn) ?: continue

                // filter by size
                val size = cursor.getLong(sizeColumn)
                if (size < minSizeBytes) continue

                val id = cursor.getLong(idColumn)
                val displayName = cursor.getString(nameColumn)
                val dateAdded = cursor.getLong(dateColumn)
                val filePath = cursor.getString(dataColumn)
                // Appends the row ID to the Downloads collection URI, so ID 42 gives a URI ending
                // in /42. deleteFileByUri accepts this same URI.
                val contentUri = ContentUris.withAppendedId(collection, id)

                // Only image MIME types get a lookup, which passes the Downloads row ID to the
                // Images thumbnail API. A null bitmap leaves thumbnail null.
                val thumbnail = if (mimeType.startsWith("image/")) {
                    val bmp = MediaStore.Images.Thumbnails.getThumbnail(
                        context.contentResolver,
                        id,
                        MediaStore.Images.Thumbnails.MINI_KIND,
                        null
                    )
                    if (bmp != null) {
                        bitmapToBase64(bmp)
                    } else {
                        null
                    }
                } else {
                    null
                }

                // DATE_ADDED holds seconds, but Date expects milliseconds, so a stored 60 becomes
                // 60000 ms.
                files.add(
                    DownloadedFile(
                        name = displayName,
                        size      = size,
                        dateAdded = Date(dateAdded * 1000),
                        uri       = contentUri,
                        thumbnail = thumbnail
                    )
                )
            }
        }

        return files
    }

    fun deleteFileByUri(uri: Uri) {
        try {
            // Deletes through the constructor's resolver and ignores the returned row count, so a
            // URI that matches nothing passes silently.
            contentResolver.delete(uri, null, null)
        } catch (e: Exception) {
            // The exception is shown as a short toast and not rethrown, so the caller gets no
            // failure signal.
            Toast.makeText(context, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}
