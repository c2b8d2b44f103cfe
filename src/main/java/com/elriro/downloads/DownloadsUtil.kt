/*
 * Lists the device's downloads for the caller. With read-storage permission granted, it queries
 * the MediaStore Downloads collection for rows larger than zero bytes, newest modification first.
 * Each row becomes a JSON object holding its display name, a filesystem path resolved from the
 * row's content URI, and its size in megabytes. Without the permission, or when the query returns
 * no cursor, the list comes back empty.
 */
package com.elriro.downloads

import android.Manifest
import android.content.ContentUris
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore

import androidx.core.content.ContextCompat

import com.elriro.fileutil.getRealPathFromURI

import java.io.File
import java.math.BigDecimal

import org.json.JSONObject

fun getAllDownloads(context: Context): List<JSONObject> {
  var readPermission= ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
  val downloads = ArrayList<JSONObject>();
  if (readPermission == PackageManager.PERMISSION_GRANTED) {
    val downloadsUri: Uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
    val projection = arrayOf(
      MediaStore.Downloads._ID,
      MediaStore.Downloads.DISPLAY_NAME,
      MediaStore.Downloads.SIZE,
      MediaStore.Downloads.DATE_MODIFIED
    )
    val selection = "${MediaStore.Downloads.SIZE} > 0"
    val sortOrder = "${MediaStore.Downloads.DATE_MODIFIED} DESC"

    // The use block closes the cursor after iteration, even when an exception is thrown while
    // reading rows.
    context.contentResolver.query(
      downloadsUri,
      projection,
      selection,
      null,
      sortOrder
    )?.use { cursor ->
      val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID)
      val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DISPLAY_NAME)
      val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.SIZE)
      val dateModifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Downloads.DATE_MODIFIED)

      while (cursor.moveToNext()) {
        val id = cursor.getLong(idColumn)
        val name = cursor.getString(nameColumn)
        val size = cursor.getLong(sizeColumn)
        val dateModified = cursor.getLong(dateModifiedColumn)
        val downloadUri = ContentUris.withAppendedId(downloadsUri, id)

        val path = File(getRealPathFromURI(context, downloadUri))
        val jsonObject = JSONObject()
        jsonObject.put("name", name)
        jsonObject.put("path", path.absolutePath)
        // Bytes are divided by 1048576 and rounded half-up to two places: 1000000 bytes gives
        // 0.95367431640625, stored as 0.95; the division always terminates because the divisor is
        // a power of two.
        jsonObject.put(
          "size",
          BigDecimal(size).divide(BigDecimal(1024 * 1024)).setScale(2, BigDecimal.ROUND_HALF_UP)
        )

        downloads.add(jsonObject);
      }
    }
  }
  return downloads;
}
