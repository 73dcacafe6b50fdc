/*
 * Assembles a GetOffersInteractor from two other interactors. GetAllOffersWSInteractor is resolved
 * first and GetAllOffersDBInteractor second, both from the owning module's registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetAllOffersDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetAllOffersWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOffersInteractor

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The two requested types are the ones built by GetAllOffersWSInteractorFactory and
 * GetAllOffersDBInteractorFactory. Each of those in turn resolves a GetOffersRepository.
 */
internal class GetOffersInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetOffersInteractor {
   /**
    * Argument order must match GetOffersInteractor's constructor. The ParameterList is never read.
    */
   override fun invoke(it: ParameterList)  =  GetOffersInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAllOffersWSInteractor::class, null, emptyParameterDefinition())) as GetAllOffersWSInteractor,
        thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAllOffersDBInteractor::class, null, emptyParameterDefinition())) as GetAllOffersDBInteractor
        )
}
