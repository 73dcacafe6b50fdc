/*
 * Supplies Koin with a DeleteExpenseInteractor on request. invoke resolves a
 * DeleteExpenseRepository from the registry of the module's Koin context and hands it to the
 * interactor's constructor. The ParameterList that Koin passes in is never read.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.DeleteExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.DeleteExpenseRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class DeleteExpenseInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, DeleteExpenseInteractor> {
    override operator fun invoke(it: ParameterList): DeleteExpenseInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // The cast throws if the registry returns a different type. Nothing here catches that or a
        // failed lookup, so either error reaches whoever asked Koin for the interactor.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", DeleteExpenseRepository::class, null, parameterDefinition)) as DeleteExpenseRepository
        return DeleteExpenseInteractor(instance)
    }
}
