/*
 * Wraps AccountService so callers get account operations without building auth headers themselves.
 * Each method reads the current session's token header from ServicesManager, adds a fixed
 * operation literal where the service method takes one, and returns the Retrofit Call unsent.
 * Construction runs BaseAdapter's shared Retrofit setup before createService, so the service proxy
 * comes from that one shared instance.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.adapter.interfaces.IAccountAdapter;
import com.cydafen.myseat.services.endpoints.request.CreateCustomerRequest;
import com.cydafen.myseat.services.endpoints.request.CustomerPOIRequest;
import com.cydafen.myseat.services.endpoints.request.NotifyCustomerRequest;
import com.cydafen.myseat.services.endpoints.request.SettingsRequest;
import com.cydafen.myseat.services.endpoints.request.SettingsRequestWarnings;
import com.cydafen.myseat.services.endpoints.request.UpdateCustomerRequest;
import com.cydafen.myseat.services.endpoints.request.UpdateTermsRequest;
import com.cydafen.myseat.services.endpoints.request.UpdaterCustomerAvatarRequest;
import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerAvatarResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerPOIListResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerPOIResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerResponse;
import com.cydafen.myseat.services.endpoints.response.SettingsResponse;
import com.cydafen.myseat.services.endpoints.service.AccountService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AccountAdapter extends BaseAdapter implements IAccountAdapter {

    /**
     * The proxy is created once per adapter instance and is reused by every call method below.
     */
    private final AccountService accountService;

    /**
     * The implicit super() runs BaseAdapter.init before this body, which is why createService
     * already has a Retrofit instance to use.
     */
    public AccountAdapter() {
        accountService = createService(AccountService.class);
    }

    @Override
    public Call<ResponseBody> createCustomer(CreateCustomerRequest request) {
        return accountService.createCustomer(ServicesManager.getSession().getHeaderTokenAuth(), "account_create", request);
    }

    @Override
    public Call<ResponseBody> updateCustomer(UpdateCustomerRequest request) {
        return accountService.updateCustomer(ServicesManager.getSession().getHeaderTokenAuth(), "account_update", request);
    }

    @Override
    public Call<CustomerResponse> getCustomer(){
        // This returns a typed CustomerResponse, while create and update return the raw
        // ResponseBody.
        return  accountService.getCustomer(ServicesManager.getSession().getHeaderTokenAuth(), "customer_country_username");
    }

    @Override
    public Call<SettingsResponse> getCustomerSettings(){
        return  accountService.getCustomerSettings(ServicesManager.getSession().getHeaderTokenAuth(), "get_customer_settings");
    }

    @Override
    public Call<ResponseBody> updateCustomerSettings(SettingsRequest request){
        return  accountService.updateCustomerSettings(ServicesManager.getSession().getHeaderTokenAuth(), "put_customer_settings", request);
    }

    /**
     * This goes through the same service method name and the same operation literal as
     * updateCustomerSettings, so the two differ only in the request type passed.
     */
    @Override
    public Call<ResponseBody> updateCustomerSettingsWarnings(SettingsRequestWarnings request){
        return  accountService.updateCustomerSettings(ServicesManager.getSession().getHeaderTokenAuth(), "put_customer_settings", request);
    }

    @Override
    public Call<ResponseBody> notifyCustomer(NotifyCustomerRequest notifyCustomerRequest){
        return  accountService.notifyCustomer(ServicesManager.getSession().getHeaderTokenAuth(), notifyCustomerRequest);
    }

    @Override
    public Call<CustomerPOIListResponse> getPOIS() {
        return  accountService.getPOIS(ServicesManager.getSession().getHeaderTokenAuth(), "get_customer_pois");
    }

    @Override
    public Call<CustomerPOIResponse> createPOI(CustomerPOIRequest poiRequest) {
        return  accountService.createPOI(ServicesManager.getSession().getHeaderTokenAuth(), "post_customer_pois", poiRequest);
    }

    @Override
    public Call<ResponseBody> deletePOI(String id) {
        return  accountService.deletePOI(ServicesManager.getSession().getHeaderTokenAuth(), "delete_customer_pois", id);
    }

    @Override
    public Call<ResponseBody> updateCustomerAvatar(String image) {
        return  accountService.updateCustomerAvatar(ServicesManager.getSession().getHeaderTokenAuth(), "avatar_update_country_username", new UpdaterCustomerAvatarRequest(image));
    }

    @Override
    public Call<CustomerAvatarResponse> getCustomerAvatar() {
        return  accountService.getCustomerAvatar(ServicesManager.getSession().getHeaderTokenAuth(), "avatar_country_username");
    }

    @Override
    public Call<CustomerAvatarResponse> deleteCustomerAvatar() {
        return  accountService.deleteCustomerAvatar(ServicesManager.getSession().getHeaderTokenAuth(), "avatar_country_username");
    }

    @Override
    public Call<ResponseBody> updateTerms(boolean checked, String purpose) {
        return  accountService.updateTerms(ServicesManager.getSession().getHeaderTokenAuth(),
                new UpdateTermsRequest(ServicesManager.getSession().getCountry(), checked, purpose));
    }

    @Override
    public Call<ConsentsPermissionsResponse> getPermissions(String countryCode, String language) {
        // countryCode and language are passed through unchanged, with no operation literal.
        return accountService.getCustomerPermissions(ServicesManager.getSession().getHeaderTokenAuth(), countryCode, language);
    }

}
