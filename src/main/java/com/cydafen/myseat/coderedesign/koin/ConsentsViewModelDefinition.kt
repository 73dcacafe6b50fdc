package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetConsentsFromWSInteractor
import com.cydafen.myseat.coderedesign.presentation.splash.ConsentsViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ConsentsViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, ConsentsViewModel> {

    /**
     * The consents interactor is looked up only when the ViewModel is requested. A missing binding
     * fails then, not when the module is declared.
     */
    override fun invoke(it: ParameterList): ConsentsViewModel =
        ConsentsViewModel(
            interactor = thisModule.koinContext.instanceRegistry.resolve<GetConsentsFromWSInteractor>(InstanceRequest("", GetConsentsFromWSInteractor::class, null, emptyParameterDefinition())),
        )

}
