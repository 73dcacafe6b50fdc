/*
 * Each fetch starts a coroutine in viewModelScope that collects the interactor's flow of statuses
 * and writes each one, converted by mapResource, into the matching state flow for the screen to
 * read. The monthly and annual paths share only mapResource. Each call starts a collector of its
 * own and does not stop earlier ones, so a flow holds whatever status was written to it most
 * recently.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import androidx.lifecycle.viewModelScope
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetAnnualExpensesInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.GetMonthlyExpensesInteractor
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.MonthlyExpenseParam
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.AnnualCategories
import com.cydafen.myseat.coderedesign.presentation.costmonitor.model.MonthCategories
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.mapper.AnnualCategoriesMapper
import com.cydafen.myseat.coderedesign.presentation.mapper.MonthCategoriesMapper
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The monthly and annual cost reports of a vehicle: each request's statuses are mapped to the
 * screen's categories and kept in its own flow. Month and year default to the current ones.
 */
class CostMonitorViewModel(
    private val getMonthlyExpensesInteractor: GetMonthlyExpensesInteractor,
    private val getAnnualExpensesInteractor: GetAnnualExpensesInteractor,
    private val monthCategoriesMapper: MonthCategoriesMapper,
    private val annualCategoriesMapper: AnnualCategoriesMapper,
    private val dateUtils: DateUtils
) : GeneralViewModel() {

    /**
     * Each flow holds only the latest status written to it and reads idle until the first fetch of
     * its kind emits.
     */
    val monthlyExpenses = MutableStateFlow<Resource<MonthCategories>>(Resource.idle())
    val annualExpenses = MutableStateFlow<Resource<AnnualCategories>>(Resource.idle())

    /**
     * The default year and month are read from dateUtils at each call. A call that gives only the
     * vin therefore asks for the month that is current when the call is made.
     */
    fun getMonthlyExpenses(vin: String,
                           year: Int = dateUtils.getCurrentYear(),
                           month: Int = dateUtils.getCurrentMonth()) {
        // Collection runs in viewModelScope, so it ends when the view model is cleared, even if
        // the interactor's flow has not completed.
        viewModelScope.launch {
            getMonthlyExpensesInteractor
                .getData(MonthlyExpenseParam(vin, year, month))
                .collect { status ->
                    monthlyExpenses.value = mapResource(status) { monthCategoriesMapper.mapTo(it) }
                }
        }
    }

    fun getAnnualExpenses(vin: String, year: Int = dateUtils.getCurrentYear()) {
        viewModelScope.launch {
            getAnnualExpensesInteractor
                .getData(AnnualExpenseParam(vin, year))
                .collect { status ->
                    annualExpenses.value = mapResource(status) { annualCategoriesMapper.mapTo(it) }
                }
        }
    }

    /**
     * This converts a status carrying one type into the same status carrying another. Only SUCCESS
     * passes its data through map; ERROR keeps its error, and LOADING and IDLE carry nothing. The
     * non-null assertions expect data on every SUCCESS and an error on every ERROR. A null in
     * either place throws NullPointerException inside the collecting coroutine.
     */
    private fun <I, O> mapResource(resource: Resource<I>, map: (I) -> O): Resource<O> =
        when (resource.status) {
            // For example, a SUCCESS holding the interactor's monthly data becomes a SUCCESS
            // holding the MonthCategories that monthCategoriesMapper builds from it.
            Resource.Status.SUCCESS -> Resource.success(map(resource.data!!))
            Resource.Status.ERROR -> Resource.error(resource.error!!)
            Resource.Status.LOADING -> Resource.loading()
            Resource.Status.IDLE -> Resource.idle()
        }
}
