/*
 * Supplies Koin with a GetNotificationsSettingsInteractor through a function of ParameterList,
 * resolving its account adapter and settings mapper from the registry of the module passed in.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.settings.GetNotificationsSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.interfaces.ISettingsMapper
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class GetNotificationsSettingsInteractorFactory(private val module: ModuleDefinition): Function1<ParameterList, GetNotificationsSettingsInteractor> {
   /**
    * Ignores the parameters and builds a new interactor on each call, resolving both dependencies
    * at that moment; an as cast throws ClassCastException if the registry returns another type.
    */
   override operator fun invoke(it: ParameterList): GetNotificationsSettingsInteractor = GetNotificationsSettingsInteractor(
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                    "", IAccountAdapter::class, null, emptyParameterDefinition())) as IAccountAdapter,
            module.koinContext.instanceRegistry.resolve(InstanceRequest(
                    "", ISettingsMapper::class, null, emptyParameterDefinition())) as ISettingsMapper)
}
