package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

/**
 * Enumerado con los tipos de las alertas de mantenimiento predictivo
 */
enum class PredictiveMaintenanceAlertType {
    /**
     * Same four names as MaintenanceServiceState, so valueOf across the two works only while they
     * match.
     */
    SERVICE_KM,
    SERVICE_TIME,
    OIL_KM,
    OIL_TIME
}
