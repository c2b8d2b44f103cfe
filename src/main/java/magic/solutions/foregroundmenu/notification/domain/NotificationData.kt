/*
 * Carries notification data through WorkManager Data and Bundles as flat string and int entries.
 * toWorkerData writes the source as a tag, the content as JSON and the channel as separate fields,
 * and fromMap rebuilds them from worker data or from a notification's extras. The two directions
 * share the private keys below, so the round trip holds as long as both sides use them.
 */
package magic.solutions.foregroundmenu.notification.domain

import android.os.Bundle

import androidx.work.Data

import com.google.gson.Gson

import kotlin.random.Random

/**
 * What the notification workers pass along. A null source means the data carried none.
 */
data class NotificationData(
    val source: NotificationSource?,
    val content: NotificationContent? = null,
    val channel: NotificationChannelConfig? = null,
    val pushId: Int = Random.nextInt(1, Int.MAX_VALUE)
) {
    /**
     * Only non-null values are written. The same keys read back from a Bundle, so a notification's
     * extras can be put from this Data's keyValueMap.
     */
    fun toWorkerData(): Data = Data.Builder().apply {
        // The else branch covers FIREBASE and CYCLE, written by toString as their names. A trigger
        // gets the prefix plus its tag, e.g. BATTERY_LOW becomes "TRIGGER:battery_low".
        when (source) {
            is NotificationSource.TRIGGER -> putString(KEY_SOURCE, TRIGGER_PREFIX + source.triggerType.tag)
            null -> {}
            else -> putString(KEY_SOURCE, source.toString())
        }
        // The content travels as one JSON string, which counts toward the size limit WorkManager
        // sets on Data.
        content?.let { putString(KEY_CONTENT, gson.toJson(it)) }
        channel?.let {
            putString(KEY_CHANNEL_ID, it.id)
            putString(KEY_CHANNEL_NAME, it.name)
            putString(KEY_CHANNEL_DESCRIPTION, it.description)
            // Importance is written only when set, so a config read back keeps null and the
            // creator's default.
            it.importance?.let { importance -> putInt(KEY_CHANNEL_IMPORTANCE, importance) }
        }
        // Unlike the other fields, the push id is always written.
        putInt(KEY_PUSH_ID, pushId)
    }.build()

    companion object {
        private const val KEY_SOURCE = "notification:source"
        private const val KEY_CONTENT = "notification:content"
        private const val KEY_CHANNEL_ID = "notification:channel_id"
        private const val KEY_CHANNEL_NAME = "notification:channel_name"
        private const val KEY_CHANNEL_DESCRIPTION = "notification:channel_description"
        private const val KEY_CHANNEL_IMPORTANCE = "notification:channel_importance"
        private const val KEY_PUSH_ID = "notification:push_id"
        private const val TRIGGER_PREFIX = "TRIGGER:"

        private val gson = Gson()

        fun fromWorkerData(data: Data) = fromMap(data.keyValueMap)

        // Bundle.get reads each value whatever its type, which matches the untyped keyValueMap of
        // Data.
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = fromMap(bundle.keySet().associateWith { bundle.get(it) })

        /**
         * An unknown source or trigger tag reads as null; a missing push id as 0.
         */
        private fun fromMap(map: Map<String, Any?>): NotificationData {
            val sourceKey = map[KEY_SOURCE] as? String
            val source = when {
                // Comparing against toString mirrors how toWorkerData wrote these two sources.
                sourceKey == NotificationSource.FIREBASE.toString() -> NotificationSource.FIREBASE
                sourceKey == NotificationSource.CYCLE.toString() -> NotificationSource.CYCLE
                // The tag is matched against every TriggerType, so a tag the enum no longer holds
                // gives a null source instead of an exception.
                sourceKey?.startsWith(TRIGGER_PREFIX) == true ->
                    TriggerType.values().find { TRIGGER_PREFIX + it.tag == sourceKey }
                        ?.let { NotificationSource.TRIGGER(it) }
                else -> null
            }
            val content = (map[KEY_CONTENT] as? String)?.let {
                gson.fromJson(it, NotificationContent::class.java)
            }
            val channelId = map[KEY_CHANNEL_ID] as? String
            // A channel is rebuilt only when its id is present; a missing name or description
            // becomes an empty string.
            val channel = channelId?.let {
                NotificationChannelConfig(
                    id = it,
                    name = map[KEY_CHANNEL_NAME] as? String ?: "",
                    description = map[KEY_CHANNEL_DESCRIPTION] as? String ?: "",
                    importance = map[KEY_CHANNEL_IMPORTANCE] as? Int
                )
            }
            // Because the push id is passed explicitly, the random default of the constructor
            // never applies on this path.
            return NotificationData(source, content, channel, map[KEY_PUSH_ID] as? Int ?: 0)
        }
    }
}
