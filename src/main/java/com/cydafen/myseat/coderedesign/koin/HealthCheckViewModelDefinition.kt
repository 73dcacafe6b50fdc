/*
 * Produces a HealthCheckViewModel for Koin, wiring in the GetHealthCheckInteractor that the
 * module's instance registry resolves by class.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.healthcheck.HealthCheckViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class HealthCheckViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, HealthCheckViewModel> {
  /**
   * Reads no caller parameters. The lookup uses an empty parameter definition, and the result is
   * cast to the interactor type.
   */
  override fun invoke(it: ParameterList): HealthCheckViewModel =
      com.cydafen.myseat.coderedesign.presentation.healthcheck.HealthCheckViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.healthcheck.GetHealthCheckInteractor::class,
      null, emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.healthcheck.GetHealthCheckInteractor)
}
