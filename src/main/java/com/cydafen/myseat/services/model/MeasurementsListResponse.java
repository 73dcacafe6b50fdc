/*
 * Gives BaseResponse<MesurementsResponse> a named, non-generic class that code can refer to
 * directly.
 */
package com.cydafen.myseat.services.model;

import com.cydafen.myseat.services.endpoints.response.BaseResponse;

public class MeasurementsListResponse extends BaseResponse<MesurementsResponse> {
}
