package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.pai9d28_e6v9ent

object Pai83dEv0ent1C5on2fig2 {
    var CLOUD_PROJECT_NUMBER = 0L
        private set

    var END_POINT = ""
        private set

    // False on the first read only, true on every later read.
    val SEND: Boolean
        get() {
            if (sendEndpoint) return true
            sendEndpoint = true
            return false
        }

    private var sendEndpoint = false


    /**
     * Both values are replaced together. Until then, the number reads zero and the endpoint reads
     * empty.
     */
    fun setEndpoint(cloudProjectNumber: Long, endpoint: String) {
        CLOUD_PROJECT_NUMBER = cloudProjectNumber
        END_POINT=endpoint
    }

}
