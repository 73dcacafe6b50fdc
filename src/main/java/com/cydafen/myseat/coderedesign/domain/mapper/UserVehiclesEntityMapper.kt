/*
 * Wraps stored vehicle records into garage view objects, one view per record in the same order,
 * either as a list or for a single record.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class UserVehiclesEntityMapper : GeneralMapper<List<UserVehiclesEntity>, List<UserVehiclesEntityView>>() {
    override fun map(userVehicle: List<UserVehiclesEntity>): List<UserVehiclesEntityView> {
        val result = mutableListOf<UserVehiclesEntityView>()
        // Each record is passed whole to the view constructor, so an empty input list gives an
        // empty result.
        userVehicle.forEach {
            result.add(UserVehiclesEntityView(it))
        }
        return result
    }

    fun mapItem(userVehicle: UserVehiclesEntity): UserVehiclesEntityView {
        return UserVehiclesEntityView(userVehicle)
    }

    override fun reverseMap(value: List<UserVehiclesEntityView>): List<UserVehiclesEntity> {
        TODO("not implemented")
    }
}
