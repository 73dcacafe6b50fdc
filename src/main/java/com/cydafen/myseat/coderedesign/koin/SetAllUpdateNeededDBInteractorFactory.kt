/*
 * Returns a SetAllUpdateNeededDBInteractor through its empty constructor, so no dependencies are
 * resolved and the ParameterList plays no part.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.SetAllUpdateNeededDBInteractor
import org.koin.core.parameter.ParameterList

internal class SetAllUpdateNeededDBInteractorFactory (): Function1<ParameterList,SetAllUpdateNeededDBInteractor> {
    override fun invoke(it: ParameterList): SetAllUpdateNeededDBInteractor {
        return SetAllUpdateNeededDBInteractor(
		)
	}

}
