package magic.solutions.foregroundmenu.notification.template_decoder

/**
 * Fills the placeholders of a notification text. Each added decoder fills its own placeholder, in
 * the order they were added.
 */
class TemplateDecoder private constructor() {

    fun interface Decoder {
        fun decode(text: String): String
    }

    private val decoders = mutableListOf<Decoder>()

    fun addDecoder(decoder: Decoder): TemplateDecoder = apply { decoders += decoder }

    /**
     * A null text stays null; a text without placeholders comes back unchanged.
     */
    fun decode(text: String?): String? = text?.let { decoders.fold(it) { acc, decoder -> decoder.decode(acc) } }

    companion object {
        fun build() = TemplateDecoder()
    }
}
