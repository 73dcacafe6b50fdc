/*
 * Avatar response that is its own payload type. Avatar, country code, username and default flag
 * map from top-level keys, and getData returns a nested instance of this same class when
 * responseData is present.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.google.gson.annotations.SerializedName;

public class CustomerAvatarResponse extends BaseResponse<CustomerAvatarResponse> {

    @SerializedName("avatar")
    private String avatar;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("username")
    private String username;
    /**
     * Boxed so it stays null rather than false when the default key is missing.
     */
    @SerializedName("default")
    private Boolean isDefaultAvatar;

    public String getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getUsername() {
        return username;
    }

    public Boolean getIsDefaultAvatar() {
        return isDefaultAvatar;
    }


}
