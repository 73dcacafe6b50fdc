/*
 * Produces a GetCMSTextsInteractor whenever Koin invokes this factory. It resolves the
 * GetCMSTextsRepository from the instance registry of the module's Koin context and passes it to
 * the constructor.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.text.GetCMSTextsInteractor
import com.cydafen.myseat.coderedesign.domain.repository.text.GetCMSTextsRepository
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetCMSTextsInteractorFactory(private val module: ModuleDefinition) :
        Function1<ParameterList, GetCMSTextsInteractor> {
    override operator fun invoke(it: ParameterList): GetCMSTextsInteractor {
        val overrideModule: ModuleDefinition = module
        val parameterDefinition = emptyParameterDefinition()
        // An empty parameter definition is used, so the incoming ParameterList has no effect. A
        // mismatched instance fails at the cast.
        val instance = overrideModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetCMSTextsRepository::class, null, parameterDefinition)) as GetCMSTextsRepository
        return GetCMSTextsInteractor(instance)
    }
}
