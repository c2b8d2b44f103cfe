/*
 * Reads the DATA column from the first row of a content URI query. It yields null if the query
 * gives no cursor or no rows.
 */
package com.elriro.fileutil

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
  var result: String? = null
  val cursor = context.contentResolver.query(contentUri, null, null, null, null)
  cursor?.use {
    if (it.moveToFirst()) {
      val idx = it.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
      result = it.getString(idx)
    }
  }
  return result
}
