/*
 * Registers the presentation-layer mappers with Koin so that other classes can inject them. Each
 * definition is a factory, so every injection builds a fresh mapper and no instance is shared
 * between callers.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.mapper.AnnualCategoriesMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.CostMonitorAnnualExpandableMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.CostMonitorChartElementMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.CostMonitorMonthlyExpandableMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.ExpenseMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.LatLngTripPositionMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.MetricChartDataMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.MonthCategoriesMapper
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsInfoMapper

import org.koin.dsl.module.module

val viewMapperModule = module {

    factory { LatLngTripPositionMapper() }
    factory { MetricChartDataMapper() }
    factory { CostMonitorChartElementMapper() }
    // get() resolves the constructor argument from the loaded Koin modules each time this mapper
    // is built. If no definition of that type is loaded, creating the mapper fails at injection
    // time. The same holds for the annual mapper below.
    factory { CostMonitorMonthlyExpandableMapper(get()) }
    factory { CostMonitorAnnualExpandableMapper(get()) }
    factory { MonthCategoriesMapper() }
    factory { AnnualCategoriesMapper() }
    factory { ExpenseMapper() }
    factory { TrackingConsentsInfoMapper() }
}
