/*
 * Response whose payload is a list of points of interest.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.POI;

import java.util.List;

public class CustomerPOIListResponse extends BaseResponse<List<POI>> {
}
