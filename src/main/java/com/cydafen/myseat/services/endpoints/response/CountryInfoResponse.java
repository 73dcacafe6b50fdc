/*
 * Response whose payload is a single country information object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.CountryInformation;

public class CountryInfoResponse extends BaseResponse<CountryInformation> {

}
