/*
 * Supplies the three title options shown in the form's spinner and turns a stored title string
 * back into the matching option. Each option pairs a fixed code with a label read from
 * ResourceManager by key, so the labels follow the current localized resources.
 */
package com.cydafen.myseat.coderedesign.presentation.userdataform

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData

import net.norlanex.localresmanager.ResourceManager

class UserDataFormsArray(var context: Context) {

    val SPINNER_OPTION_MR = "MR"
    val SPINNER_OPTION_MS = "MS"
    val SPINNER_OPTION_MRS = "MRS"

    /**
     * Stored profile values are compared against these exact strings, case-sensitively, so "mr" or
     * "MR" finds no option.
     */
    val STRING_MR = "Mr"
    val STRING_MS = "Ms"
    val STRING_MRS = "Mrs"

    /**
     * Builds a new list on each call, always in the order MR, MS, MRS.
     */
    fun getListOfTreatmentCategories(): MutableList<SpinnerData> {
        val resManager = ResourceManager.getInstance(context)
        val treatmentCategoryList = mutableListOf<SpinnerData>()
        treatmentCategoryList.add(SpinnerData(SPINNER_OPTION_MR, resManager.getString("myseat_registerpd_text_mr")))
        treatmentCategoryList.add(SpinnerData(SPINNER_OPTION_MS, resManager.getString("myseat_registerpd_text_ms")))
        treatmentCategoryList.add(SpinnerData(SPINNER_OPTION_MRS, resManager.getString("myseat_registerpd_text_mrs")))
        return treatmentCategoryList
    }

    /**
     * For example, "Mrs" gives the MRS option with its label, while null or any other text gives
     * null.
     */
    fun getTreatmentByString(treatment: String?): SpinnerData? {
        treatment?.let {
            val resManager = ResourceManager.getInstance(context)
            if (it == STRING_MR) {
                return SpinnerData(SPINNER_OPTION_MR, resManager.getString("myseat_registerpd_text_mr"))
            }
            if (it == STRING_MS) {
                return SpinnerData(SPINNER_OPTION_MS, resManager.getString("myseat_registerpd_text_ms"))
            }
            if (it == STRING_MRS) {
                return SpinnerData(SPINNER_OPTION_MRS, resManager.getString("myseat_registerpd_text_mrs"))
            }
            return null
        }
        return null
    }
}
