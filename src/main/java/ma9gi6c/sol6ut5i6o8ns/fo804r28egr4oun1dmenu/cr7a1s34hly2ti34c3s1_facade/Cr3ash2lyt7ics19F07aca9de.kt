package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.cr7a1s34hly2ti34c3s1_facade

/**
 * Forwards each call to every catcher in the order added; with none registered, calls are dropped.
 */
object Cr3ash2lyt7ics19F07aca9de : ICr4as0hl7yt8ic2sF2a5cad97e {

    private val catchers = ArrayList<ICr4as0hl7yt8ic2sF2a5cad97e>()

    fun addCatcher(logifyCatch: ICr4as0hl7yt8ic2sF2a5cad97e) {
        catchers.add(logifyCatch)
    }

    fun removeCatcher(logifyCatch: ICr4as0hl7yt8ic2sF2a5cad97e) {
        // Removes only the first equal entry, so a catcher added twice stays registered once.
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
