/*
 * Supplies Koin with a CallAssistanceViewModel. Its only dependency, a RoadAssistanceInteractor,
 * is looked up by class in the module's instance registry on every invocation.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.help.RoadAssistanceInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel.CallAssistanceViewModel

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

class CallAssistanceViewModelProvider(private val module: ModuleDefinition) :
    Function1<ParameterList, CallAssistanceViewModel> {
    /**
     * The caller's ParameterList is ignored. If the registry has no usable entry for that class,
     * the cast throws.
     */
    override fun invoke(it: ParameterList): CallAssistanceViewModel = CallAssistanceViewModel(
        module.koinContext.instanceRegistry
            .resolve(
                InstanceRequest(
                    "",
                    RoadAssistanceInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as RoadAssistanceInteractor
    )
}
