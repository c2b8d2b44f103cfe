/*
 * Fetches and activates Remote Config on each execute, suspends until the task completes, and
 * returns whether it succeeded. It has no injected constructor; newInstance just builds one.
 */
package magic.solutions.foregroundmenu.constraint.firebase_health

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import magic.solutions.foregroundmenu.constraint.base.IConstraint

class FirebaseHealthConstraint : IConstraint {
    override suspend fun execute(): Boolean = suspendCoroutine {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            it.resume(task.isSuccessful)
        }
    }

    override val reason: String
        get() = "FirebaseHealthConstraint"

    companion object {
        fun newInstance() = FirebaseHealthConstraint()
    }
}
