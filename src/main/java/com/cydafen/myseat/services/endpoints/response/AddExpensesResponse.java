/*
 * Wraps a list of expense records as the typed payload of a response.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Expenses;

import java.util.ArrayList;

public class AddExpensesResponse extends BaseResponse<ArrayList<Expenses>> {
}
