/*
 * Queries the external audio MediaStore for tracks with a positive size, newest first. It turns
 * each row into a JSON object holding the display name, the size in megabytes to two decimals, and
 * an absolute path resolved from the row's content URI. If the query returns no cursor, the result
 * is an empty list.
 */
package com.elriro.audios

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.elriro.fileutil.getRealPathFromURI
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import org.json.JSONObject

fun getAllAudios(context: Context): List<JSONObject>{
    val audioList = mutableListOf<JSONObject>()

    val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

    val projection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATE_ADDED
    )

    // Rows whose size is zero are filtered out by the provider, so they never reach the loop.
    val selection = "${MediaStore.Audio.Media.SIZE} > 0"
    val selectionArgs: Array<String>? = null

    val sortOrder = "${MediaStore.Audio.Media.DATE_ADDED} DESC"

    // A null cursor skips the block entirely, and use closes the cursor even when a row throws
    // part way through.
    context.contentResolver.query(
        collection,
        projection,
        selection,
        selectionArgs,
        sortOrder
    )?.use { cursor ->
        val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
        val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
        val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
        val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)

        while (cursor.moveToNext()) {
            val id = cursor.getLong(idColumn)
            val name = cursor.getString(nameColumn)
            val size = cursor.getLong(sizeColumn)
            val date = cursor.getLong(dateColumn)

            val contentUri = ContentUris.withAppendedId(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                id
            )
            // The path is not read from a column; it is derived per row from the track's content
            // URI.
            val f = File(getRealPathFromURI(context, contentUri))

            val jsonObject = JSONObject()
            // Size example: 1,500,000 bytes divided by 1,048,576 gives 1.430511474609375, which
            // rounds half-up to 1.43. The divide call sets no scale, but a divisor of 2^20 always
            // yields a terminating quotient, so it cannot throw for lack of an exact result.
            jsonObject.put("name", name)
            // size in megabytes
            jsonObject.put("size", BigDecimal(size).divide(BigDecimal(1024 * 1024)).setScale(2, RoundingMode.HALF_UP))
            jsonObject.put("path", f.absolutePath)

            audioList.add(jsonObject)
        }
    }

    return audioList;
}
