/*
 * Declares the account operations: customer profile, avatar, settings, permissions, terms,
 * notifications and points of interest. Each returns a retrofit2 Call that the caller must execute
 * or enqueue. TestAccountAdapter implements it by returning null from every method, so code
 * written against this interface can receive null instead of a Call.
 */
package com.cydafen.myseat.services.endpoints.adapter.interfaces;

import com.cydafen.myseat.services.endpoints.request.CreateCustomerRequest;
import com.cydafen.myseat.services.endpoints.request.CustomerPOIRequest;
import com.cydafen.myseat.services.endpoints.request.NotifyCustomerRequest;
import com.cydafen.myseat.services.endpoints.request.SettingsRequest;
import com.cydafen.myseat.services.endpoints.request.SettingsRequestWarnings;
import com.cydafen.myseat.services.endpoints.request.UpdateCustomerRequest;
import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerAvatarResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerPOIListResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerPOIResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerResponse;
import com.cydafen.myseat.services.endpoints.response.SettingsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

public interface IAccountAdapter {

    Call<ResponseBody> createCustomer(CreateCustomerRequest request);

    Call<CustomerResponse> getCustomer();

    Call<ResponseBody> updateCustomer(UpdateCustomerRequest request);

    /**
     * The avatar is passed as a plain String, while the other updates take request objects;
     * reading and deleting the avatar both reply with CustomerAvatarResponse.
     */
    Call<ResponseBody> updateCustomerAvatar(String avatar);

    Call<CustomerAvatarResponse> getCustomerAvatar();

    Call<CustomerAvatarResponse> deleteCustomerAvatar();

    Call<SettingsResponse> getCustomerSettings();

    Call<ResponseBody> updateCustomerSettings(SettingsRequest request);

    Call<ResponseBody> updateCustomerSettingsWarnings(SettingsRequestWarnings request);

    /**
     * Arguments are positional: country code first, then language.
     */
    Call<ConsentsPermissionsResponse> getPermissions(String countryCode, String language);

    /**
     * Implementations may name these parameters differently, as TestAccountAdapter does, so
     * callers must rely on order: the boolean first, the version string second.
     */
    Call<ResponseBody> updateTerms(boolean acceptTerms, String policyVersion);

    Call<ResponseBody> notifyCustomer(NotifyCustomerRequest request);

    Call<CustomerPOIResponse> createPOI(CustomerPOIRequest request);

    Call<ResponseBody> deletePOI(String id);

    Call<CustomerPOIListResponse> getPOIS();
}
