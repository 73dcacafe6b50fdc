/*
 * Garage row that wraps a stored vehicle entity with a selection flag that starts unselected; its
 * type code comes from GarageItem as VEHICLE.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.garage

import com.cydafen.myseat.database.entities.UserVehiclesEntity

class UserVehiclesEntityView(var userVehiclesEntity: UserVehiclesEntity, var isSelected: Boolean = false) : GarageItem()
