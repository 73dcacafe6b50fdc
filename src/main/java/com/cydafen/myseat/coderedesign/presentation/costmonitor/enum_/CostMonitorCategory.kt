/*
 * Lists each expense category with four values: the string that identifies it, an icon character
 * used as a chart label, the name of a text resource key, and a drawable id. The companion lookup
 * turns a stored category string back into a constant.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.enum_

import androidx.annotation.DrawableRes
import com.cydafen.myseat.R

enum class CostMonitorCategory(val category: String, val icon: String, val textId: String, @DrawableRes val iconId: Int) {
    CAR_REPARATION("CAR_REPARATION", "\ue902", "myseat_costmonitoradd_text_carreparation", R.drawable.ic_car_reparation_cost),
    FUEL("FUEL", "\ue900", "myseat_costmonitoradd_text_fuel", R.drawable.ic_fuel_cost),
    FINES("FINES", "\ue905", "myseat_costmonitoradd_text_fines", R.drawable.ic_fines_cost),
    OTHER("OTHER", "\ue903", "myseat_costmonitoradd_text_other", R.drawable.ic_other_expenses_cost),
    CAR_INSURANCE("CAR_INSURANCE", "\ue901", "myseat_costmonitoradd_text_carinsurance", R.drawable.ic_car_insurance_cost),
    TAXES("TAXES", "\ue906", "myseat_costmonitoradd_text_taxes", R.drawable.ic_taxes_cost),
    PARKING("PARKING", "\ue904", "myseat_newci_costmonitor_expensecategory_text_parking", R.drawable.ic_parking_cost),
    TOLL("TOLL", "\ue907", "myseat_newci_costmonitor_expensecategory_text_toll", R.drawable.ic_toll_cost);

    companion object {
        /**
         * The match on category is exact and case-sensitive, and anything unmatched, including an
         * empty string, falls back to OTHER. For example, "FUEL" gives FUEL, while "fuel" gives
         * OTHER.
         */
        fun getCostMonitorCategory(category: String) =
                values().find { it.category == category } ?: OTHER
    }
}
