/*
 * Supplies Koin definitions for two ViewModels that share the simple name ConsentsViewModel: one
 * from the splash package, and one from the consents package, imported as ConsentsListViewModel.
 * Each definition is a Function1 that ignores its ParameterList. Each builds its ViewModel from
 * dependencies looked up by class in the owning module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetConsentsFromWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsListViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ConsentsViewMapper
import com.cydafen.myseat.coderedesign.presentation.splash.ConsentsViewModel
import com.cydafen.myseat.coderedesign.presentation.consents.ConsentsViewModel as ConsentsListViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Builds the splash-package ConsentsViewModel, whose only dependency is
 * GetConsentsFromWSInteractor.
 */
internal class ConsentsViewModelDefinition (
    private val thisModule: ModuleDefinition
): Function1<ParameterList, ConsentsViewModel> {

    /**
     * The trailing comma after the single named argument does not add a second parameter. Adding a
     * dependency means adding another resolve line here.
     */
    override fun invoke(it: ParameterList): ConsentsViewModel =
        ConsentsViewModel(
            getConsentsFromWSInteractor = thisModule.koinContext.instanceRegistry.resolve<GetConsentsFromWSInteractor>(InstanceRequest("", GetConsentsFromWSInteractor::class, null, emptyParameterDefinition())),
        )

}

/**
 * Koin definition for the consents screen's ConsentsViewModel (presentation.consents). It takes
 * GetConsentsInteractor, ConsentsListViewMapper and ConsentsViewMapper, each resolved by type from
 * this module's context.
 */
internal class ConsentsListViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, ConsentsListViewModel> {


    /**
     * Arguments are positional, so the three lookups must stay in the constructor's parameter
     * order. Each result is cast to the type of the parameter it fills, and a lookup that fails
     * ends the call before any ViewModel exists.
     */
    override fun invoke(it: ParameterList): ConsentsListViewModel {
        return ConsentsListViewModel(
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    GetConsentsInteractor::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as GetConsentsInteractor),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ConsentsListViewMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ConsentsListViewMapper),
            (this.thisModule.koinContext.instanceRegistry.resolve(
                InstanceRequest(
                    "",
                    ConsentsViewMapper::class,
                    null,
                    emptyParameterDefinition()
                )
            ) as ConsentsViewMapper)
        )
    }
}
