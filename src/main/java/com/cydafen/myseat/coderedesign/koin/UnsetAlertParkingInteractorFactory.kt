/*
 * Koin factory that returns a new UnsetAlertParkingInteractor whenever it is invoked, without
 * touching the registry.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.parking.UnsetAlertParkingInteractor
import org.koin.core.parameter.ParameterList

/**
 * Builds UnsetAlertParkingInteractor with no arguments. The ParameterList is ignored.
 */
internal class UnsetAlertParkingInteractorFactory (): Function1<ParameterList,UnsetAlertParkingInteractor> {
    override fun invoke(it: ParameterList): UnsetAlertParkingInteractor {
        // Nothing is cached, so every invoke yields a distinct instance.
        return UnsetAlertParkingInteractor(
		)
	}

}
