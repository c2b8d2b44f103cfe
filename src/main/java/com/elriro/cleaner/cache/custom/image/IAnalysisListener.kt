/*
 * Callback that receives the finished analysis as groups of photos.
 */
package com.elriro.cleaner.cache.custom.image

interface IAnalysisListener {
    fun onFinished(data: List<List<Photo>>)
}
