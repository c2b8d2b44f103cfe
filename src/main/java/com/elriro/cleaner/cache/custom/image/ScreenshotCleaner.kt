/*
 * Finds screenshot images on shared storage and turns each into a DownloadedFile record. It looks
 * in the public DCIM directory for top-level folders named exactly one of four screenshot
 * spellings. It collects image files under those folders, newest first within each folder, and
 * sends a "screenshotProgress" event to JavaScript for each file. fileToDownloadFile then builds
 * the record from the file's name, size and modification date, the MediaStore content URI from
 * getContentUri, and the absolute path. The companion deleteFiles works on raw paths on its own.
 */
package com.elriro.cleaner.cache.custom.image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.elriro.downloadsmanager.DownloadedFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Date

class ScreenshotCleaner(val reactContext: ReactApplicationContext) {

  val TAG = ScreenshotCleaner::class.simpleName

  private val externalDirectory =
    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

  // Looks up the MediaStore content URI for a file by its path; Uri.EMPTY if none is found.
  private fun getContentUri(file: File): Uri {
    val cursor = reactContext.contentResolver.query(
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
      arrayOf(MediaStore.Images.Media._ID),
      MediaStore.Images.Media.DATA + "=? ",
      arrayOf(file.absolutePath),
      null
    )
    // use closes the cursor on both the early return and the fall-through.
    cursor?.use {
      if (it.moveToFirst()) {
        val idIndex = it.getColumnIndex(MediaStore.Images.Media._ID)
        if (idIndex != -1) {
          val id = it.getInt(idIndex)
          // The content URI is the images collection URI with the row's numeric _ID appended, for
          // example ".../images/media/42".
          return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id)
        }
      }
    }
    cursor?.close()
    return Uri.EMPTY
  }

  private val selector = FileCreateSelector()
  companion object {
    // Strings are taken as filesystem paths, not content URIs; paths that do not exist are
    // skipped, and the result of each delete is not checked.
    fun deleteFiles(files: List<String>) {
      val fileNodes = files.map { uri -> File(uri) }
      val existingFiles = fileNodes.filter { file -> file.exists() }
      existingFiles.forEach { file -> file.delete() }
    }
  }

  fun getAllImages(): List<DownloadedFile> {
    return findScreenshots()
  }

  private fun bitmapToBase64(bitmap: Bitmap): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument of 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
    val byteArray = byteArrayOutputStream.toByteArray()
    return Base64.encodeToString(byteArray, Base64.DEFAULT)
  }

  private fun fileToDownloadFile(file: File): DownloadedFile {
    val name = file.name
    val size = file.length()
    val lastModified = file.lastModified()
    val uri = getContentUri(file)
    val options = BitmapFactory.Options()
    // The first decode only fills in the image dimensions without allocating pixels; the second
    // decode, with the flag cleared, loads the full bitmap.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(file.path, options)
    options.inJustDecodeBounds = false
    val bitmap = BitmapFactory.decodeFile(file.path, options)
    // decodeFile returns null for files it cannot decode, so the encode step is skipped for those.
    bitmap?.let { bitmapToBase64(it) }
    // File.lastModified gives milliseconds since the epoch, or 0 if the file cannot be read, which
    // gives a 1970 date.
    val toDownload = Date(lastModified)
    return DownloadedFile(name, size, toDownload, uri, file.absolutePath)
  }

  private fun findScreenshots(): MutableList<DownloadedFile> {
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    val files: MutableList<DownloadedFile> = mutableListOf()
    val emitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)

    if (dir.exists() && dir.isDirectory) {
      val subDirectories = dir.listFiles()
      var totalFiles = 0
      var progress = 0

      // listFiles returns null if the directory cannot be listed; orEmpty turns that into no
      // iterations.
      for (directory in subDirectories.orEmpty()) {
        val filename = directory.name
        // matches needs the whole name to match, so a folder such as "MyScreenshots" is not picked
        // up.
        val fileNameRegex = Regex("(screenshot)|(Screenshot)|(screenshots)|(Screenshots)")
        // file.extension is the text after the last dot without the dot, and the match is
        // case-sensitive, so "PNG" or "JPG" files are left out.
        val imageExtensionRegex = Regex("(.*png\$)|(.*jpg\$)|(.*jpeg\$)|(.*gif\$)")

        if (filename.matches(fileNameRegex)) {
          println("I found the directory")
          val fileList = directory
            .walkTopDown()
            .filter { file -> file.isFile && !file.isHidden && file.extension.matches(imageExtensionRegex) }
            .sortedByDescending { file -> file.lastModified() }
            .toList()
          val totalUnmarked = fileList.size
          // The total grows only as each matching folder is reached. For folders of 3 and then 2
          // images, the events report total 3 for process 1 to 3, then total 5 for process 4 and
          // 5.
          totalFiles += totalUnmarked
          for (file in fileList) {
            progress++
            val params = Arguments.createMap().apply {
              putInt("total", totalFiles)
              putInt("process", progress)
            }
            // The event is sent before the file is converted, so "process" counts files that have
            // been started.
            emitter.emit("screenshotProgress", params)
            files.add(fileToDownloadFile(file))
          }
        }
      }
    } else {
      println("Directory not found.")
    }
    return files
  }
}
