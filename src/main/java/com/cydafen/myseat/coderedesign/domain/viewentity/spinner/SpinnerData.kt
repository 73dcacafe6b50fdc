/*
 * Holds one spinner option with an id and title, plus year and month fields that default to 0.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.spinner

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

data class SpinnerData(
        var id: String,
        var title: String,
        var extraFieldYear: Int = 0,
        var extraFieldMonth: Int = 0
) : BaseItem() {
    /**
     * Declared in the body, so the data-class equals, hashCode and copy ignore it.
     */
    var selected: Boolean = false
}
