/*
 * Response whose payload is a list of dealer entries.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Dealers;

import java.util.List;

public class DealersResponse extends BaseResponse<List<Dealers>> {
}
