package com.cydafen.myseat.coderedesign.domain.viewentity.alert

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.database.entities.AlertEntity

/**
 * Wraps an AlertEntity element as a BaseItem.
 */
class AlertEntityView(var alertEntity: AlertEntity) : BaseItem()
