/*
 * Response whose payload is one metrics summary.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MetricsSummary;

public class MetricsResponse extends BaseResponse<MetricsSummary> {
}
