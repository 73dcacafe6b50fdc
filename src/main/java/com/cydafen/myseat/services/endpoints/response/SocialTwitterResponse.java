/*
 * Response whose payload is one Twitter social data object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.SocialTwitter;

public class SocialTwitterResponse extends BaseResponse<SocialTwitter>{

}
