/*
 * Delete-expense reply whose BaseModel responseData is a list of strings.
 */
package com.cydafen.myseat.services.model

import com.cydafen.myseat.services.endpoints.response.base.BaseModel

class DeleteExpenseResponse: BaseModel<List<String>>()
