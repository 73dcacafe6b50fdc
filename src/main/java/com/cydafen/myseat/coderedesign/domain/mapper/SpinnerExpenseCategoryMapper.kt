/*
 * Turns a localized expense-category label back into a SpinnerData that pairs a fixed category key
 * with that same label. reverseMap compares the input with each localized string read through
 * ResourceManager, in the order of the when branches, and builds its result from the first match.
 * The eight key fields are the values that reach SpinnerData's key.
 */
package com.cydafen.myseat.coderedesign.domain.mapper

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData

import net.norlanex.localresmanager.ResourceManager

/**
 * Class that allow us to map a spinner data from the expense category.
 */
class SpinnerExpenseCategoryMapper(private val context: Context) :
    GeneralMapper<SpinnerData, String>() {
    // Elements stored in the spinner
    val CAR_REPARATION = "CAR_REPARATION"
    val FUEL = "FUEL"
    val FINES = "FINES"
    val OTHER = "OTHER"
    val CAR_INSURANCE = "CAR_INSURANCE"
    val TAXES = "TAXES"
    val PARKING = "PARKING"
    val TOLL = "TOLL"
    /**
     * Not implemented.
     */
    override fun map(category: SpinnerData):String {
        return TODO("not implemented")
    }
    /**
     * Method to map the localized category name to spinner data with its category key.
     */
    override fun reverseMap(value: String): SpinnerData {
        // The first equal branch wins, so if two resource strings ever hold the same text, the
        // earlier key is returned. Each branch looks the string up again through
        // ResourceManager.getInstance(context).
        return when {
            value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_carreparation") -> SpinnerData(
                CAR_REPARATION, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_fuel") -> SpinnerData(
                FUEL, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_fines") -> SpinnerData(
                FINES, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_other") -> SpinnerData(
                OTHER, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_carinsurance") -> SpinnerData(
                CAR_INSURANCE, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_taxes") -> SpinnerData(
                TAXES, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_expensecategory_text_parking") -> SpinnerData(
                PARKING, value
            )
            value == ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_expensecategory_text_toll") -> SpinnerData(
                TOLL, value
            )
            else -> {
                // A label that matches no resource string gets the four-letter text "null" as its
                // key, not a Kotlin null, and keeps its label; for example "Tires" gives
                // SpinnerData("null", "Tires").
                SpinnerData("null", value)
            }
        }
    }
}
