/*
 * Application class that sets up Firebase from settings.properties, then lets the push SDK base
 * class start. It also lists the React Native packages whose modules JS can call.
 * initMagicEntryPoint configures the SDK entry point with receivers, a Crashlytics facade,
 * endpoints, version code, package id and notification options. Each option is read through
 * Settings.
 */
package com.elriro

import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.elriro.antivirus.AntivirusPackage
import com.elriro.apkfinder.ApkFinderPackage
import com.elriro.appcleaner.AppCleanerPackage
import com.elriro.attributionChainWrapper.AttributionChainWrapperPackage
import com.elriro.audios.AudioFetcherPackage
import com.elriro.cleaner.CleanerPackage
import com.elriro.debugpropreader.DebugPropReaderPackage
import com.elriro.decoder.DecodeFbInstallReferrerPackage
import com.elriro.downloads.DownloadsUtilPackage
import com.elriro.downloadsmanager.DownloadsManagerPackage
import com.elriro.filesearch.FileSearchPackage
import com.elriro.fileutil.FileUtilPackage
import com.elriro.fullscreen.FullScreenPackage
import com.elriro.idfa.IDFAPackage
import com.elriro.images.ImageFetcherPackage
import com.elriro.pmbridge.PackageManagerBridgePackage
import com.elriro.spamprotection.PhoneSmsPermissionPackage
import com.elriro.speedtest.SpeedTestPackage
import com.elriro.videos.VideoFetcherPackage
import com.elriro.log.CrashlyticsLogify
import magic.solutions.foregroundmenu.MagicEntryPoint
import magic.solutions.foregroundmenu.app.MagicPushApplication

class MainApplication : MagicPushApplication(), ReactApplication {

    /**
     * Created once with the application and returned by getReactNativeHost.
     */
    private val reactNativeHost = object : ReactNativeHost(this) {
        // Developer support is off, so no dev tools or dev server are used.
        override fun getUseDeveloperSupport() = false

        // Each package adds the native modules its createNativeModules returns; dropping one here
        // leaves those modules unregistered for JS.
        override fun getPackages(): List<ReactPackage> = listOf(
            AntivirusPackage(),
            ApkFinderPackage(),
            AppCleanerPackage(),
            AttributionChainWrapperPackage(),
            AudioFetcherPackage(),
            CleanerPackage(),
            DebugPropReaderPackage(),
            DecodeFbInstallReferrerPackage(),
            DownloadsUtilPackage(),
            DownloadsManagerPackage(),
            FileSearchPackage(),
            FileUtilPackage(),
            FullScreenPackage(),
            IDFAPackage(),
            ImageFetcherPackage(),
            PackageManagerBridgePackage(),
            PhoneSmsPermissionPackage(),
            SpeedTestPackage(),
            VideoFetcherPackage(),
        )
    }

    override fun getReactNativeHost(): ReactNativeHost = reactNativeHost

    override fun onCreate() {
        // The SDK's start uses Firebase, so it is set up first, from settings, once per process.
        if (FirebaseApp.getApps(this).isEmpty()) {
            // Settings.get throws IllegalStateException for a missing key, so all four Firebase
            // keys must be present in settings.properties.
            FirebaseApp.initializeApp(
                this,
                FirebaseOptions.Builder()
                    .setApplicationId(Settings.get(this, "firebase_app_id"))
                    .setApiKey(Settings.get(this, "firebase_api_key"))
                    .setProjectId(Settings.get(this, "firebase_project_id"))
                    .setGcmSenderId(Settings.get(this, "firebase_sender_id"))
                    .build()
            )
        }
        super.onCreate()
    }

    /**
     * Each Settings.get reopens and parses settings.properties. toLong throws on non-numeric text.
     * toBoolean gives true only for "true" in any letter case and false for any other text. The
     * assets list is split on commas without trimming, so "a, b" gives "a" and " b".
     * longVersionCode.toInt() keeps only the low 32 bits.
     */
    override fun initMagicEntryPoint() {
        MagicEntryPoint()
            .applyReceivers(this)
            .injectCrashlyticsFacade(CrashlyticsLogify())
            .applyMagicPoint(Settings.get(this, "magic_endpoint"))
            .applyAmazonCloudWatchPoint(Settings.get(this, "cloudwatch_endpoint"))
            .applyMixPanelEndPoint(Settings.get(this, "mixpanel_endpoint"))
            .applyRegisterPaidEventEndPoint(
                Settings.get(this, "paid_event_cloud_project_number").toLong(),
                Settings.get(this, "paid_event_endpoint")
            )
            .setAppVersionCode(packageManager.getPackageInfo(packageName, 0).longVersionCode.toInt())
            .setClientPackageID(packageName)
            .setBigNotificationResources(Settings.get(this, "big_notification_assets").split(","))
            .setOrganicTrafficRegexString(Settings.get(this, "organic_traffic_regex"))
            .setEverythingSilenced(Settings.get(this, "notifications_silenced").toBoolean())
    }
}
