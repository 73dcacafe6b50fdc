/*
 * Builds a GetTrackingConsentsInteractor for Koin whenever invoke is called. It looks up a
 * GetTrackingConsentsRepository through the module's koinContext and hands that instance to the
 * interactor's constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.trackingconsents.GetTrackingConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.repository.trackingconsents.GetTrackingConsentsRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetTrackingConsentsInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetTrackingConsentsInteractor> {
    override operator fun invoke(it: ParameterList): GetTrackingConsentsInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // The lookup ignores this call's ParameterList by using an empty definition. A mismatched
        // type fails at the cast, and lookup errors reach the caller.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetTrackingConsentsRepository::class, null, parameterDefinition)) as GetTrackingConsentsRepository
        return GetTrackingConsentsInteractor(instance)
    }
}
