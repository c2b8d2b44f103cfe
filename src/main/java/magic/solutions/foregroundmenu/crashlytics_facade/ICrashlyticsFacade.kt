/*
 * The error, debug and log calls that CrashlyticsFacade forwards to each catcher.
 */
package magic.solutions.foregroundmenu.crashlytics_facade

interface ICrashlyticsFacade {
    fun e(throwable: Throwable?)
    fun d(message: String?)
    fun d(tag: String, message: String?)
    fun log(message: String?)
}
