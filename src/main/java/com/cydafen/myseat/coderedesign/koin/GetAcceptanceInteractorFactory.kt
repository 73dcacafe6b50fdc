/*
 * Supplies GetAcceptanceInteractor instances, each wrapping a GetAcceptanceRepository that is
 * resolved from the module's Koin registry when invoke runs.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetAcceptanceInteractor
import com.cydafen.myseat.coderedesign.domain.repository.termsconditions.GetAcceptanceRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetAcceptanceInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetAcceptanceInteractor {
   /**
    * The ParameterList is unused. The resolved object is cast with as, so a wrongly typed registry
    * entry throws ClassCastException.
    */
   override fun invoke(it: ParameterList)  =  GetAcceptanceInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetAcceptanceRepository::class, null, emptyParameterDefinition())) as GetAcceptanceRepository)
}
