/*
 * Response whose payload is the sent trip object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.SendTrip;

public class TripsResponse extends BaseResponse<SendTrip> {
}
