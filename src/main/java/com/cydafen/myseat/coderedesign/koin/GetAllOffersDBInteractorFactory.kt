/*
 * Creates a GetAllOffersDBInteractor on each call, injecting a GetOffersRepository resolved from
 * the owning module's registry. GetAllOffersWSInteractorFactory resolves this same repository
 * type.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetAllOffersDBInteractor
import com.cydafen.myseat.coderedesign.domain.repository.offers.GetOffersRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetAllOffersDBInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetAllOffersDBInteractor {
   /**
    * Any ParameterList from the caller is ignored, and the lookup uses emptyParameterDefinition.
    */
   override fun invoke(it: ParameterList)  =  GetAllOffersDBInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetOffersRepository::class, null, emptyParameterDefinition())) as GetOffersRepository)
}
