/*
 * Response whose payload is one trips list data object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.TripsListData;

public class TripsListDataResponse extends BaseResponse<TripsListData> {
}
