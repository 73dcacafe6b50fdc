/*
 * Provides GetTermsInteractor instances, each built from a GetTermsRepository resolved out of
 * thisModule's Koin registry when invoke is called.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetTermsInteractor
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetTermsRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetTermsInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetTermsInteractor {
   /**
    * Parameters from the caller are ignored. A registry entry of the wrong type fails at the as
    * cast.
    */
   override fun invoke(it: ParameterList)  =  GetTermsInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetTermsRepository::class, null, emptyParameterDefinition())) as GetTermsRepository)
}
