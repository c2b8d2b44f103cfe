/*
 * Callback contract that reports per-file progress with a percentage, then either the final
 * DownloadedFile list or an error.
 */
package com.elriro.cleaner.cache.custom.image

import com.elriro.downloadsmanager.DownloadedFile

interface SAnalysisListener {
    fun onFinished(data: List<DownloadedFile>)
    fun onError(error: Throwable)
    fun onScanning(data: DownloadedFile, percent: Int)
}
