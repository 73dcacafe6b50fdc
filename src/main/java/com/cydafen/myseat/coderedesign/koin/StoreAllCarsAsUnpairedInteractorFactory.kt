/*
 * Supplies Koin with a StoreAllCarsAsUnpairedInteractor through a stateless singleton function
 * object.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreAllCarsAsUnpairedInteractor
import org.koin.core.parameter.ParameterList

object StoreAllCarsAsUnpairedInteractorFactory: Function1<ParameterList, StoreAllCarsAsUnpairedInteractor> {
   /**
    * Ignores the parameters and returns a new interactor on each call.
    */
   override operator fun invoke(it: ParameterList): StoreAllCarsAsUnpairedInteractor = StoreAllCarsAsUnpairedInteractor()
}
