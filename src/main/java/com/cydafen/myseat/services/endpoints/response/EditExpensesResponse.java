/*
 * Response returning one expense record as its payload.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Expenses;

public class EditExpensesResponse extends BaseResponse<Expenses> {
}
