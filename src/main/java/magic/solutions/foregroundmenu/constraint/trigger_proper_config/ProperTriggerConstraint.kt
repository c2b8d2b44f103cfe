package magic.solutions.foregroundmenu.constraint.trigger_proper_config

import magic.solutions.foregroundmenu.constraint.base.IConstraint
import magic.solutions.foregroundmenu.notification.domain.NotificationData

class ProperTriggerConstraint(
    private val data: NotificationData
) : IConstraint {
    override suspend fun execute(): Boolean {
        return !isNotificationBehaviourCreatedFromProperTrigger()
    }

    /**
     * True when content, behavior and minIntervalHours are all set; otherwise execute() flags the
     * notification under "properTriggerNotFound".
     */
    private fun isNotificationBehaviourCreatedFromProperTrigger(): Boolean {
        return data.content?.behavior?.minIntervalHours != null
    }

    override val reason: String
        get() = "properTriggerNotFound"
}
