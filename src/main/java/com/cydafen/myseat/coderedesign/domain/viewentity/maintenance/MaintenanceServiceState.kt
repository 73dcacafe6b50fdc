package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

/**
 * Enumerado con los estados del servicio de mantenimiento
 */
enum class MaintenanceServiceState {
    /**
     * Entry names match PredictiveMaintenanceAlertType one for one, in the same order.
     */
    SERVICE_KM,
    SERVICE_TIME,
    OIL_KM,
    OIL_TIME
}
