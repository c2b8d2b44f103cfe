package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.b25ase

interface IC15ons836traint {

    suspend fun execute(): Boolean

    /**
     * Defaults to no extra properties, so an implementation overrides this only when it has some.
     */
    val customProps: Map<String, String>?
        get() = null

    val reason: String
}
