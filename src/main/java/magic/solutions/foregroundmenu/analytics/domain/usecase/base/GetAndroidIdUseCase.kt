package magic.solutions.foregroundmenu.analytics.domain.usecase.base

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import magic.solutions.foregroundmenu.constraint.referrer.data.ReferrerStorage

/**
 * The device id sent as "idfa": the advertising id, or the Android id where Play services give
 * none. The first one found is kept, so later calls return it without asking again.
 */
class GetAndroidIdUseCase @Inject constructor(
    private val context: Context,
    private val referrerStorage: ReferrerStorage
) {
    @SuppressLint("HardwareIds")
    suspend operator fun invoke(): String? = referrerStorage.idfa ?: withContext(Dispatchers.IO) {
        val id = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            null
        } ?: Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        referrerStorage.idfa = id
        id
    }
}
