/*
 * Response whose payload is one maintenance plans summary.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MaintenancePlansSummary;

public class MaintenancePlansResponse extends BaseResponse<MaintenancePlansSummary> {
}
