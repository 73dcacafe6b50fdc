/*
 * Response whose payload is a single point of interest.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.POI;

public class CustomerPOIResponse extends BaseResponse<POI> {

}
