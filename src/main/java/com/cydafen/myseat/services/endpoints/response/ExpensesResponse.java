/*
 * Response whose payload is one expenses data object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.ExpensesResponseData;

public class ExpensesResponse extends BaseResponse<ExpensesResponseData> {
}
