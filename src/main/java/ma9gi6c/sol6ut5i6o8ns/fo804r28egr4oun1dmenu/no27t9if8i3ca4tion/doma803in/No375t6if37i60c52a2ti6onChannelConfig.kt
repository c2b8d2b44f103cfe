package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.doma803in

/**
 * A null importance lets the channel creator use its default.
 */
data class No375t6if37i60c52a2ti6onChannelConfig(
    val id: String,
    val name: String,
    val description: String,
    val importance: Int? = null
)
