/*
 * Deletes an expense by id through DeleteExpenseInteractor. Each status emitted by the
 * interactor's flow is copied into deleteStatus, which starts as idle, for observers to collect.
 */
package com.cydafen.myseat.coderedesign.presentation.costmonitor

import androidx.lifecycle.viewModelScope
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.costmonitor.DeleteExpenseInteractor
import com.cydafen.myseat.coderedesign.domain.model.DeleteExpenseParam
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CostMonitorDeleteViewModel (
    private val deleteExpenseInteractor: DeleteExpenseInteractor
): GeneralViewModel() {

    val deleteStatus = MutableStateFlow<Resource<Boolean>>(Resource.idle())

    /**
     * Each call starts a new collection in viewModelScope, which is cancelled when the ViewModel
     * is cleared. Overlapping calls write to the same flow, so the latest emission wins.
     */
    fun deleteExpense(expenseId: String) {
        viewModelScope.launch {
            deleteExpenseInteractor
                .setData(DeleteExpenseParam(expenseId))
                .collect { status ->
                    deleteStatus.value = status
                }
        }
    }

}
