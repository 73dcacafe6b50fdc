/*
 * Annual expenses reply: a BaseModel whose responseData is ExpenseAnnualResponseData.
 */
package com.cydafen.myseat.services.model

import com.cydafen.myseat.services.endpoints.response.base.BaseModel

class ExpensesAnnualResponse : BaseModel<ExpenseAnnualResponseData>()
