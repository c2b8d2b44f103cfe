/*
 * Fans each error, debug and log call out to every catcher added through addCatcher, in the order
 * they were added. With no catchers every call does nothing.
 */
package magic.solutions.foregroundmenu.crashlytics_facade

object CrashlyticsFacade : ICrashlyticsFacade {

    private val catchers = ArrayList<ICrashlyticsFacade>()

    fun addCatcher(logifyCatch: ICrashlyticsFacade) {
        // Nothing stops the same catcher being added twice, and such a catcher then gets each call
        // twice.
        catchers.add(logifyCatch)
    }

    fun removeCatcher(logifyCatch: ICrashlyticsFacade) {
        // Removes only the first matching entry.
        catchers.remove(logifyCatch)
    }

    override fun e(throwable: Throwable?) {
        catchers.forEach { it.e(throwable) }
    }

    override fun d(message: String?) {
        catchers.forEach { it.d(message) }
    }

    override fun d(tag: String, message: String?) {
        catchers.forEach { it.d(tag, message) }
    }

    override fun log(message: String?) {
        catchers.forEach { it.log(message) }
    }
}
