package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

/**
 * Datos de la alerta de mantenimiento predictivo
 */
data class PredictiveMaintenanceAlert (
        val type: PredictiveMaintenanceAlertType
)
