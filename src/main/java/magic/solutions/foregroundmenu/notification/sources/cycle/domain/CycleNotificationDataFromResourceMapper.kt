/*
 * Reads a JSON asset whose top-level object maps keys to NotificationContent blocks, and merges
 * three of those blocks into one NotificationContent. map parses the whole asset and always closes
 * the stream before looking up blocks. It then passes the "common" block, the block for the
 * requested locale and the "en" block to buildBigNotificationData. That method picks each field
 * from them: text fields fall back in a fixed order, while behavior and style fields come only
 * from the common block.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.domain

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.InputStreamReader

import javax.inject.Inject

import magic.solutions.foregroundmenu.notification.domain.NotificationContent

import okhttp3.internal.closeQuietly

class CycleNotificationDataFromResourceMapper @Inject constructor(
        private val gson: Gson,
        private val context: Context
    ) {

    fun map(uri: String, locale: String): NotificationContent {
        val inputStream = context.assets.open(uri)
        val inputStreamReader = InputStreamReader(inputStream)

        // The anonymous TypeToken subclass keeps the generic Map<String, NotificationContent>
        // type, which would otherwise be erased at runtime, so Gson can build the values as
        // NotificationContent.
        val gsonType = object : TypeToken<Map<String, NotificationContent>>() {}.type
        val notificationInfoMap: Map<String, NotificationContent> = try {
            gson.fromJson(
                inputStreamReader,
                gsonType
            )
        } finally {
            // Runs in finally so the asset stream and reader are closed even when fromJson throws;
            // the parse exception still propagates to the caller.
            inputStream.closeQuietly()
            inputStreamReader.closeQuietly()
        }

        // A missing "common" block throws here, so an asset without it can never be mapped;
        // CycleNotificationEntryPoint counts on such exceptions to reject assets.
        val generalInfo = notificationInfoMap[KEY_COMMON]!!
        // Both locale blocks may be absent, and null simply drops out of the fallback chains. For
        // example, with locale "de" missing, texts come from common and then from "en".
        val localizeInfo = notificationInfoMap[locale]
        val defaultLocalizeInfo = notificationInfoMap[KEY_LOCALE_DEFAULT]

        return buildBigNotificationData(
            generalInfo,
            localizeInfo,
            defaultLocalizeInfo
        )
    }

    // Texts come from the requested locale first, then the common block, then the default locale.
    private fun buildBigNotificationData(
        generalInfo: NotificationContent,
        localizeInfo: NotificationContent?,
        defaultLocalizeInfo: NotificationContent?
    ): NotificationContent {
        // Example: the locale title is null and the common title is "Hi", so the result is "Hi";
        // if all three are null, the result is "". collapseId and android12ButtonText get no ""
        // default and may stay null.
        val title = localizeInfo?.title ?: generalInfo.title ?: defaultLocalizeInfo?.title ?: ""
        val body = localizeInfo?.body ?: generalInfo.body ?: defaultLocalizeInfo?.body ?: ""
        val icon: String =
            localizeInfo?.icon ?: generalInfo.icon ?: defaultLocalizeInfo?.icon ?: ""
        val buttonPrimaryText = localizeInfo?.buttonPrimaryText ?:
        generalInfo.buttonPrimaryText ?:
        defaultLocalizeInfo?.buttonPrimaryText ?: ""
        val buttonText = localizeInfo?.buttonText ?:
        generalInfo.buttonText ?:
        defaultLocalizeInfo?.buttonText ?: ""
        val buttonSecondaryText = localizeInfo?.buttonSecondaryText ?:
        generalInfo.buttonSecondaryText ?:
        defaultLocalizeInfo?.buttonSecondaryText ?: ""
        val pushFlow = localizeInfo?.pushFlow ?: generalInfo.pushFlow ?: defaultLocalizeInfo?.pushFlow ?: ""
        val collapseId = localizeInfo?.collapseId ?: generalInfo.collapseId ?: defaultLocalizeInfo?.collapseId
        // behavior, stylize, styleTag and display are read only from the common block, so locale
        // blocks cannot override them.
        val behaviorAfterTap = generalInfo.behavior
        val stylizedText = generalInfo.stylize
        val style = generalInfo.styleTag
        val displayWay = generalInfo.display
        val buttonAndroid12Text = localizeInfo?.android12ButtonText ?:
        generalInfo.android12ButtonText ?:
        defaultLocalizeInfo?.android12ButtonText

        return NotificationContent(
            collapseId = collapseId,
            pushFlow = pushFlow,
            buttonPrimaryText = buttonPrimaryText,
            buttonSecondaryText = buttonSecondaryText,
            buttonText = buttonText,
            android12ButtonText = buttonAndroid12Text,
            title = title,
            body = body,
            icon = icon,
            behavior = behaviorAfterTap,
            stylize = stylizedText,
            styleTag = style,
            display = displayWay
        )
    }

    companion object {
        private const val KEY_COMMON = "common"
        private const val KEY_LOCALE_DEFAULT = "en"
    }
}
