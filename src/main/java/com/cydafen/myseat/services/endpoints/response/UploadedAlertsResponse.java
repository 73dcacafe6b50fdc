/*
 * Response whose payload is one uploaded alert.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.UploadedAlert;

public class UploadedAlertsResponse extends BaseResponse<UploadedAlert> {
}
