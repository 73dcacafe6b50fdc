/*
 * Open BaseItem subtype that the dealer and place-autocomplete wrappers extend.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.dealer

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

open class DealerPlaceItem: BaseItem(){


    /**
     * Distinct integer codes, 0 and 1, naming the two subtypes.
     */
    companion object {
        const val DEALER = 0
        const val PLACE_AUTOCOMPLETE = 1
    }
}
