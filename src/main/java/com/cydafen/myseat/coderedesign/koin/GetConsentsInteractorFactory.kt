/*
 * Produces a GetConsentsInteractor backed by a GetConsentsRepository, which is looked up in the
 * owning module's instance registry each time invoke is called.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor
import com.cydafen.myseat.coderedesign.domain.repository.consents.GetConsentsRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetConsentsInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetConsentsInteractor {
   /**
    * The ParameterList is not used. The as cast throws ClassCastException if the resolved instance
    * is not a GetConsentsRepository.
    */
   override fun invoke(it: ParameterList)  =  GetConsentsInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetConsentsRepository::class, null, emptyParameterDefinition())) as GetConsentsRepository)
}
