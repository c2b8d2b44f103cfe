/*
 * Lists non-empty videos from the device's shared video collection, newest first, building one
 * JSON object per row with the display name, the size in megabytes and the file's absolute path.
 * Rows are read once in cursor order, which the list keeps, and if the resolver returns no cursor
 * the result is empty.
 */
package com.elriro.videos

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.elriro.fileutil.getRealPathFromURI
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal

fun getAllVideos(context: Context): List<JSONObject> {
    val videoList: MutableList<JSONObject> = mutableListOf()
    val collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

    val projection =
        arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATE_ADDED
        )

    // Skip empty files
    val selection = "${MediaStore.Video.Media.SIZE} > 0"

    // Display videos in descending order by date
    val sortOrder = "${MediaStore.Video.Media.DATE_ADDED} DESC"

    val query =
        context.contentResolver.query(collection, projection, selection, null, sortOrder)
    // The cursor is closed when this block ends, including when an exception is thrown.
    query?.use { cursor ->
        // Cache column indices.
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
        val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
        val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
        val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)

        while (cursor.moveToNext()) {
            // Get values of columns for a given video.
            val id = cursor.getLong(idColumn)
            val name = cursor.getString(nameColumn)
            val size = cursor.getLong(sizeColumn)
            val date = cursor.getLong(dateColumn)

            val contentUri: Uri = ContentUris.withAppendedId(
                collection,
                id
            )

            // count file sizes in mb
            val divisor = BigDecimal(1024 * 1024)
            // Dividing by 1,048,576 is always exact because it is a power of two, so
            // BigDecimal.divide needs no MathContext here.
            val sizeBigDecimal = BigDecimal(size).divide(divisor)
            // getRealPathFromURI turns the row's content URI into a path, which File then reports
            // in absolute form.
            val realPath =
                getRealPathFromURI(context, contentUri)
            val file = File(realPath)
            val videoJSON = JSONObject()

            videoJSON.put("name", name)
            // Rounds half up to two places, so 1,572,864 bytes gives exactly 1.5, stored as 1.50.
            videoJSON.put("size", sizeBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP))
            videoJSON.put("path", file.absolutePath)

            videoList.add(videoJSON)
        }
    }
    return videoList
}
