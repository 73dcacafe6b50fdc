package com.cydafen.myseat.database.entities.comparator

import android.location.Location

import com.cydafen.myseat.database.entities.DealerEntity

import java.util.Comparator

/**
 * The favourite dealer first, then the others by distance to the user (when the location is
 * known).
 */
class DealerComparator(private val userLocation: Location?) : Comparator<DealerEntity> {
    override fun compare(lhs: DealerEntity, rhs: DealerEntity): Int {
        if (lhs.isFavorite != rhs.isFavorite) {
            return if (lhs.isFavorite) -1 else 1
        }
        return DealerComparatorWithoutOrderFav(userLocation).compare(lhs, rhs)
    }
}
