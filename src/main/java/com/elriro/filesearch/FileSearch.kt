/*
 * Finds every file larger than 1 MiB under the external storage root, sorts each into a FileType
 * category and keeps a byte total per category. getLargeFilesByCategory walks the tree and calls
 * getFileType once per large file. getFileType checks the lowercased path against the app's
 * external media directories, then an .apk suffix, then the storage root's android folder.
 */
package com.elriro.filesearch

import android.content.Context
import android.os.Environment
import java.io.File
import java.util.Locale

/**
 * Checks run in a fixed order and the first match wins, so a file under the app's Downloads
 * directory is DOWNLOADS even if it ends in .apk. Both sides are lowercased with Locale.ROOT, so
 * matching ignores case, and contains matches anywhere in the path, not only as a prefix.
 */
fun getFileType(context: Context, file: File): FileType {
  val path = file.absolutePath.lowercase(Locale.ROOT)

  // If getExternalFilesDir returns null, the ?. chain yields null, the comparison with true is
  // false, and this check is skipped.
  if (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath?.lowercase(Locale.ROOT)?.let { path.contains(it) } == true) {
    return FileType.DOWNLOADS
  }
  if (context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)?.absolutePath?.lowercase(Locale.ROOT)?.let { path.contains(it) } == true) {
    return FileType.AUDIO
  }
  if (context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath?.lowercase(Locale.ROOT)?.let { path.contains(it) } == true ||
    context.getExternalFilesDir(Environment.DIRECTORY_DCIM)?.absolutePath?.lowercase(Locale.ROOT)?.let { path.contains(it) } == true) {
    return FileType.VIDEO
  }
  if (context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath?.lowercase(Locale.ROOT)?.let { path.contains(it) } == true) {
    return FileType.IMAGES
  }
  if (path.endsWith(".apk") && !file.canExecute()) {
    return FileType.UNUSED_APK
  }
  // Example: /storage/emulated/0/Android/obb/game.obb lowercases to contain
  // /storage/emulated/0/android/ and becomes RESIDUAL.
  if (path.contains(Environment.getExternalStorageDirectory().absolutePath.lowercase(Locale.ROOT) + "/android/")) {
    return FileType.RESIDUAL
  }

  return FileType.OTHER
}

fun getLargeFilesByCategory(context: Context): Map<FileType, Pair<List<Map<String, Any>>, Long>> {
  val downloads = ArrayList<Map<String, Any>>()
  val audio = ArrayList<Map<String, Any>>()
  val video = ArrayList<Map<String, Any>>()
  val images = ArrayList<Map<String, Any>>()
  val unusedApk = ArrayList<Map<String, Any>>()
  val residual = ArrayList<Map<String, Any>>()
  val other = ArrayList<Map<String, Any>>()
  val all = ArrayList<Map<String, Any>>()

  var downloadsSize = 0L
  var audioSize = 0L
  var videoSize = 0L
  var imagesSize = 0L
  var unusedApkSize = 0L
  var residualSize = 0L
  var otherSize = 0L

  val rootDirectory = Environment.getExternalStorageDirectory()

  rootDirectory.walkTopDown().forEach { file ->
    if (file.isFile && file.length() > 1024 * 1024) {
      val type = getFileType(context, file)
      val fileSize = file.length()
      val fileMap = mapOf(
        "name" to file.name,
        "path" to file.absolutePath,
        "size" to fileSize
      )

      when (type) {
        FileType.DOWNLOADS -> {
          downloads.add(fileMap)
          downloadsSize += fileSize
        }
        FileType.AUDIO -> {
          audio.add(fileMap)
          audioSize += fileSize
        }
        FileType.VIDEO -> {
          video.add(fileMap)
          videoSize += fileSize
        }
        FileType.IMAGES -> {
          images.add(fileMap)
          imagesSize += fileSize
        }
        FileType.UNUSED_APK -> {
          unusedApk.add(fileMap)
          unusedApkSize += fileSize
        }
        FileType.RESIDUAL -> {
          residual.add(fileMap)
          residualSize += fileSize
        }
        FileType.OTHER -> {
          other.add(fileMap)
          otherSize += fileSize
        }
      }
      all.add(fileMap)
    }
  }

  // Every category is present in the result. A category with no matches has an empty list and 0L.
  return mapOf(
    FileType.DOWNLOADS to Pair(downloads, downloadsSize),
    FileType.AUDIO to Pair(audio, audioSize),
    FileType.VIDEO to Pair(video, videoSize),
    FileType.IMAGES to Pair(images, imagesSize),
    FileType.UNUSED_APK to Pair(unusedApk, unusedApkSize),
    FileType.RESIDUAL to Pair(residual, residualSize),
    FileType.OTHER to Pair(other, otherSize),
  )
}
