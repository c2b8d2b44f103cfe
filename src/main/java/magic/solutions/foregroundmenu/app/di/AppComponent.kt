/*
 * Defines the Dagger graph that combines AppModule with nine feature modules, and lists the
 * objects whose @Inject members the graph can fill: the application, several workers and
 * receivers, an activity and a few other classes. DiHelper builds the one instance through
 * build(appModule) and hands it out. Callers then pass an object to its matching inject overload.
 * To resolve a requested type, Dagger uses a matching @Provides method in the listed modules, or
 * else a class with an @Inject constructor.
 */
package magic.solutions.foregroundmenu.app.di

import dagger.Component

import magic.solutions.foregroundmenu.app.MagicPushApplication
import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchSenderWorker
import magic.solutions.foregroundmenu.constraint.ad.di.AdModule
import magic.solutions.foregroundmenu.constraint.paused_time.di.PausedTimeModule
import magic.solutions.foregroundmenu.constraint.referrer.di.ReferrerModule
import magic.solutions.foregroundmenu.constraint.silenced_by_app.di.SilencedModule
import magic.solutions.foregroundmenu.in_app_activity.di.InAppTrackerEntryPoint
import magic.solutions.foregroundmenu.in_app_activity.di.InAppTrackerModule
import magic.solutions.foregroundmenu.in_app_activity.presentation.InAppAnalyticsSendWorker
import magic.solutions.foregroundmenu.magicpush.web.worker.DeviceDataRequest
import magic.solutions.foregroundmenu.notification.cancel.HideNotificationReceiver
import magic.solutions.foregroundmenu.notification.config.MagicPushConfigUpdateWorker
import magic.solutions.foregroundmenu.notification.constraints.ConstraintCheckWorker
import magic.solutions.foregroundmenu.notification.open.NotificationOpenReceiver
import magic.solutions.foregroundmenu.notification.post_activity.UpdateLastShownCyclePushWorker
import magic.solutions.foregroundmenu.notification.post_activity.UpdateLastShownTriggerPushWorker
import magic.solutions.foregroundmenu.notification.show.ShowNotificationWorker
import magic.solutions.foregroundmenu.notification.show.big.NotificationActivity
import magic.solutions.foregroundmenu.notification.sources.cycle.di.CycleNotificationModule
import magic.solutions.foregroundmenu.notification.sources.mass.FirebasePushReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.di.TriggerNotificationModule
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.AppInstallReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.AppRemoveReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.BatteryChargeReceiver
import magic.solutions.foregroundmenu.notification.sources.triggers.presentation.BatteryLowReceiver
import magic.solutions.foregroundmenu.notification.template_decoder.di.DecoderModule
import magic.solutions.foregroundmenu.service.foreground.di.ForegroundServiceModule
import magic.solutions.foregroundmenu.service.mark_active.MagicPushMarkActiveUpdateWorker

/**
 * AppModule has no no-argument constructor, so build() must pass it in; the other listed modules
 * are not supplied there.
 */
@Component(
    modules = [
        AppModule::class,
        AdModule::class,
        ReferrerModule::class,
        TriggerNotificationModule::class,
        DecoderModule::class,
        PausedTimeModule::class,
        ForegroundServiceModule::class,
        CycleNotificationModule::class,
        SilencedModule::class,
        InAppTrackerModule::class
    ]
)
interface AppComponent {
    fun inject(app: MagicPushApplication)

    fun inject(worker: CloudWatchSenderWorker)

    fun inject(inAppTrackerEntryPoint: InAppTrackerEntryPoint)

    fun inject(inAppAnalyticsSendWorker: InAppAnalyticsSendWorker)

    fun inject(deviceDataRequest: DeviceDataRequest)

    fun inject(hideNotificationReceiver: HideNotificationReceiver)

    fun inject(magicPushConfigUpdateWorker: MagicPushConfigUpdateWorker)

    fun inject(constraintCheckWorker: ConstraintCheckWorker)

    fun inject(notificationOpenReceiver: NotificationOpenReceiver)

    fun inject(updateLastShownCyclePushWorker: UpdateLastShownCyclePushWorker)

    fun inject(updateLastShownTriggerPushWorker: UpdateLastShownTriggerPushWorker)

    fun inject(showNotificationWorker: ShowNotificationWorker)

    fun inject(notificationActivity: NotificationActivity)

    fun inject(receiver: FirebasePushReceiver)

    fun inject(appInstallReceiver: AppInstallReceiver)

    fun inject(appRemoveReceiver: AppRemoveReceiver)

    fun inject(batteryChargeReceiver: BatteryChargeReceiver)

    fun inject(batteryLowReceiver: BatteryLowReceiver)

    fun inject(magicPushMarkActiveUpdateWorker: MagicPushMarkActiveUpdateWorker)

    /**
     * The builder creates modules that have a no-argument constructor by itself, and leaving out
     * appModule(...) makes build() throw IllegalStateException.
     */
    companion object {
        // Each call makes a separate graph with separate instances, so DiHelper calls this once.
        fun build(appModule: AppModule): AppComponent =
            DaggerAppComponent.builder().appModule(appModule).build()
    }
}
