/*
 * Response whose payload is the status of a single feature.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Feature;

public class FeatureStatusResponse extends BaseResponse<Feature> {

}
