/*
 * Fixes BaseResponse's payload type to DashboardMetricsResponseData for the dashboard metrics
 * reply.
 */
package com.cydafen.myseat.services.model

import com.cydafen.myseat.services.endpoints.response.BaseResponse

class DashboardMetricsResponse : BaseResponse<DashboardMetricsResponseData>()
