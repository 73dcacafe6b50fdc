/*
 * Builds a GetMaintenancePlansDBInteractor for Koin; it takes no dependencies, so a stateless
 * object is enough.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenancePlansDBInteractor
import org.koin.core.parameter.ParameterList

@Suppress("RemoveExplicitTypeArguments")
internal object GetMaintenancePlansDBInteractorDefinition :
    Function1<ParameterList, GetMaintenancePlansDBInteractor> {
    /**
     * Each call returns a new instance and ignores the parameters.
     */
    override fun invoke(it: ParameterList): GetMaintenancePlansDBInteractor = GetMaintenancePlansDBInteractor()
}
