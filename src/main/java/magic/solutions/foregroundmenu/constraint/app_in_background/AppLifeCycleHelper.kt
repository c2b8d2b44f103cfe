/*
 * Process-wide foreground flag, flipped by the application's process lifecycle observer; false
 * before the first start.
 */
package magic.solutions.foregroundmenu.constraint.app_in_background

object AppLifeCycleHelper {
    var isResumed: Boolean = false

        private set


    fun onAppResumed() {
        isResumed = true
    }

    fun onAppDismissed() {
        isResumed = false
    }
}
