/*
 * Koin definition that builds a ForceUpdateViewModel with no dependencies and ignores its
 * ParameterList; as an object, it needs no module reference.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.presentation.forceupdate.ForceUpdateViewModel
import org.koin.core.parameter.ParameterList

internal object ForceUpdateViewModelDefinition : Function1<ParameterList, ForceUpdateViewModel> {

    override fun invoke(it: ParameterList): ForceUpdateViewModel = ForceUpdateViewModel()

}
