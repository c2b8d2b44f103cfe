package magic.solutions.foregroundmenu

import android.content.Context

import magic.solutions.foregroundmenu.analytics.impl.amazon_cloudwatch.CloudWatchApi
import magic.solutions.foregroundmenu.analytics.impl.mixpanel.MixpanelConfig
import magic.solutions.foregroundmenu.analytics.impl.paid_event.PaidEventConfig
import magic.solutions.foregroundmenu.constraint.referrer.di.OrganicTrafficSetterEntryPoint
import magic.solutions.foregroundmenu.constraint.silenced_by_app.di.SilencedByAppEntryPoint
import magic.solutions.foregroundmenu.crashlytics_facade.CrashlyticsFacade
import magic.solutions.foregroundmenu.crashlytics_facade.ICrashlyticsFacade
import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi
import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.CycleNotificationEntryPoint

/**
 * This is a class that can be used by client to configure the module.
 * */
class MagicEntryPoint {

    /**
     * These are lazy, so each entry point is created only when the setter that uses it is first
     * called. Receiver registration alone creates none of them.
     */
    private val cycleNotificationEntryPoint by lazy { CycleNotificationEntryPoint() }
    private val organicTrafficSetterEntryPoint by lazy { OrganicTrafficSetterEntryPoint() }
    private val silencedByAppEntryPoint by lazy { SilencedByAppEntryPoint() }

    /**
     * Registers all broadcast receivers of the module.
     * */
    fun applyReceivers(ctx: Context): MagicEntryPoint {
        // Calling this again in the same process does nothing, because the subscriber remembers
        // that registration already ran.
        AppBroadcastSubscriber.registerAllReceivers(ctx)

        // Every setter returns this same instance, so configuration calls can be chained in any
        // order.
        return this
    }

    /**
     * Injects Crashlytics by using facade pattern.
     * You have to pass an implementation of [ICrashlyticsFacade] which is a wrapper for Crashlytics.
     *
     * @param catcher an implementation of Crashlytics wrapper.
     * */
    fun injectCrashlyticsFacade(catcher: ICrashlyticsFacade): MagicEntryPoint {
        CrashlyticsFacade.addCatcher(catcher)

        return this
    }

    /**
     * An endpoint is needed to send CloudWatch powered analytics events
     * */
    fun applyAmazonCloudWatchPoint(endPoint: String): MagicEntryPoint {
        CloudWatchApi.setEndpoint(endPoint)

        return this
    }

    /**
     * An endpoint is needed to send MixPanel powered analytics events
     * */
    fun applyMixPanelEndPoint(endPoint: String): MagicEntryPoint {
        MixpanelConfig.setEndpoint(endPoint)

        return this
    }

    /**
     * Sets the server endpoint needed to register paid event - a Cloud Project Number and the endpoint.
     * */
    fun applyRegisterPaidEventEndPoint(cloudProjectNumber: Long, endPoint: String): MagicEntryPoint {
        // The project number and the endpoint are always passed on together and cannot be set one
        // at a time here.
        PaidEventConfig.setEndpoint(cloudProjectNumber, endPoint)

        return this
    }

    /**
     * A right endpoint needs to be set up to communicate with the Magic Push server.
     * */
    fun applyMagicPoint(endPoint: String): MagicEntryPoint {
        MagicPushApi.setEndpoint(endPoint)

        return this
    }

    /**
     * The method needed by the remote server to understand which version of the Client's app is
     * running.
     * */
    fun setAppVersionCode(versionCode: Int): MagicEntryPoint {
        MagicPushApi.setVersionCode(versionCode)

        return this
    }

    /**
     * Sets the client's package ID.
     * */
    fun setClientPackageID(clientPackageID: String): MagicEntryPoint {
        MagicPushApi.setClientPackageID(clientPackageID)

        return this
    }

    /**
     * A set of resource files used by big notifications.
     * */
    fun setBigNotificationResources(assets: List<String>): MagicEntryPoint {
        // The list is handed over unchanged. The first call here is what creates the cycle
        // notification entry point.
        cycleNotificationEntryPoint.setAssets(assets)

        return this
    }

    /**
     * Sets the regex string used to detect organic traffic.
     * */
    fun setOrganicTrafficRegexString(regexString: String): MagicEntryPoint {
        organicTrafficSetterEntryPoint.setRegexString(regexString)

        return this
    }

    /**
     * You can plug silencing into your custom code
     * */
    fun setEverythingSilenced(silenced: Boolean): MagicEntryPoint {
        // Passes the flag straight through, so calling with false after true reverses it.
        silencedByAppEntryPoint.setNotificationsSilenced(silenced)

        return this
    }
}
