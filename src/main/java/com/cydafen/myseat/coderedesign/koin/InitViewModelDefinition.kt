/*
 * Koin definition function that builds the InitViewModel from two registry lookups: a
 * shared-preference boolean saver and a user-profile getter.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.SaveBooleanInSharedPrefInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.presentation.splash.InitViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the ModuleDefinition only to reach koinContext at invoke time.
 */
internal class InitViewModelDefinition(private val thisModule: ModuleDefinition) :
  (ParameterList) -> InitViewModel {
  /**
   * Resolution runs in argument order, with SaveBooleanInSharedPrefInteractor first. A failed
   * lookup or a failed cast stops construction before the view model exists.
   */
  override fun invoke(it: ParameterList): InitViewModel = InitViewModel(
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", SaveBooleanInSharedPrefInteractor::class, null,
              emptyParameterDefinition())) as SaveBooleanInSharedPrefInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetUserProfileInteractor::class, null,
              emptyParameterDefinition())) as GetUserProfileInteractor)
}
