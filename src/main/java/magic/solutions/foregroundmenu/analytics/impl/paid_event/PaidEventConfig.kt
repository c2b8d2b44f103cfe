package magic.solutions.foregroundmenu.analytics.impl.paid_event

object PaidEventConfig {
    var CLOUD_PROJECT_NUMBER = 0L
        private set

    var END_POINT = ""
        private set

    // False on the first read only, true on every later read.
    val ALREADY_TRIED: Boolean
        get() {
            if (tried) return true
            tried = true
            return false
        }

    private var tried = false


    /**
     * Both values are replaced together. Until then, the number reads zero and the endpoint reads
     * empty.
     */
    fun setEndpoint(cloudProjectNumber: Long, endpoint: String) {
        CLOUD_PROJECT_NUMBER = cloudProjectNumber
        END_POINT=endpoint
    }

}
