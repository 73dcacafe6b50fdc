/*
 * Response whose payload is a list of country entries, read through getData.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Country;

import java.util.List;

public class CountryCodeAndLanguageResponse extends BaseResponse<List<Country>> {

}
