/*
 * Registers mapper classes in a Koin module so they can be injected elsewhere. Every entry is a
 * factory, so each injection point gets its own new instance and no mapper state is shared between
 * callers. Most mappers are built with no arguments. Three have a constructor argument that Koin
 * looks up by type with get(), and one needs the Android context through androidContext().
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorAnnualExpenseMapper
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorDeleteExpenseMapper
import com.cydafen.myseat.coderedesign.data.mapper.CostMonitorMonthlyExpenseMapper
import com.cydafen.myseat.coderedesign.data.mapper.CustomerDetailMapper
import com.cydafen.myseat.coderedesign.data.mapper.CustomerSettingsResponseMapper
import com.cydafen.myseat.coderedesign.data.mapper.GetOffersRequestMapper
import com.cydafen.myseat.coderedesign.data.mapper.GetOffersResponseMapper
import com.cydafen.myseat.coderedesign.data.mapper.HealthCheckMapper
import com.cydafen.myseat.coderedesign.data.mapper.StringToSettingsRequestMapper
import com.cydafen.myseat.coderedesign.data.mapper.TextCMSMapper
import com.cydafen.myseat.coderedesign.data.mapper.TextsCMSMapper
import com.cydafen.myseat.coderedesign.data.mapper.TrackingConsentsInfoMapper
import com.cydafen.myseat.coderedesign.data.mapper.TripsReportRequestMapper
import com.cydafen.myseat.coderedesign.data.mapper.TripsReportResponseMapper
import com.cydafen.myseat.coderedesign.data.mapper.VehicleRegisterResponseMapper
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.VehicleRequestCarRegisterMapper
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.AcceptanceMapper
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.TermsMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsEditListMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsEditMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsListMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsMapper

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * The definitions below can be resolved only after this module is passed to Koin at startup.
 */
val dataMapperModule = module {
    factory { UserVehiclesEntityMapper() }
    factory { VehicleRequestCarRegisterMapper() }
    factory { VehicleRegisterResponseMapper() }
    factory { StringToSettingsRequestMapper() }
    factory { CustomerSettingsResponseMapper() }
    factory { TermsMapper() }
    factory { AcceptanceMapper() }
    factory { GetOffersRequestMapper() }
    factory { GetOffersResponseMapper() }
    factory { CustomerDetailMapper() }
    factory { HealthCheckMapper() }
    factory { TripsReportRequestMapper() }
    // androidContext() fails when this factory runs if Koin was started without an Android
    // context.
    factory { TripsReportResponseMapper(androidContext()) }
    factory { CostMonitorMonthlyExpenseMapper() }
    factory { CostMonitorAnnualExpenseMapper() }
    factory { CostMonitorDeleteExpenseMapper() }
    factory { TrackingConsentsMapper() }
    // get() looks up the constructor argument by its type each time this factory runs, so a
    // definition for that type must be loaded in some module, or resolution fails.
    factory { TrackingConsentsListMapper(get()) }
    factory { TrackingConsentsInfoMapper() }
    // Resolved the same way as the list mapper above: a definition for the argument's type must be
    // loaded when this is first injected.
    factory { TrackingConsentsEditListMapper(get()) }
    factory { TrackingConsentsEditMapper() }
    factory { TextCMSMapper() }
    // The same by-type lookup applies here.
    factory { TextsCMSMapper(get()) }
}
