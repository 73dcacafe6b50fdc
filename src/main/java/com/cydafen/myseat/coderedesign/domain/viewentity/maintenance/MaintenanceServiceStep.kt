package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

/**
 * Enumerado con los pasos de cada uno de los elementos de la prioridad de mantenimientos
 */
enum class MaintenanceServiceStep {
    /**
     * Declaration order gives FIRST, SECOND, THIRD ordinals 0 to 2 and sets compareTo.
     */
    FIRST,
    SECOND,
    THIRD
}
