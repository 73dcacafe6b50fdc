/*
 * Turns the state of a maintenance service into a predictive maintenance alert whose type has the
 * same name as the state.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenanceService
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.MaintenanceServiceState
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.PredictiveMaintenanceAlert
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.PredictiveMaintenanceAlertType

class PredictiveMaintenanceMapper : GeneralMapperOneWay<MaintenanceService, PredictiveMaintenanceAlert>
{
    /**
     * The when is the return value and has no else branch, so it must name every
     * MaintenanceServiceState constant. A new constant needs a branch here before the code
     * compiles. For example, a service in state OIL_TIME gives an alert of type OIL_TIME.
     */
    override fun mapTo( value: MaintenanceService ) =
        when( value.serviceState )
        {
            MaintenanceServiceState.SERVICE_KM -> PredictiveMaintenanceAlert(
                PredictiveMaintenanceAlertType.SERVICE_KM
            )

            MaintenanceServiceState.SERVICE_TIME -> PredictiveMaintenanceAlert(
                PredictiveMaintenanceAlertType.SERVICE_TIME
            )

            MaintenanceServiceState.OIL_KM -> PredictiveMaintenanceAlert(
                PredictiveMaintenanceAlertType.OIL_KM
            )

            MaintenanceServiceState.OIL_TIME -> PredictiveMaintenanceAlert(
                PredictiveMaintenanceAlertType.OIL_TIME
            )
        }
}
