/*
 * Koin definition function that creates a NoFavDealerViewModel directly, resolving no dependencies
 * and holding no state.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.dealers.NoFavDealerViewModel
import org.koin.core.parameter.ParameterList

internal object NoFavDealerViewModelDefinition :
  (ParameterList) -> NoFavDealerViewModel {
  override fun invoke(it: ParameterList): NoFavDealerViewModel = NoFavDealerViewModel()
}
