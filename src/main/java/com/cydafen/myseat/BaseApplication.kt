/*
 * Sets up process-wide services when the application starts. onCreate runs a fixed sequence: it
 * loads the Koin dependency graph, starts App Center with analytics and crash reporting, registers
 * and starts the Adobe extensions, and then asks the Maps SDK for its latest renderer. Koin comes
 * first because the injected startDongleServiceInteractor is resolved from that graph. The class
 * is also the Maps SDK's initialization callback and receives the renderer that was actually
 * chosen.
 */
package com.cydafen.myseat

import android.app.Application
import android.util.Log
import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobileServices
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.UserProfile
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapsSdkInitializedCallback
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.koin.adapterWSInteractor
import com.cydafen.myseat.coderedesign.koin.appModule
import com.cydafen.myseat.coderedesign.koin.callAdapterModule
import com.cydafen.myseat.coderedesign.koin.contextModule
import com.cydafen.myseat.coderedesign.koin.coreManagerModule
import com.cydafen.myseat.coderedesign.koin.dataMapperModule
import com.cydafen.myseat.coderedesign.koin.dataModule
import com.cydafen.myseat.coderedesign.koin.interactorModule
import com.cydafen.myseat.coderedesign.koin.kpisModule
import com.cydafen.myseat.coderedesign.koin.mapperModule
import com.cydafen.myseat.coderedesign.koin.repositoryModule
import com.cydafen.myseat.coderedesign.koin.utilsModule
import com.cydafen.myseat.coderedesign.koin.viewMapperModule
import com.cydafen.myseat.coderedesign.koin.viewModelModule
import org.koin.android.ext.android.inject
import org.koin.android.ext.android.startKoin

open class BaseApplication : Application(), OnMapsSdkInitializedCallback {

    /**
     * Resolved lazily by Koin on first read, so it must not be accessed before startKoin has run
     * in onCreate.
     */
    val startDongleServiceInteractor: StartDongleServiceInteractor by inject()

    override fun onCreate() {
        super.onCreate()
        // The listed modules together make up the graph that every injected member, including
        // startDongleServiceInteractor, is resolved from, so this call must stay ahead of any
        // injection.
        startKoin(
            this,
            listOf(
                contextModule,
                coreManagerModule,
                viewMapperModule,
                appModule,
                dataMapperModule,
                dataModule,
                callAdapterModule,
                repositoryModule,
                interactorModule,
                viewModelModule,
                adapterWSInteractor,
                utilsModule,
                mapperModule,
                kpisModule)
        )
        // Registers the Analytics and Crashes services with App Center for this application
        // context.
        AppCenter.start(
            this,
            "<APP_CENTER_APP_SECRET>",
            Analytics::class.java,
            Crashes::class.java
        )
        addAdobeAnalytics()
        updateMapsSdk()
    }

    /**
     * Binds MobileCore to this application, sets debug logging, registers each extension and then
     * starts the core. The app ID is configured inside the start callback, so configuration
     * happens only after the core has started.
     */
    private fun addAdobeAnalytics() {
        MobileCore.setApplication(this)
        MobileCore.setLogLevel(LoggingMode.DEBUG)
        try {
            MobileServices.registerExtension()
            Target.registerExtension()
            com.adobe.marketing.mobile.Analytics.registerExtension()
            UserProfile.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            MobileCore.start(
                AdobeCallback<Any> {
                    MobileCore.configureWithAppID("<ADOBE_LAUNCH_APP_ID>")
                }
            )
        } catch (e: Exception) {
            // A failure in registration or start is logged under the Adobe tag only when it
            // carries a message, and startup then goes on to the Maps step regardless.
            e.message?.let {
                Log.d("Adobe", it)
            }
        }
    }

    private fun updateMapsSdk() {
        // Requests the LATEST renderer and passes this object as the callback, so the renderer the
        // SDK actually uses arrives in onMapsSdkInitialized.
        MapsInitializer.initialize(
            applicationContext, MapsInitializer.Renderer.LATEST,
            this
        )
    }

    override fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer) {
        //To check what version of render we are using [Legacy or Latest]
        Log.d("Renderer Map", "The ${renderer.name} version of the renderer is used.")
    }
}
