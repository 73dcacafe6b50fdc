/*
 * Registers each presentation utility as a Koin factory, mostly keyed by its own class. Koin
 * supplies the Android context and any other dependency at each request.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.utils.AccountUtils
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import com.cydafen.myseat.coderedesign.presentation.utils.ImageUtils
import com.cydafen.myseat.coderedesign.presentation.utils.LocationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.MappingTableUtils
import com.cydafen.myseat.coderedesign.presentation.utils.MetricChartUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.coderedesign.presentation.utils.ShareUtils
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.coderedesign.presentation.utils.VehicleUtils
import com.cydafen.myseat.coderedesign.presentation.utils.interface_.ILocationUtils
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * The presentation utilities screens, view models and interactors take by type. They keep no
 * state of their own, so each request gets a new one.
 */
val utilsModule = module {
    factory { AccountUtils() }
    factory { DateUtils() }
    factory { ImageUtils() }
    // Bound to ILocationUtils only, so callers must ask for the interface, not for LocationUtils.
    factory<ILocationUtils> { LocationUtils(androidContext()) }
    factory { MappingTableUtils() }
    // androidContext() needs the context given when Koin was started.
    factory { MetricChartUtils(androidContext()) }
    // get() resolves the constructor's parameter type from the registry on every creation, so a
    // missing definition fails at that request.
    factory { PermissionUtils(get()) }
    factory { ShareUtils() }
    factory { TextFormatterUtils(get()) }
    factory { VehicleUtils() }
}
