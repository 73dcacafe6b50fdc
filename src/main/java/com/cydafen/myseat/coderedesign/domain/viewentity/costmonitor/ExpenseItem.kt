/*
 * Open base for expense items that passes 0 to BaseItem and defines integer codes 0 and 1.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.costmonitor

import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem

open class ExpenseItem : BaseItem(0) {

    companion object {
        const val MONTHLY = 0
        const val YEARLY = 1
    }
}
