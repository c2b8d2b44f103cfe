package magic.solutions.foregroundmenu.analytics.domain.entity

import magic.solutions.foregroundmenu.notification.domain.NotificationContent

/**
 * One analytics event. Firebase gets it under firebaseEventName, CloudWatch and Mixpanel under
 * cloudWatchEventName; a destination whose name is null gets nothing. Null values are left out.
 */
data class AnalyticsData(
    val firebaseEventName: String? = null,
    val cloudWatchEventName: String? = null,
    val mailingId: String? = null,
    val sequenceId: String? = null,
    val templateId: String? = null,
    val pushFlow: String? = null,
    val triggerType: String? = null,
    val reason: String? = null,
    val priority: Int? = null,
    val packageName: String? = null,
    val token: String? = null,
    val firebasePayload: String? = null,
    val content: NotificationContent? = null,
    val customProps: Map<String, String>? = null
)
