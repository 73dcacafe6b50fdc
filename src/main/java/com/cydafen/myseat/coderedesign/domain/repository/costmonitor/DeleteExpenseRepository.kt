/*
 * Suspending write that takes DeleteExpenseParam and emits Resource<Boolean> values through a
 * Flow.
 */
package com.cydafen.myseat.coderedesign.domain.repository.costmonitor

import com.cydafen.myseat.coderedesign.domain.model.DeleteExpenseParam
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseSetWSRepository

interface DeleteExpenseRepository : BaseSetWSRepository<DeleteExpenseParam, Boolean>
