/*
 * Creates a GetFirstDataPlugInfoInteractor through its no-argument constructor, so this factory
 * needs no module and does no registry lookup.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.GetFirstDataPlugInfoInteractor
import org.koin.core.parameter.ParameterList

internal class GetFirstDataPlugInfoInteractorFactory (): Function1<ParameterList,GetFirstDataPlugInfoInteractor> {
    override fun invoke(it: ParameterList): GetFirstDataPlugInfoInteractor {
        return GetFirstDataPlugInfoInteractor(
		)
	}

}
