package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.cr7a1s34hly2ti34c3s1_facade

/**
 * Null throwables and messages reach implementations as passed in.
 */
interface ICr4as0hl7yt8ic2sF2a5cad97e {
    fun e(throwable: Throwable?)
    fun d(message: String?)
    fun d(tag: String, message: String?)
    fun log(message: String?)
}
