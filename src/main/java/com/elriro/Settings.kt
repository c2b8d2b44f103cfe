package com.elriro

import android.content.Context
import java.util.Properties

/**
 * The app's endpoints and ids, read from assets/settings.properties.
 */
object Settings {
    fun get(context: Context, key: String): String = Properties().run {
        context.assets.open("settings.properties").use { load(it) }
        getProperty(key) ?: throw IllegalStateException("settings.properties has no $key")
    }
}
