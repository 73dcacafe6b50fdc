/*
 * Returns a SetAlertParkingInteractor made through its no-argument constructor, with no module
 * reference and no registry lookup.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.SetAlertParkingInteractor
import org.koin.core.parameter.ParameterList

internal class SetAlertParkingInteractorFactory (): Function1<ParameterList,SetAlertParkingInteractor> {
    override fun invoke(it: ParameterList): SetAlertParkingInteractor {
        return SetAlertParkingInteractor(
		)
	}

}
