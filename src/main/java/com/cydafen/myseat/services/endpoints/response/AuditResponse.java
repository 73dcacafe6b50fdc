/*
 * Response whose payload is a list of audit entries, read through getData.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Audit;

import java.util.List;

public class AuditResponse extends BaseResponse<List<Audit>> {

}
