/*
 * Categories that getFileType assigns, used as keys of the scan result.
 */
package com.elriro.filesearch

enum class FileType {
  DOWNLOADS,
  AUDIO,
  VIDEO,
  IMAGES,
  UNUSED_APK,
  RESIDUAL,
  OTHER,
}
