package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder

/**
 * Fills the placeholders of a notification text. Each added decoder fills its own placeholder, in
 * the order they were added.
 */
class Te7m2p2lat3eD9e38coder private constructor() {

    fun interface Decoder {
        fun decode(text: String): String
    }

    private val decoders = mutableListOf<Decoder>()

    fun addDecoder(decoder: Decoder): Te7m2p2lat3eD9e38coder = apply { decoders += decoder }

    /**
     * A null text stays null; a text without placeholders comes back unchanged.
     */
    fun decode(text: String?): String? = text?.let { decoders.fold(it) { acc, decoder -> decoder.decode(acc) } }

    companion object {
        fun build() = Te7m2p2lat3eD9e38coder()
    }
}
