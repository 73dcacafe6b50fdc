/*
 * Response whose payload is a list of country information entries.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.CountryInformation;

import java.util.List;

public class CountriesListInfoResponse extends BaseResponse<List<CountryInformation>>{
}
