package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

/**
 * Datos relativos al servicio de mantenimiento
 */
data class MaintenanceService (
    val serviceState: MaintenanceServiceState,
    val serviceStep: MaintenanceServiceStep
)
