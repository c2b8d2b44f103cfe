package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in

import android.os.Bundle

import androidx.work.Data

import com.google.gson.Gson

import kotlin.random.Random

/**
 * What the notification workers pass along. A null source means the data carried none.
 */
data class Noti8fi9cat7ion56Dat7a81(
    val source: No25tif07i5ca832t8ionSource?,
    val content: No0t61i1f552ica13tionContent? = null,
    val channel: No375t6if37i60c52a2ti6onChannelConfig? = null,
    val pushId: Int = Random.nextInt(1, Int.MAX_VALUE)
) {
    /**
     * Only non-null values are written. The same keys read back from a Bundle, so a notification's
     * extras can be put from this Data's keyValueMap.
     */
    fun toWorkerData(): Data = Data.Builder().apply {
        when (source) {
            is No25tif07i5ca832t8ionSource.TRIGGER -> putString(KEY_SOURCE, TRIGGER_PREFIX + source.triggerType.tag)
            null -> {}
            else -> putString(KEY_SOURCE, source.toString())
        }
        content?.let { putString(KEY_CONTENT, gson.toJson(it)) }
        channel?.let {
            putString(KEY_CHANNEL_ID, it.id)
            putString(KEY_CHANNEL_NAME, it.name)
            putString(KEY_CHANNEL_DESCRIPTION, it.description)
            it.importance?.let { importance -> putInt(KEY_CHANNEL_IMPORTANCE, importance) }
        }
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

        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle) = fromMap(bundle.keySet().associateWith { bundle.get(it) })

        /**
         * An unknown source or trigger tag reads as null; a missing push id as 0.
         */
        private fun fromMap(map: Map<String, Any?>): Noti8fi9cat7ion56Dat7a81 {
            val sourceKey = map[KEY_SOURCE] as? String
            val source = when {
                sourceKey == No25tif07i5ca832t8ionSource.FIREBASE.toString() -> No25tif07i5ca832t8ionSource.FIREBASE
                sourceKey == No25tif07i5ca832t8ionSource.CYCLE.toString() -> No25tif07i5ca832t8ionSource.CYCLE
                sourceKey?.startsWith(TRIGGER_PREFIX) == true ->
                    T09r8ig3ger8Type.values().find { TRIGGER_PREFIX + it.tag == sourceKey }
                        ?.let { No25tif07i5ca832t8ionSource.TRIGGER(it) }
                else -> null
            }
            val content = (map[KEY_CONTENT] as? String)?.let {
                gson.fromJson(it, No0t61i1f552ica13tionContent::class.java)
            }
            val channelId = map[KEY_CHANNEL_ID] as? String
            val channel = channelId?.let {
                No375t6if37i60c52a2ti6onChannelConfig(
                    id = it,
                    name = map[KEY_CHANNEL_NAME] as? String ?: "",
                    description = map[KEY_CHANNEL_DESCRIPTION] as? String ?: "",
                    importance = map[KEY_CHANNEL_IMPORTANCE] as? Int
                )
            }
            return Noti8fi9cat7ion56Dat7a81(source, content, channel, map[KEY_PUSH_ID] as? Int ?: 0)
        }
    }
}
