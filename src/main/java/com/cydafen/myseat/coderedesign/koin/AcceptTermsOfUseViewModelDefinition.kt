/*
 * Builds an AcceptTermsOfUseViewModel for Koin by pulling each of its five constructor
 * dependencies out of the module's instance registry. Koin calls invoke whenever it needs the view
 * model. The ParameterList passed in is ignored, so callers supply no arguments. Each dependency
 * is looked up by its class with an empty parameter definition, then cast to that class.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.termsandconditions.AcceptTermsOfUseViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the ModuleDefinition so that invoke can reach its koinContext when it runs; nothing is
 * resolved at construction.
 */
internal class AcceptTermsOfUseViewModelDefinition(
    private val thisModule: ModuleDefinition
) : Function1<ParameterList, AcceptTermsOfUseViewModel> {
  /**
   * Resolves the terms, acceptance and consents interactors, then the terms and acceptance
   * mappers, in the constructor's parameter order. A registry entry of the wrong type fails at its
   * cast with ClassCastException.
   */
  override fun invoke(it: ParameterList): AcceptTermsOfUseViewModel =
      com.cydafen.myseat.coderedesign.presentation.termsandconditions.AcceptTermsOfUseViewModel(thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetTermsInteractor::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetTermsInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetAcceptanceInteractor::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.termsconditions.GetAcceptanceInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.domain.interactors.consents.GetConsentsInteractor,
      thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.TermsMapper::class, null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.TermsMapper, thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
      com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.AcceptanceMapper::class,
      null,
      emptyParameterDefinition())) as com.cydafen.myseat.coderedesign.presentation.termsandconditions.mapper.AcceptanceMapper)
}
