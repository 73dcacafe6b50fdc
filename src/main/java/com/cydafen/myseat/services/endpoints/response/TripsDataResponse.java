/*
 * Response whose payload is one trips data object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.TripsData;

public class TripsDataResponse extends BaseResponse<TripsData> {
}
