package magic.solutions.foregroundmenu.constraint.firebase_health

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import magic.solutions.foregroundmenu.constraint.base.IConstraint

class FirebaseHealthConstraint : IConstraint {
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
        fun newInstance() = FirebaseHealthConstraint()
    }
}
