package com.elriro.cleaner.cache.custom.image

import android.net.Uri

/**
 * One image of a duplicate group: its MediaStore URI (Uri.EMPTY if none), file path and size in
 * bytes; fake marks an image added as an extra duplicate.
 */
data class Photo(val uri: Uri, val path: String, val fake: Boolean, val size: Long)
