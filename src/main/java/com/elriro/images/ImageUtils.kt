/*
 * Queries the device's shared image collection for non-empty images, newest first, and turns each
 * row into a JSON object holding the display name, the size in megabytes and a file path. The
 * cursor is walked once in query order, so the returned list keeps that order, and a null cursor
 * yields an empty list.
 */
package com.elriro.images

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.elriro.fileutil.getRealPathFromURI
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal

fun getAllImages(context: Context): List<JSONObject> {
    val imageList: MutableList<JSONObject> = mutableListOf()
    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

    val projection =
        arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED
        )

    // Skip empty files
    val selection = "${MediaStore.Images.Media.SIZE} > 0"

    // Display images in descending order by date
    val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

    val query =
        context.contentResolver.query(collection, projection, selection, null, sortOrder)
    // use closes the cursor when the block ends, even if a row throws.
    query?.use { cursor ->
        // Cache column indices.
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
        val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
        val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
        val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)

        while (cursor.moveToNext()) {
            // Get values of columns for a given image.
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
            // The divisor is 2^20, a power of two, so this division always terminates and needs no
            // rounding mode; rounding happens only at setScale below.
            val sizeBigDecimal = BigDecimal(size).divide(divisor)
            val realPath =
                getRealPathFromURI(context, contentUri)
            val file = File(realPath)
            val imageJSON = JSONObject()

            imageJSON.put("name", name)
            // Rounds half up to two places, so 3,000,000 bytes, which is 2.8610... MB, is stored
            // as 2.86.
            imageJSON.put("size", sizeBigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP))
            imageJSON.put("path", file.absolutePath)

            imageList.add(imageJSON)
        }
    }
    return imageList
}
