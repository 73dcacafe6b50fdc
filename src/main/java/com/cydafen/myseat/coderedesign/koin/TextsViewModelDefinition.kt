/*
 * Creates the TextsViewModel for Koin, resolving its single GetCMSTextsInteractor dependency by
 * class from the module's instance registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.splash.TextsViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class TextsViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, TextsViewModel> {
  /**
   * Reads nothing from the ParameterList. The resolved object is cast to GetCMSTextsInteractor,
   * which throws ClassCastException on a mismatch.
   */
  override fun invoke(it: ParameterList): TextsViewModel =
      com.cydafen.myseat.coderedesign.presentation.splash.TextsViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.text.GetCMSTextsInteractor::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.text.GetCMSTextsInteractor)
}
