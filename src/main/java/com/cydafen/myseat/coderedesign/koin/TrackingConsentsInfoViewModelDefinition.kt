/*
 * Supplies Koin with TrackingConsentsInfoViewModel instances, each built from the tracking
 * consents info interactor and its info mapper. The definition keeps only the module. Both
 * dependencies are looked up by class through its koinContext each time invoke runs.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsInfoViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class TrackingConsentsInfoViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, TrackingConsentsInfoViewModel> {
  /**
   * Caller parameters are unused. The interactor goes first and the mapper second, and each is
   * cast to its declared type before the constructor call.
   */
  override fun invoke(it: ParameterList): TrackingConsentsInfoViewModel =
      com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsInfoViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInfoInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInfoInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsInfoMapper::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsInfoMapper)
}
