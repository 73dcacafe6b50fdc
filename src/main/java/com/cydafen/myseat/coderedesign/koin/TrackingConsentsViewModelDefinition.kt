/*
 * Builds a TrackingConsentsViewModel for Koin from one caller-supplied value and three registry
 * lookups. It reads a TrackingConsentsScreenType from the ParameterList, so whoever requests this
 * view model must pass that screen type as the first parameter. The interactor and the two mappers
 * are resolved by class from the module's koinContext.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsViewModel
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class TrackingConsentsViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, TrackingConsentsViewModel> {
  override fun invoke(it: ParameterList): TrackingConsentsViewModel {
      // component1 takes the first parameter, which is assigned as TrackingConsentsScreenType. A
      // missing or wrongly typed first argument fails here, before any dependency is resolved.
      val screen_type : TrackingConsentsScreenType = it.component1()
      // The screen type leads the constructor arguments, followed by the interactor, the list
      // mapper and the edit-list mapper.
      return com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsViewModel(screen_type, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsListMapper::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsListMapper,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsEditListMapper::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.trackingconsents.mapper.TrackingConsentsEditListMapper)
  }
}
