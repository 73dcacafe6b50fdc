/*
 * Builds a GetAnnualExpensesInteractor for Koin. It looks up a GetAnnualExpensesRepository through
 * the module's koinContext and wraps it in a new interactor each time invoke runs.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetAnnualExpensesInteractor
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.GetAnnualExpensesRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetAnnualExpensesInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetAnnualExpensesInteractor> {
    override operator fun invoke(it: ParameterList): GetAnnualExpensesInteractor {
        val overrideModule: ModuleDefinition = module
        // The repository is requested with an empty parameter definition. Values in this call's
        // own ParameterList therefore never reach it.
        val parameterDefinition = emptyParameterDefinition()
        // A wrong registry type ends in a ClassCastException, and lookup errors pass straight
        // through to the caller.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAnnualExpensesRepository::class, null, parameterDefinition)) as GetAnnualExpensesRepository
        return GetAnnualExpensesInteractor(instance)
    }
}
