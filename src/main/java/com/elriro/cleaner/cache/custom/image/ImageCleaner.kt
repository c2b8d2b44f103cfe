/*
 * Walks the public DCIM directory for image files, sorts them by modification time, and groups
 * consecutive files that FileCreateSelector judges close into duplicate sets. The sets are passed
 * to the listener as lists of Photo. In fake mode, when a run breaks with no group pending, it may
 * randomly add sets made from one chosen image flagged as fake, spending a budget of
 * extraDuplicates. Each Photo holds a MediaStore URI looked up by path, the absolute path, and the
 * length. deleteFiles removes paths that exist.
 */
package com.elriro.cleaner.cache.custom.image

import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import com.facebook.react.bridge.ReactContext
import java.io.File
import java.util.HashSet
import kotlin.random.Random

class ImageCleaner(
    val mode: String,
    val extraDuplicates: Int,
    val extraDuplicatesLaterThan: Long,
    val deltaTime: Long,
    val deltaSize: Long,
    val reactContext: ReactContext
){
    val TAG = ImageCleaner::class.java.simpleName
    private val externalDirectory: File = Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DCIM
    )
    private val selector = FileCreateSelector(deltaTime, deltaSize)

    fun analysis(listener: IAnalysisListener)
    {
        // Any mode other than "fake" runs a plain scan with no extra sets and no date limit.
        when(mode){
            "real" -> getAllImages(0, -1, listener)
            "fake" -> getAllImages(extraDuplicates, extraDuplicatesLaterThan, listener)
            else -> getAllImages(0, -1, listener)
        }
    }

    private fun getAllImages(extraDuplicates: Int, extraDuplicatesLaterThan: Long, listener: IAnalysisListener)
    {
        // The match is case-sensitive and checks only the name's ending, so PHOTO.JPG is skipped
        // while a name such as xpng is accepted.
        val regex = "(.*png\$)|(.*jpg\$)|(.*jpeg\$)|(.*gif\$)".toRegex()
        val isImage: (File) -> Boolean = { regex.matches(it.name) }

        val images = externalDirectory.walkTopDown()
            .filter(isImage)
            .sortedBy { selector.weight(it) }

        // The extra-set budget is the smaller of the image count and extraDuplicates; with 3
        // images and extraDuplicates 5, it is 3.
        var countExtraDuplicates = images.count().let { if(it < extraDuplicates) it else extraDuplicates }
        var duplicates = mutableListOf<HashSet<Photo>>()

        val imagesList = images.toList()

        var glue = HashSet<Photo>();

        // Each file is compared only with its predecessor in time order, so groups chain: files at
        // 0 s, 8 s and 16 s form one set even though the first and last are 16 s apart.
        for (i in 1..imagesList.count() - 1)
        {
            Log.d(TAG, "Compare files: ${imagesList[i].absolutePath}\n${imagesList[i - 1].absolutePath}" )

            if(selector.compare(imagesList[i], imagesList[i-1]))
            {
                glue.add(fileToPhoto(imagesList[i]))
                glue.add(fileToPhoto(imagesList[i-1]))
            }
            else
            {
                // A failed comparison closes the current run; a non-empty run is saved before glue
                // is reset below.
                if(!glue.isEmpty())
                {
                    duplicates.add(glue)
                }
                else if(Random.nextBoolean() && countExtraDuplicates > 0)
                {
                    // nextInt(2, 4) has an exclusive upper bound, so each fake set gets 2 or 3
                    // entries.
                    var extraCount = Random.nextInt(2,4)
                    var dupes = HashSet<Photo>()
                    val img = imagesList[Random.nextInt(0, imagesList.count() - 1)]

                    // continue skips the glue reset, which is harmless here because glue is empty
                    // on this branch.
                    if(extraDuplicatesLaterThan > 0 && img.lastModified() < extraDuplicatesLaterThan)
                    {
                        continue
                    }

                    while(extraCount > 0)
                    {
                        dupes.add(fileToPhoto(img, true))
                        extraCount--
                        countExtraDuplicates--
                    }

                    if(!dupes.isEmpty())
                    {
                        duplicates.add(dupes)
                    }
                }

                glue = HashSet<Photo>()
            }
        }

        // The final run is only flushed here, because the loop saves a run only when a later
        // comparison fails.
        if(!glue.isEmpty())
        {
            duplicates.add(glue)
        }

        val totalList = mutableListOf<List<Photo>>()

        for (set in duplicates)
        {
            totalList.add(set.toList())
        }

        // The listener is called synchronously on the calling thread, once, after the whole walk.
        listener.onFinished(totalList)
    }

    private fun fileToPhoto(value: File, fake: Boolean = false): Photo{
        return Photo(getContentUri(value), value.absolutePath, fake, value.length())
    }

    /**
     * Finds the image's MediaStore row by its _data path and builds a content URI from the _id; it
     * returns Uri.EMPTY when no row or column is found.
     */
    private fun getContentUri(value: File): Uri {
        val paths = arrayOf(value.absolutePath)

        val cursor = reactContext.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf("_id"),
            "_data=? ",
            paths,
            null
        )

        cursor?.use {
            if (it.moveToFirst())
            {
                val index = it.getColumnIndex("_id")

                if (index != -1)
                {
                    val id = it.getInt(index)
                    return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString())
                }
            }
        }

        return Uri.EMPTY
    }

    public companion object{
        fun deleteFiles(files: List<String>)
        {
            // Paths that no longer exist are skipped, and the result of each delete is not
            // checked.
            List(files.count()){ File(files[it]) }.filter { it.exists() }.forEach { it.delete() }
        }
    }
}
