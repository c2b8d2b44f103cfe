package magic.solutions.foregroundmenu.notification.domain

/**
 * Where a notification comes from. toString of the objects is their name, used as a channel id.
 */
sealed class NotificationSource {
    data object FIREBASE : NotificationSource()

    data object CYCLE : NotificationSource()

    data class TRIGGER(val triggerType: TriggerType) : NotificationSource()
}
