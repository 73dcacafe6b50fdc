/*
 * Creates a GetAllOffersWSInteractor on each call from a GetOffersRepository resolved through the
 * module's Koin registry. This mirrors GetAllOffersDBInteractorFactory, which takes the same
 * repository type.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetAllOffersWSInteractor
import com.cydafen.myseat.coderedesign.domain.repository.offers.GetOffersRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetAllOffersWSInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetAllOffersWSInteractor {
   /**
    * Caller parameters are dropped, and a mismatched registry entry fails at the as cast.
    */
   override fun invoke(it: ParameterList)  =  GetAllOffersWSInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetOffersRepository::class, null, emptyParameterDefinition())) as GetOffersRepository)
}
