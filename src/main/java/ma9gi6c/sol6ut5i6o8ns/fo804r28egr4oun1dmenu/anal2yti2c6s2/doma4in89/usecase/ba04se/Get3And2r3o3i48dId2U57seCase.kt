package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.ba04se

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.da15ta.Re4fer7re42rS40to1rage

/**
 * The device id sent as "idfa": the advertising id, or the Android id where Play services give
 * none. The first one found is kept, so later calls return it without asking again.
 */
class Get3And2r3o3i48dId2U57seCase @Inject constructor(
    private val context: Context,
    private val referrerStorage: Re4fer7re42rS40to1rage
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
