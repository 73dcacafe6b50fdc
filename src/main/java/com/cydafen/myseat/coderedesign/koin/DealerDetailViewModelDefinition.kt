/*
 * Koin definition function that builds a DealerDetailViewModel by looking up its five interactors
 * in the module's Koin instance registry. The class keeps the ModuleDefinition it was created with
 * so that each call can reach koinContext. Every call issues fresh resolve requests; no result is
 * cached here.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.IsFavDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailViewModel
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * thisModule is the only state, and invoke reads its koinContext.instanceRegistry on each call, so
 * lookups see what the registry holds at call time, not at construction.
 */
internal class DealerDetailViewModelDefinition(private val thisModule: ModuleDefinition) :
  (ParameterList) -> DealerDetailViewModel {
  /**
   * Arguments are resolved left to right in constructor order, and each result is cast with as. A
   * registry entry of a different type throws ClassCastException, and one failed lookup aborts the
   * whole construction.
   */
  override fun invoke(it: ParameterList): DealerDetailViewModel = DealerDetailViewModel(
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetFavoriteDealerDBInteractor::class, null,
              emptyParameterDefinition())) as GetFavoriteDealerDBInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", GetCustomerInteractor::class, null,
              emptyParameterDefinition())) as GetCustomerInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", SaveFavoriteDealerDBInteractor::class, null,
              emptyParameterDefinition())) as SaveFavoriteDealerDBInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", UpdateCustomerWSInteractor::class, null,
              emptyParameterDefinition())) as UpdateCustomerWSInteractor,
      thisModule.koinContext.instanceRegistry.resolve(
          InstanceRequest("", IsFavDealerDBInteractor::class, null,
              emptyParameterDefinition())) as IsFavDealerDBInteractor)
}
