/*
 * Passes the parameter of the expense to delete to the repository. The repository owns the request
 * and decides how its answer becomes a Boolean; the interactor adds nothing.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.costmonitor

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.general.BaseSetWSInteractor
import com.cydafen.myseat.coderedesign.domain.model.DeleteExpenseParam
import com.cydafen.myseat.coderedesign.domain.repository.costmonitor.DeleteExpenseRepository

import kotlinx.coroutines.flow.Flow

/**
 * Use case deleting an expense; the emitted Boolean tells whether the backend deleted it.
 */
class DeleteExpenseInteractor(deleteExpenseRepository: DeleteExpenseRepository) :
    BaseSetWSInteractor<DeleteExpenseParam, Boolean, DeleteExpenseRepository>(deleteExpenseRepository) {

    override suspend fun setData(data: DeleteExpenseParam): Flow<Resource<Boolean>> {
        // The repository's flow reaches the caller unchanged, so the caller sees every status it
        // emits.
        return repository.setData(data)
    }
}
