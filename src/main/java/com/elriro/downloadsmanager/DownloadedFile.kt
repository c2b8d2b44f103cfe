package com.elriro.downloadsmanager

import android.net.Uri
import java.util.Date

/**
 * size is in bytes. thumbnail is Base64 PNG text for a download, null unless an image thumbnail was
 * found; a screenshot carries its file path there.
 */
data class DownloadedFile(
    val name: String,
    val size: Long,
    val dateAdded: Date,
    val uri: Uri,
    val thumbnail: String?
)
