/*
 * Parameterised fetch: getData(AnnualExpenseParam) suspends and returns a Flow of
 * Resource<AnnualExpenses>, inherited unchanged from the base contract.
 */
package com.cydafen.myseat.coderedesign.domain.repository.costmonitor

import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenseParam
import com.cydafen.myseat.coderedesign.domain.model.AnnualExpenses
import com.cydafen.myseat.coderedesign.domain.repository.base.BaseGetParamWSRepository

interface GetAnnualExpensesRepository : BaseGetParamWSRepository<AnnualExpenseParam, AnnualExpenses>
