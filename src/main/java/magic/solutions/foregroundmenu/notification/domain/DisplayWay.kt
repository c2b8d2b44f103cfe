package magic.solutions.foregroundmenu.notification.domain

/**
 * How a notification is shown. The JSON value is the constant's name.
 */
enum class DisplayWay {
    DRAWER,
    BIG_FROM_TOP,
    UNIVERSAL
}
