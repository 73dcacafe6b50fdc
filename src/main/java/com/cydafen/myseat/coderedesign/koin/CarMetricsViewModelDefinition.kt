/*
 * Builds CarMetricsViewModel for Koin from eight collaborators taken out of the instance registry
 * of the module's context: three metrics and signal interactors, three statistics view mappers, a
 * chart data mapper and DataPlugManager. The definition keeps only the module reference and reads
 * koinContext on each call, so it reflects whatever the registry holds at that moment. The
 * incoming ParameterList is not used, so callers cannot override any dependency through it.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetSignalsFromDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetStatisticsInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripsListInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.BottomInfoListStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ChartTripInfoListStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.TopInfoStatisticsViewMapper
import com.cydafen.myseat.coderedesign.presentation.carmetrics.CarMetricsViewModel
import com.cydafen.myseat.coderedesign.presentation.mapper.MetricChartDataMapper

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Wrapping the module definition in a Function1 lets this object stand in for a factory lambda.
 * The module passed in must be the one whose context registers all eight types.
 */
internal class CarMetricsViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, CarMetricsViewModel> {


    /**
     * Every call yields a new view model. The eight lookups run in argument order, from
     * GetStatisticsInfoDataInteractor through DataPlugManager, and any failing lookup or cast
     * aborts the call before construction.
     */
    override fun invoke(it: ParameterList): CarMetricsViewModel {
        // The as casts give each argument its exact static type, so a mismatch with the
        // constructor's parameter order shows up at compile time. A registry entry of the wrong
        // class throws ClassCastException only when invoke runs.
        return CarMetricsViewModel(
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetStatisticsInfoDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetStatisticsInfoDataInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetTripsListInfoDataInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetTripsListInfoDataInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetSignalsFromDbInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetSignalsFromDbInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    BottomInfoListStatisticsViewMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as BottomInfoListStatisticsViewMapper),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    TopInfoStatisticsViewMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as TopInfoStatisticsViewMapper),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ChartTripInfoListStatisticsViewMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ChartTripInfoListStatisticsViewMapper),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    MetricChartDataMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as MetricChartDataMapper),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    DataPlugManager::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as DataPlugManager)
        )
    }
}
