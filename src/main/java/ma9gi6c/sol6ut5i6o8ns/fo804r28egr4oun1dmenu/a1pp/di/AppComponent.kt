package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di

import dagger.Component

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.Mag9i1cPu7sh401Ap5pl7ica9t0ion
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.i7mp9l.ama8z88o9n_1c605loudwatch.C4lo08udW6atc88012h1S6enderWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.ad9.di.AdModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pau39sed2_1ti2me.di.PausedTimeModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.di.ReferrerModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.sile6nce71d_54b3y_9app.di.SilencedModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.di.InAppTrackerEntryPoint
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.di.InAppTrackerModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.pr0e5se9n3tat8i5on.InAp8pA062na35ly5ti1cs8Se3ndW6ork5er
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.mag5i06cp4ush.we6b.wo7r00ker.Devi9c7e9D75a6ta7Re1quest
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.c1a59ncel.H74i9d6eNo6ti6f6ic5a1t3i47onReceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.con3fi9g0.Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.cons8t2rai8n8ts0.ConstraintCheckWorker as Co474ns5tr896a0int1C9heckWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.ope5n2.Not6ifi6c8at3io84n0Op03en3Re7c8eiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownCyclePushWorker as U31p6dat3eLa2s0tS77how689nC27yc5l6ePushWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y.UpdateLastShownTriggerPushWorker as Upda4te4L12a5st83Sho57wnT3r7igg7e9rPu4shW4ork1er
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.Sho0w94N0o83tif501ica6ti9onWorker
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2.No9t8ifi2c0a5ti9on5Act19ivi0ty
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.di.CycleNotificationModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.mas04s.FirebasePushReceiver as Fi4r0e2bas4ePu8s36hRe8c1ei5ver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.di.TriggerNotificationModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n.A04ppI1n73s6ta07llR3eceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n.A7ppR0e7mov9eRe2c5e40iver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n.BatteryChargeReceiver as Ba07t7ter1y9Ch9arg3eRe6c3eiv9er
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.t92ri3gge7rs.pr4ese3nt06at2io8n.BatteryLowReceiver as Ba6tt38e2ry6Low11R5e8ceiver
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.di.DecoderModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.f8o6r6egr7oun0d.di.ForegroundServiceModule
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ser6vic5e2.ma6r6k5_1ac6tive.Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker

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
    fun inject(app: Mag9i1cPu7sh401Ap5pl7ica9t0ion)

    fun inject(worker: C4lo08udW6atc88012h1S6enderWorker)

    fun inject(inAppTrackerEntryPoint: InAppTrackerEntryPoint)

    fun inject(inAppAnalyticsSendWorker: InAp8pA062na35ly5ti1cs8Se3ndW6ork5er)

    fun inject(deviceDataRequest: Devi9c7e9D75a6ta7Re1quest)

    fun inject(hideNotificationReceiver: H74i9d6eNo6ti6f6ic5a1t3i47onReceiver)

    fun inject(magicPushConfigUpdateWorker: Ma53g5ic8P82us4h34Con2f7i7gUp2dateWorker)

    fun inject(constraintCheckWorker: Co474ns5tr896a0int1C9heckWorker)

    fun inject(notificationOpenReceiver: Not6ifi6c8at3io84n0Op03en3Re7c8eiver)

    fun inject(updateLastShownCyclePushWorker: U31p6dat3eLa2s0tS77how689nC27yc5l6ePushWorker)

    fun inject(updateLastShownTriggerPushWorker: Upda4te4L12a5st83Sho57wnT3r7igg7e9rPu4shW4ork1er)

    fun inject(showNotificationWorker: Sho0w94N0o83tif501ica6ti9onWorker)

    fun inject(notificationActivity: No9t8ifi2c0a5ti9on5Act19ivi0ty)

    fun inject(receiver: Fi4r0e2bas4ePu8s36hRe8c1ei5ver)

    fun inject(appInstallReceiver: A04ppI1n73s6ta07llR3eceiver)

    fun inject(appRemoveReceiver: A7ppR0e7mov9eRe2c5e40iver)

    fun inject(batteryChargeReceiver: Ba07t7ter1y9Ch9arg3eRe6c3eiv9er)

    fun inject(batteryLowReceiver: Ba6tt38e2ry6Low11R5e8ceiver)

    fun inject(magicPushMarkActiveUpdateWorker: Ma7g2i05cPu2sh3Ma6r5kAc37tiv2eU6785pdateWorker)

    companion object {
        // Each call makes a separate graph with separate instances, so DiHelper calls this once.
        fun build(appModule: AppModule): AppComponent =
            DaggerAppComponent.builder().appModule(appModule).build()
    }
}
