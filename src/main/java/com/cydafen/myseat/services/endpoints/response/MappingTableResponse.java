/*
 * Response whose payload is a list of mapping table summaries.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.MappingTableSummary;

import java.util.List;

public class MappingTableResponse  extends BaseResponse<List<MappingTableSummary>> {

}
