/*
 * True while the app's process lifecycle is started, going by the flag that the application's
 * lifecycle observer keeps in AppLifeCycleHelper.
 */
package magic.solutions.foregroundmenu.constraint.app_in_background

import javax.inject.Inject

import magic.solutions.foregroundmenu.constraint.base.IConstraint

class AppInBackgroundConstraint @Inject constructor() : IConstraint {
    override suspend fun execute(): Boolean {
        return AppLifeCycleHelper.isResumed
    }

    override val reason: String
        get() = "showOnlyIfAppClosed"

}
