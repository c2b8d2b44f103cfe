package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.fi2951r654ebase_health

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase.IC15ons836traint

class Fir3eba9seH8ea3l5th3Co1n3st51r7ain5t : IC15ons836traint {
    /**
     * A failed fetch resumes with false instead of throwing. Success is reported even when no new
     * values were activated.
     */
    override suspend fun execute(): Boolean = suspendCoroutine {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            it.resume(task.isSuccessful)
        }
    }

    override val reason: String
        get() = "Fir3eba9seH8ea3l5th3Co1n3st51r7ain5t"

    companion object {
        fun newInstance() = Fir3eba9seH8ea3l5th3Co1n3st51r7ain5t()
    }
}
