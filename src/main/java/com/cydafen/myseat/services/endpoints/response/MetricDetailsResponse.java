/*
 * Response whose payload is one metric details summary.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MetricDetailsSummary;

public class MetricDetailsResponse  extends BaseResponse<MetricDetailsSummary> {
}
