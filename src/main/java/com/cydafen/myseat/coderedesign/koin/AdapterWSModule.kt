/*
 * Registers the app's web-service adapters and Retrofit service interfaces as Koin singletons,
 * each built the first time it is requested. BaseServiceGenerator is itself a singleton, and the
 * last four definitions fetch it with get() to build their Retrofit interfaces, so each service
 * proxy is created once and shared. Several adapters are bound to an interface type, and consumers
 * must ask for that type rather than the class.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.data.api.CarMetricsService
import com.cydafen.myseat.coderedesign.data.api.CostMonitorService
import com.cydafen.myseat.coderedesign.data.api.TextService
import com.cydafen.myseat.coderedesign.data.api.TrackingConsentsService
import com.cydafen.myseat.coderedesign.data.util.BaseServiceGenerator
import com.cydafen.myseat.coderedesign.data.util.RetrofitService
import com.cydafen.myseat.coderedesign.presentation.dataprotection.AdditionalConsentAdapter
import com.cydafen.myseat.oldcode.controller.IParkingManager
import com.cydafen.myseat.oldcode.controller.ParkingManager
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.ConfigurationAdapter
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.adapter.DataPlugUpdateAdapter
import com.cydafen.myseat.services.endpoints.adapter.DealersAdapter
import com.cydafen.myseat.services.endpoints.adapter.HealthCheckAdapter
import com.cydafen.myseat.services.endpoints.adapter.OffersAdapter
import com.cydafen.myseat.services.endpoints.adapter.SendPduAdapter
import com.cydafen.myseat.services.endpoints.adapter.VehicleAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IHealthCheckAdapter

import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module.module

val adapterWSInteractor = module {

    single { RetrofitService.retrofit }

    single { BaseServiceGenerator() }

    single { ConfigurationAdapter() }

    // Registered under IAccountAdapter only, so injecting AccountAdapter by its class type will
    // not resolve.
    single<IAccountAdapter> { AccountAdapter() }

    single { VehicleAdapter() }

    single { SendPduAdapter() }

    single { ConnectedCarAdapter() }

    single { DealersAdapter() }

    single { DataPlugUpdateAdapter() }

    single<IParkingManager> { ParkingManager() }

    // The first resolution must pass one parameter through parametersOf. Because this is a single,
    // the instance built from that first value is kept, and parameters passed on later calls are
    // not used.
    single { params -> AdditionalConsentAdapter(androidApplication(),params[0]) }

    single { OffersAdapter() }

    single<IHealthCheckAdapter> {
        // get() resolves the constructor argument by its declared type from the loaded modules.
        HealthCheckAdapter(get())
    }

    single {
        // The explicit type tells get() which definition to resolve. Each block is keyed by the
        // service interface that createService returns, so the four definitions do not clash.
        val baseServiceGenerator: BaseServiceGenerator = get()
        baseServiceGenerator.createService(CarMetricsService::class.java)
    }

    single {
        val baseServiceGenerator: BaseServiceGenerator = get()
        baseServiceGenerator.createService(CostMonitorService::class.java)
    }

    single {
        val baseServiceGenerator: BaseServiceGenerator = get()
        baseServiceGenerator.createService(TrackingConsentsService::class.java)
    }

    single {
        val baseServiceGenerator: BaseServiceGenerator = get()
        baseServiceGenerator.createService(TextService::class.java)
    }

}
