/*
 * Builds a StoreMaintenancePlansDBInteractor for Koin; it has no dependencies, so a single object
 * holds the definition.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.StoreMaintenancePlansDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object StoreMaintenancePlansDBInteractorDefinition :
    Function1<ParameterList, StoreMaintenancePlansDBInteractor> {
    /**
     * The parameters are ignored, and each invocation constructs a new interactor.
     */
    override fun invoke(it: ParameterList): StoreMaintenancePlansDBInteractor = StoreMaintenancePlansDBInteractor()
}
