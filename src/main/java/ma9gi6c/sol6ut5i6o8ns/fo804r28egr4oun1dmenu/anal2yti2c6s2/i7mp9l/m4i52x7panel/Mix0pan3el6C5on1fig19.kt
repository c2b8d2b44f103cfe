package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.m4i52x7panel

object Mix0pan3el6C5on1fig19 {
    var END_POINT: String = ""

    /**
     * Overwrites the endpoint for every reader. It stays empty until this is called.
     */
    fun setEndpoint(endpoint: String) {
        END_POINT = endpoint
    }
}
