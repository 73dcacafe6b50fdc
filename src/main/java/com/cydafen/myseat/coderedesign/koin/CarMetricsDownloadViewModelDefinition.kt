/*
 * Supplies Koin with a factory that builds CarMetricsDownloadViewModel from two registry lookups,
 * the trips report flow interactor and DateUtils, each found by class and cast.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.carmetrics.CarMetricsDownloadViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class CarMetricsDownloadViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, CarMetricsDownloadViewModel> {
  /**
   * Ignores the incoming ParameterList and takes both dependencies from the module's koinContext.
   * They are passed interactor first, then DateUtils, matching the constructor's positional order.
   */
  override fun invoke(it: ParameterList): CarMetricsDownloadViewModel =
      com.cydafen.myseat.coderedesign.presentation.carmetrics.CarMetricsDownloadViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsReportFlowInteractor::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsReportFlowInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.utils.DateUtils::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.utils.DateUtils)
}
