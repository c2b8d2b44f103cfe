package magic.solutions.foregroundmenu.notification.domain

/**
 * A null importance lets the channel creator use its default.
 */
data class NotificationChannelConfig(
    val id: String,
    val name: String,
    val description: String,
    val importance: Int? = null
)
