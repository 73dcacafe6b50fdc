/*
 * Converts a list of DealerEntity rows into DealerEntityView objects, one for each row, in the
 * same order.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.database.entities.DealerEntity

/**
 * dealer entity model to view model.
 */
class DealerEntityMapper : GeneralMapper<List<DealerEntity>, List<DealerEntityView>>() {

    override fun map(dealer: List<DealerEntity>): List<DealerEntityView> {
        // A new list is built on each call, so an empty input gives an empty list and the input
        // list is not changed.
        val dealers: MutableList<DealerEntityView> = ArrayList()
        for (dealerEntity in dealer) {
            dealers.add(DealerEntityView(dealerEntity))
        }
        return dealers
    }

    override fun reverseMap(value: List<DealerEntityView>): List<DealerEntity> {
        TODO("not implemented")
    }
}
