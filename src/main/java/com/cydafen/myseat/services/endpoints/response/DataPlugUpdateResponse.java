/*
 * Response whose payload is a single data plug update object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.DataPlugUpdate;

public class DataPlugUpdateResponse extends BaseResponse<DataPlugUpdate> {
}
