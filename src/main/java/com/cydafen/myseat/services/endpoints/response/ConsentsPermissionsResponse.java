/*
 * Response whose payload is a single consents and permissions object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.ConsentsPermissions;

public class ConsentsPermissionsResponse extends BaseResponse<ConsentsPermissions> {

}
