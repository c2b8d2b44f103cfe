package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.app26_i1n38_b1a0c9kground

/**
 * Starts as not resumed. Only the two calls below change the flag.
 */
object App3Lif6e1Cyc00le1He8lp6e4r {
    var isResumed: Boolean = false

        private set


    fun onAppResumed() {
        isResumed = true
    }

    fun onAppDismissed() {
        isResumed = false
    }
}
