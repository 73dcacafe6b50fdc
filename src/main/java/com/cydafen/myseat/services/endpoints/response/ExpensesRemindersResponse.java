/*
 * Response whose payload is a list of reminder entries.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Reminders;

import java.util.ArrayList;

public class ExpensesRemindersResponse extends BaseResponse<ArrayList<Reminders>> {
}
