/*
 * Provides an IAccountAdapter that builds no requests: every method ignores its arguments and
 * returns null instead of a retrofit2 Call, so using it keeps the account layer off the network. A
 * caller that runs execute, enqueue or clone on the result without a null check throws
 * NullPointerException, so code using this class must test for null or never run the Call.
 */
package com.cydafen.myseat.services.endpoints.adapter.test;

import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter;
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

public class TestAccountAdapter implements IAccountAdapter {
    /**
     * No field of the request is read, so passing null behaves the same as passing a filled
     * CreateCustomerRequest.
     */
    @Override
    public Call<ResponseBody> createCustomer(CreateCustomerRequest createCustomerRequest) {
        return null;
    }

    @Override
    public Call<CustomerResponse> getCustomer() {
        return null;
    }

    @Override
    public Call<ResponseBody> updateCustomer(UpdateCustomerRequest updateCustomerRequest) {
        return null;
    }

    @Override
    public Call<ResponseBody> updateCustomerAvatar(String avatar) {
        return null;
    }

    @Override
    public Call<CustomerAvatarResponse> getCustomerAvatar() {
        return null;
    }

    @Override
    public Call<CustomerAvatarResponse> deleteCustomerAvatar() {
        return null;
    }

    @Override
    public Call<SettingsResponse> getCustomerSettings() {
        return null;
    }

    @Override
    public Call<ResponseBody> updateCustomerSettings(SettingsRequest settingsRequest) {
        return null;
    }

    @Override
    public Call<ResponseBody> updateCustomerSettingsWarnings(SettingsRequestWarnings request) {
        return null;
    }

    @Override
    public Call<ConsentsPermissionsResponse> getPermissions(String countryCode, String language) {
        return null;
    }

    /**
     * The parameter names differ from the interface, which Java allows because overrides match by
     * type and position only; both values are ignored.
     */
    @Override
    public Call<ResponseBody> updateTerms(boolean acceptedTerms, String termsRevision) {
        return null;
    }

    @Override
    public Call<ResponseBody> notifyCustomer(NotifyCustomerRequest request) {
        return null;
    }

    @Override
    public Call<CustomerPOIResponse> createPOI(CustomerPOIRequest request) {
        return null;
    }

    /**
     * Returns null for any id, including an empty or unknown one, so a deletion cannot be observed
     * through this class.
     */
    @Override
    public Call<ResponseBody> deletePOI(String id) {
        return null;
    }

    @Override
    public Call<CustomerPOIListResponse> getPOIS() {
        return null;
    }
}
