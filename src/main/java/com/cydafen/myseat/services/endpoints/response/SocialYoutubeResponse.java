/*
 * Response whose payload is one YouTube social data object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.SocialYoutube;

public class SocialYoutubeResponse extends BaseResponse<SocialYoutube>{
}
