/*
 * Koin definition function that builds the OffersViewModel from three things looked up in the Koin
 * instance registry: the favorite-dealer DB interactor, the offers interactor and OffersMapper.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOffersInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.OffersMapper
import com.cydafen.myseat.coderedesign.presentation.offers.OffersViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Only thisModule is kept, and it is read on each invoke.
 */
internal class OffersViewModelDefinition(private val thisModule: ModuleDefinition) :
  (ParameterList) -> OffersViewModel {
  /**
   * GetFavoriteDealerDBInteractor is also resolved by the dealer-detail and sync definitions, so
   * all three get whatever that type's registration yields. Lookups run in argument order.
   */
  override fun invoke(it: ParameterList): OffersViewModel = OffersViewModel(
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetFavoriteDealerDBInteractor::class, null,
              emptyParameterDefinition())) as GetFavoriteDealerDBInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetOffersInteractor::class, null,
              emptyParameterDefinition())) as GetOffersInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", OffersMapper::class, null,
              emptyParameterDefinition())) as OffersMapper)
}
