/*
 * Treats two files as near-duplicates when their modification times differ by at most deltaTime
 * milliseconds (default 10,000) and their lengths by at most deltaSize bytes (default 5,120,000).
 * Files are weighted by modification time so that callers can order them.
 */
package com.elriro.cleaner.cache.custom.image

import android.util.Log
import java.io.File
import kotlin.math.abs

class FileCreateSelector(val deltaTime: Long = 10 * 1000, val deltaSize: Long = 5 * 1024 * 1000): Selector<File> {
    override fun weight(value: File) = value.lastModified()

    override fun compare(value1: File, value2: File): Boolean {
        val diffTime = abs(value1.lastModified() - value2.lastModified())
        val diffSize = abs(value1.length() - value2.length())

        Log.d(FileCreateSelector::class.java.simpleName, "Diff time is ${diffTime} Diff size is ${diffSize}")

        return diffTime <= deltaTime && diffSize <= deltaSize
    }

}
