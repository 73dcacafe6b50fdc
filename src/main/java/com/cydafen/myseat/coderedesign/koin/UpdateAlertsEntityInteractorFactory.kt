/*
 * Koin factory lambda creating a new UpdateAlertsEntityInteractor per call, with no dependencies
 * and an unused ParameterList.
 */
package com.cydafen.myseat.coderedesign.koin

import com.cydafen.myseat.coderedesign.domain.interactors.alerts.UpdateAlertsEntityInteractor
import org.koin.core.parameter.ParameterList

internal val UpdateAlertsEntityInteractorFactory: (ParameterList) -> UpdateAlertsEntityInteractor =
		{
			UpdateAlertsEntityInteractor()
		}
