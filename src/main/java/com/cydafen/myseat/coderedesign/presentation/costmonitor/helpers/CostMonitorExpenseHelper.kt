/*
 * Turns an expense's stored category and type codes from CostMonitorConstants into localized
 * display text, looked up by key in the resource manager. Both methods compare the value against
 * the known constants in order and fall back to the text for other when nothing matches, so an
 * unknown code still yields a label.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor.helpers

import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.CostMonitorConstants
import com.cydafen.myseat.services.model.Expenses

import net.norlanex.localresmanager.ResourceManager

import org.koin.standalone.KoinComponent

class CostMonitorExpenseHelper(private val resourceManager: ResourceManager) : KoinComponent {

    /**
     * Parking and toll use keys with a different prefix from the other categories. The OTHER
     * branch and the fallback return the same text.
     */
    fun getCategory(expense: Expenses): String {
        return when {
            expense.category == CostMonitorConstants.CAR_REPARATION -> resourceManager.getString("myseat_costmonitoradd_text_carreparation")
            expense.category == CostMonitorConstants.FUEL -> resourceManager.getString("myseat_costmonitoradd_text_fuel")
            expense.category == CostMonitorConstants.FINES -> resourceManager.getString("myseat_costmonitoradd_text_fines")
            expense.category == CostMonitorConstants.CAR_INSURANCE -> resourceManager.getString("myseat_costmonitoradd_text_carinsurance")
            expense.category == CostMonitorConstants.TAXES -> resourceManager.getString("myseat_costmonitoradd_text_taxes")
            expense.category == CostMonitorConstants.PARKING -> resourceManager.getString("myseat_newci_costmonitor_expensecategory_text_parking")
            expense.category == CostMonitorConstants.TOLL -> resourceManager.getString("myseat_newci_costmonitor_expensecategory_text_toll")
            expense.category == CostMonitorConstants.OTHER -> resourceManager.getString("myseat_costmonitoradd_text_other")
            else -> resourceManager.getString("myseat_costmonitoradd_text_other")
        }
    }

    /**
     * Both occasional constants give the same text. An unrecognized type falls back to the
     * category text for other rather than to a type label.
     */
    fun getType(expense: Expenses): String {
        return when {
            expense.type == (CostMonitorConstants.OCASIONAL) || expense.type == (CostMonitorConstants.OCASSIONAL) -> resourceManager.getString("myseat_costmonitoradd_text_typeocassional")
            expense.type == (CostMonitorConstants.YEARLY) -> resourceManager.getString("myseat_costmonitoradd_text_typeyearly")
            expense.type == (CostMonitorConstants.MONTHLY) -> resourceManager.getString("myseat_newci_costmonitor_list_month")
            else -> resourceManager.getString("myseat_costmonitoradd_text_other")
        }
    }
}
