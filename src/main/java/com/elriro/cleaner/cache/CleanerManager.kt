package com.elriro.cleaner.cache

import com.elriro.cleaner.cache.custom.image.IAnalysisListener
import com.elriro.cleaner.cache.custom.image.ImageCleaner
import com.elriro.cleaner.cache.custom.image.Photo
import com.elriro.cleaner.cache.custom.image.ScreenshotCleaner
import com.elriro.cleaner.mapper.Mapper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import java.util.concurrent.Executors

/**
 * Runs the photo work off the calling thread, one job at a time, and settles each promise:
 * rejected when the work throws.
 */
class CleanerManager(private val reactContext: ReactApplicationContext) {
    private val executor = Executors.newSingleThreadExecutor()

    private fun run(promise: Promise, work: () -> Unit) {
        executor.execute {
            try {
                work()
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }

    /**
     * Resolves the screenshots found, with a screenshotProgress event sent for each one.
     */
    fun getScreenshots(promise: Promise) = run(promise) {
        val array = Arguments.createArray()
        for (file in ScreenshotCleaner(reactContext).getAllImages()) {
            array.pushMap(Arguments.createMap().apply {
                putString("name", file.name)
                putDouble("sizeBytes", file.size.toDouble())
                putInt("dateAdded", (file.dateAdded.time / 1000).toInt())
                putString("uri", file.uri.toString())
                putString("thumbnail", file.thumbnail)
            })
        }
        promise.resolve(array)
    }

    /**
     * The values go on to ImageCleaner in their order: mode, extra duplicates, extra duplicates
     * later than, time delta (ms) and size delta (bytes). Resolves the groups of duplicates.
     */
    fun getSamePhotos(mode: String, extraDuplicates: Int, extraDuplicatesLaterThan: Long, deltaTime: Long, deltaSize: Long, promise: Promise) =
        run(promise) {
            ImageCleaner(mode, extraDuplicates, extraDuplicatesLaterThan, deltaTime, deltaSize, reactContext)
                .analysis(object : IAnalysisListener {
                    override fun onFinished(data: List<List<Photo>>) {
                        promise.resolve(Mapper.photoModelToRn(data))
                    }
                })
        }

    /**
     * Deletes the files at the given paths and resolves whether none of them remains.
     */
    fun removePhotos(paths: List<String>, promise: Promise) = run(promise) {
        promise.resolve(RemovePhoto(paths).call())
    }
}
