/*
 * Creates a GetTrackingConsentsInfoInteractor for Koin. It resolves the
 * GetTrackingConsentsInfoRepository, which is a separate type from the
 * GetTrackingConsentsRepository used by the neighbouring factory, from the registry of the
 * module's Koin context.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInfoInteractor
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsInfoRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetTrackingConsentsInfoInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetTrackingConsentsInfoInteractor> {
    override operator fun invoke(it: ParameterList): GetTrackingConsentsInfoInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // An empty parameter definition is sent, so the incoming ParameterList is ignored. A
        // registry value of another type ends in a ClassCastException.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetTrackingConsentsInfoRepository::class, null, parameterDefinition)) as GetTrackingConsentsInfoRepository
        return GetTrackingConsentsInfoInteractor(instance)
    }
}
