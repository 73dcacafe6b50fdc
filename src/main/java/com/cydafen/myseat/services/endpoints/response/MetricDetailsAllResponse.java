/*
 * Response whose payload is a list of metric detail summaries.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MetricDetailsAllSummary;

import java.util.ArrayList;

public class MetricDetailsAllResponse extends BaseResponse<ArrayList<MetricDetailsAllSummary>> {
}
