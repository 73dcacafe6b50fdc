/*
 * Builds GetHealthCheckInteractor instances around a GetHealthCheckRepository, resolving that
 * repository from thisModule's Koin context on every invocation.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.healthcheck.GetHealthCheckInteractor
import com.cydafen.myseat.coderedesign.domain.repository.healthcheck.GetHealthCheckRepository

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetHealthCheckInteractorFactory(private val thisModule: ModuleDefinition) : (ParameterList) -> GetHealthCheckInteractor {
   /**
    * Caller-supplied parameters are ignored. The repository lookup uses emptyParameterDefinition,
    * and its result is cast with as.
    */
   override fun invoke(it: ParameterList)  =  GetHealthCheckInteractor(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("", GetHealthCheckRepository::class, null, emptyParameterDefinition())) as GetHealthCheckRepository)
}
