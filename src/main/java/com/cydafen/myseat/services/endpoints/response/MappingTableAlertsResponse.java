/*
 * Response whose payload is one mapping table summary.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MappingTableSummary;

public class MappingTableAlertsResponse extends BaseResponse<MappingTableSummary> {
}
