/*
 * Header row for the garage list: holds a title and reports its type as GarageItem.HEADER through
 * BaseItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.garage

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

class GarageHeaderEntityView (var title: String): BaseItem(GarageItem.HEADER)
