package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

/**
 * One operation of the maintenance plan; the title is a text key or plain text.
 */
data class MaintenancePlanEntityView(val title: String)
