/*
 * Response whose payload is a list of features.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Feature;

import java.util.List;

public class FeaturesResponse extends BaseResponse<List<Feature>>{

}
