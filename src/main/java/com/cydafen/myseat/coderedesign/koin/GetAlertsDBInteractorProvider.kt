/*
 * Gives Koin a factory function that creates a fresh, dependency-free GetAlertsDBInteractor each
 * time it is invoked.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import org.koin.core.parameter.ParameterList

object GetAlertsDBInteractorProvider: ((ParameterList) -> GetAlertsDBInteractor) {
    override fun invoke(p: ParameterList) = GetAlertsDBInteractor()
}
