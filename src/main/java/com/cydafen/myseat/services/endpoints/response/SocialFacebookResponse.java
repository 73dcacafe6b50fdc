/*
 * Response whose payload is one Facebook social data object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.SocialFacebook;

public class SocialFacebookResponse extends BaseResponse<SocialFacebook> {

}
