/*
 * Declares a Koin module that makes six call adapter classes injectable, each built from one
 * dependency that Koin resolves from the rest of the graph.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.data.car.VehicleRegisterCallAdapter
import com.cydafen.myseat.coderedesign.data.carmetrics.TripsReportCallAdapter
import com.cydafen.myseat.coderedesign.data.customer.CustomerSettingsCallAdapter
import com.cydafen.myseat.coderedesign.data.healthcheck.CustomerCallAdapter
import com.cydafen.myseat.coderedesign.data.healthcheck.GetVehicleCallAdapter
import com.cydafen.myseat.coderedesign.data.offers.GetOffersCallAdapter
import org.koin.dsl.module.module

val callAdapterModule = module {
    // A factory builds a new adapter on each request, and get() finds the parameter by type, so
    // some loaded module must provide it.
    factory { VehicleRegisterCallAdapter(get()) }
    factory { CustomerSettingsCallAdapter(get()) }
    factory { GetOffersCallAdapter(get()) }
    factory { CustomerCallAdapter(get()) }
    factory { GetVehicleCallAdapter(get()) }
    factory { TripsReportCallAdapter(get()) }
}
