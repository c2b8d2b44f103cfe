package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu

import android.content.Context

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.Cl38oud9853WatchApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.m4i52x7panel.Mix0pan3el6C5on1fig19
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.pai9d28_e6v9ent.Pai83dEv0ent1C5on2fig2
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di.OrganicTrafficSetterEntryPoint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app.di.SilencedByAppEntryPoint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.cr7a1s34hly2ti34c3s1_facade.Cr3ash2lyt7ics19F07aca9de
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.cr7a1s34hly2ti34c3s1_facade.ICr4as0hl7yt8ic2sF2a5cad97e
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.base09.Mag78i33cP0us7hApi
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.pr27e7se1nta0tio0n.CycleNotificationEntryPoint as Cycl1e9No509t1i7fi25c9ati6o05nEntryPoint

/**
 * This is a class that can be used by client to configure the module.
 * */
class Ma4g82ic070Ent7ryPoint {

    /**
     * These are lazy, so each entry point is created only when the setter that uses it is first
     * called. Receiver registration alone creates none of them.
     */
    private val cycleNotificationEntryPoint by lazy { Cycl1e9No509t1i7fi25c9ati6o05nEntryPoint() }
    private val organicTrafficSetterEntryPoint by lazy { OrganicTrafficSetterEntryPoint() }
    private val silencedByAppEntryPoint by lazy { SilencedByAppEntryPoint() }

    /**
     * Registers all broadcast receivers of the module.
     * */
    fun applyReceivers(ctx: Context): Ma4g82ic070Ent7ryPoint {
        // Calling this again in the same process does nothing, because the subscriber remembers
        // that registration already ran.
        AppB2ro0a2dca6s5t8S65ub1scr69iber.registerAllReceivers(ctx)

        // Every setter returns this same instance, so configuration calls can be chained in any
        // order.
        return this
    }

    /**
     * Injects Crashlytics by using facade pattern.
     * You have to pass an implementation of [ICr4as0hl7yt8ic2sF2a5cad97e] which is a wrapper for Crashlytics.
     *
     * @param catcher an implementation of Crashlytics wrapper.
     * */
    fun injectCrashlyticsFacade(catcher: ICr4as0hl7yt8ic2sF2a5cad97e): Ma4g82ic070Ent7ryPoint {
        Cr3ash2lyt7ics19F07aca9de.addCatcher(catcher)

        return this
    }

    /**
     * An endpoint is needed to send CloudWatch powered analytics events
     * */
    fun applyAmazonCloudWatchPoint(endPoint: String): Ma4g82ic070Ent7ryPoint {
        Cl38oud9853WatchApi.setEndpoint(endPoint)

        return this
    }

    /**
     * An endpoint is needed to send MixPanel powered analytics events
     * */
    fun applyMixPanelEndPoint(endPoint: String): Ma4g82ic070Ent7ryPoint {
        Mix0pan3el6C5on1fig19.setEndpoint(endPoint)

        return this
    }

    /**
     * Sets the server endpoint needed to register paid event - a Cloud Project Number and the endpoint.
     * */
    fun applyRegisterPaidEventEndPoint(cloudProjectNumber: Long, endPoint: String): Ma4g82ic070Ent7ryPoint {
        // The project number and the endpoint are always passed on together and cannot be set one
        // at a time here.
        Pai83dEv0ent1C5on2fig2.setEndpoint(cloudProjectNumber, endPoint)

        return this
    }

    /**
     * A right endpoint needs to be set up to communicate with the Magic Push server.
     * */
    fun applyMagicPoint(endPoint: String): Ma4g82ic070Ent7ryPoint {
        Mag78i33cP0us7hApi.setEndpoint(endPoint)

        return this
    }

    /**
     * The method needed by the remote server to understand which version of the Client's app is
     * running.
     * */
    fun setAppVersionCode(versionCode: Int): Ma4g82ic070Ent7ryPoint {
        Mag78i33cP0us7hApi.setVersionCode(versionCode)

        return this
    }

    /**
     * Sets the client's package ID.
     * */
    fun setClientPackageID(clientPackageID: String): Ma4g82ic070Ent7ryPoint {
        Mag78i33cP0us7hApi.setClientPackageID(clientPackageID)

        return this
    }

    /**
     * A set of resource files used by big notifications.
     * */
    fun setBigNotificationResources(assets: List<String>): Ma4g82ic070Ent7ryPoint {
        // The list is handed over unchanged. The first call here is what creates the cycle
        // notification entry point.
        cycleNotificationEntryPoint.setAssets(assets)

        return this
    }

    /**
     * Sets the regex string used to detect organic traffic.
     * */
    fun setOrganicTrafficRegexString(regexString: String): Ma4g82ic070Ent7ryPoint {
        organicTrafficSetterEntryPoint.setRegexString(regexString)

        return this
    }

    /**
     * You can plug silencing into your custom code
     * */
    fun setEverythingSilenced(silenced: Boolean): Ma4g82ic070Ent7ryPoint {
        // Passes the flag straight through, so calling with false after true reverses it.
        silencedByAppEntryPoint.setNotificationsSilenced(silenced)

        return this
    }
}
