/*
 * Deletes the given image paths when run as a Callable and returns true only when none of those
 * paths exists afterward.
 */
package com.elriro.cleaner.cache

import com.elriro.cleaner.cache.custom.image.ImageCleaner
import java.io.File
import java.util.concurrent.Callable

class RemovePhoto(private val images: List<String>):Callable<Boolean> {
    override fun call(): Boolean {
        ImageCleaner.deleteFiles(images);

        return images.none { File(it).exists() };
    }
}
