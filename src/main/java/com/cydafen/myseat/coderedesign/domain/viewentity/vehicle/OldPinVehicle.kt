/*
 * Pairs non-null vinVehicle and codeVehicle strings as a mutable BaseItem.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.vehicle

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class OldPinVehicle(
    var vinVehicle: String,
    var codeVehicle: String
) : BaseItem()
