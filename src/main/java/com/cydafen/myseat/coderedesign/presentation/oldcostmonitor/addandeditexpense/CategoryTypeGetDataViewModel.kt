/*
 * Builds the localized label lists for the expense category and expense type spinners and
 * publishes them as SpinnerData lists through LiveData. Each add method reads its strings from
 * ResourceManager in a fixed order and appends them to its backing string list. It then maps the
 * whole list through the matching mapper and posts the result to listCategories or listTypes for
 * observers.
 */
package com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerExpenseCategoryMapper
import com.cydafen.myseat.coderedesign.domain.mapper.SpinnerExpenseTypeMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel

import net.norlanex.localresmanager.ResourceManager

class CategoryTypeGetDataViewModel(
        private val spinnerCategoryMapper: SpinnerExpenseCategoryMapper,
        private val spinnerTypeMapper: SpinnerExpenseTypeMapper,
        private val context: Context) : GeneralViewModel() {

    var listCategories = MutableLiveData<List<SpinnerData>>()
    var listTypes = MutableLiveData<List<SpinnerData>>()
    /**
     * These backing label lists are kept between calls and never cleared, so calling an add method
     * twice posts every label twice.
     */
    var categories = arrayListOf<String>()
    var types = arrayListOf<String>()



    /**
     * The eight labels are added in a fixed order, so a spinner position maps to the same category
     * each time the list is built.
     */
    fun addDataToCategoryExpenseSpinner() {
        categories.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_carreparation"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_fuel"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_fines"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_carinsurance"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_taxes"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_expensecategory_text_parking"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_expensecategory_text_toll"))
        categories.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_other"))

        // postValue may be called off the main thread; if several posts land before dispatch,
        // observers receive only the latest value.
        listCategories.postValue(spinnerCategoryMapper.reverseMapList(categories).toMutableList())
    }

    fun addDataToTypeExpenseSpinner() {

        types.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_typeyearly"))
        types.add(ResourceManager.getInstance(context).getString("myseat_newci_costmonitor_list_month"))
        types.add(ResourceManager.getInstance(context).getString("myseat_costmonitoradd_text_typeocassional"))

        listTypes.postValue(spinnerTypeMapper.reverseMapList(types).toMutableList())

    }
}
