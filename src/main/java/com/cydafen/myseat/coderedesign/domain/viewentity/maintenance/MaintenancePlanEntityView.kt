package com.cydafen.myseat.coderedesign.domain.viewentity.maintenance

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

/**
 * One operation of the maintenance plan; the title is a text key or plain text.
 */
data class MaintenancePlanEntityView(val title: String) : BaseItem()
