/*
 * Base type for vehicle rows in the garage list, whose type code is always VEHICLE; the companion
 * holds the two row-type codes, HEADER and VEHICLE.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.garage

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

open class GarageItem : BaseItem(VEHICLE)  {

    companion object {
        const val HEADER  = 0
        const val VEHICLE = 1
    }

}
