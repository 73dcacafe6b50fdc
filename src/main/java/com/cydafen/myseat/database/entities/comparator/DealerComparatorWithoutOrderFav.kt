/*
 * Orders dealers by straight-line distance from the user's location, nearest first; with no
 * location every pair compares equal, so a stable sort keeps the input order.
 */
package com.cydafen.myseat.database.entities.comparator

import android.location.Location

import com.cydafen.myseat.database.entities.DealerEntity

import java.util.Comparator

class DealerComparatorWithoutOrderFav(private val userLocation:Location?):Comparator<DealerEntity> {
    override fun compare(lhs: DealerEntity, rhs: DealerEntity): Int {
        if(userLocation != null){
            return userLocation.distanceTo(lhs.location).compareTo(userLocation.distanceTo(rhs.location))
        }
        return 0
    }
}
