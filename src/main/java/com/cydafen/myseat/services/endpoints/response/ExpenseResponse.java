/*
 * Response whose payload is one expense record.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Expenses;

public class ExpenseResponse extends BaseResponse<Expenses> {
}
