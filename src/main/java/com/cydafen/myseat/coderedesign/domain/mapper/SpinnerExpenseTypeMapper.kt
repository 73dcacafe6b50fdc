package com.cydafen.myseat.coderedesign.domain.mapper

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData

import net.norlanex.localresmanager.ResourceManager

/**
 * Class that allow us to map a spinner data from the expense type.
 */
class SpinnerExpenseTypeMapper(private val context: Context) :
    GeneralMapper<SpinnerData, String>() {
    // Elements stored in the spinner
    val OCASIONAL = "OCASIONAL"
    val YEARLY = "YEARLY"
    val MONTHLY = "MONTHLY"
    /**
     * Not implemented.
     */
    override fun map(category: SpinnerData):String {
        return TODO("not implemented")
    }
    /**
     * Method to map the localized type name to spinner data with its type key.
     */
    override fun reverseMap(value: String): SpinnerData {
         return when {
             // The value must equal the localized label exactly. Branches are tried in order, and
             // the first match wins.
             value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_typeocassional") -> SpinnerData(
                  OCASIONAL, value
                )
             value == ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_typeyearly") -> SpinnerData(
                  YEARLY, value
                )
             // MONTHLY matches a label from a different key family than the other two types, so
             // changing that text changes what maps here.
             value == ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_list_month") -> SpinnerData(
                 MONTHLY, value
             )
             else -> {
                 // An unmatched label gets the text "null" as its key, not a null reference.
                 SpinnerData("null", value)
             }
         }
    }
}
