/*
 * Declares the Retrofit endpoints for the signed-in customer's account: profile, notification,
 * consent permissions, points of interest, avatar, settings and terms. Retrofit generates the
 * implementation, and each method only builds a Call. No request goes out until the caller runs
 * execute() or enqueue(). Every method sends the Authorization header value exactly as passed.
 * Most also send a RequestId header; notifyCustomer, getCustomerPermissions and updateTerms do
 * not.
 */
package com.cydafen.myseat.services.endpoints.service;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Paths start with a slash, so Retrofit resolves each one against the host of the base URL and
 * drops any path segment the base URL carries.
 */
public interface AccountService {
    /**
     * Returns a raw ResponseBody rather than a mapped model, so any payload is left unparsed and
     * the caller must close the body.
     */
    @PUT("/api/v1/customer/notify")
    Call<ResponseBody> notifyCustomer(@Header("Authorization") String authorization,
                                       @Body NotifyCustomerRequest body);

    /**
     * A null requestId makes Retrofit leave the RequestId header out rather than send an empty
     * value.
     */
    @GET("/api/v1/customer")
    Call<CustomerResponse> getCustomer(@Header("Authorization") String authorization,
                                       @Header("RequestId") String requestId);

    /**
     * createCustomer and updateCustomer share this path and differ only in verb: POST here to
     * create and PUT below to update, each with its own request type.
     */
    @POST("/api/v1/account/profile")
    Call<ResponseBody> createCustomer(@Header("Authorization") String authorization,
                                      @Header("RequestId") String requestId,
                                      @Body CreateCustomerRequest body);

    @PUT("/api/v1/account/profile")
    Call<ResponseBody> updateCustomer(@Header("Authorization") String authorization,
                                      @Header("RequestId") String requestId,
                                      @Body UpdateCustomerRequest body);

    /**
     * countryCode and language are URL-encoded into the path. A null value for either makes the
     * request fail with IllegalArgumentException.
     */
    @GET("/api/v1/customer/permissions/{countryCode}/{language}")
    Call<ConsentsPermissionsResponse> getCustomerPermissions(@Header("Authorization") String authorization,
                                                             @Path(value = "countryCode") String countryCode,
                                                             @Path(value = "language") String language);

    @GET("/api/v1/customer/pois")
    Call<CustomerPOIListResponse> getPOIS(@Header("Authorization") String authorization,
                                          @Header("RequestId") String requestId);

    /**
     * poiId is URL-encoded into the path. Unlike createPOI below, the reply is not mapped, so the
     * caller must close the returned body.
     */
    @DELETE("/api/v1/customer/pois/{poiId}")
    Call<ResponseBody> deletePOI(@Header("Authorization") String authorization,
                                 @Header("RequestId") String requestId,
                                 @Path(value = "poiId") String poiId);

    /**
     * Creation maps the reply into CustomerPOIResponse, while listing uses CustomerPOIListResponse
     * for the same base path.
     */
    @POST("/api/v1/customer/pois")
    Call<CustomerPOIResponse> createPOI(@Header("Authorization") String authorization,
                                        @Header("RequestId") String requestId,
                                        @Body CustomerPOIRequest body);

    /**
     * Deleting and fetching the avatar both map their replies to CustomerAvatarResponse, while
     * updating it returns an unparsed ResponseBody.
     */
    @DELETE("/api/v1/avatar")
    Call<CustomerAvatarResponse> deleteCustomerAvatar(@Header("Authorization") String authorization,
                                                      @Header("RequestId") String requestId);

    @GET("/api/v1/avatar")
    Call<CustomerAvatarResponse> getCustomerAvatar(@Header("Authorization") String authorization,
                                                   @Header("RequestId") String requestId);

    @PUT("/api/v1/avatar")
    Call<ResponseBody> updateCustomerAvatar(@Header("Authorization") String authorization,
                                            @Header("RequestId") String requestId,
                                            @Body UpdaterCustomerAvatarRequest body);

    @GET("/api/v1/customer/settings")
    Call<SettingsResponse> getCustomerSettings(@Header("Authorization") String authorization,
                                               @Header("RequestId") String requestId);

    /**
     * updateCustomerSettings is overloaded on the body type. Both overloads PUT to the same path,
     * and the compiler picks one from the static type of the body argument, so a
     * SettingsRequestWarnings argument goes through the next overload.
     */
    @PUT("/api/v1/customer/settings")
    Call<ResponseBody> updateCustomerSettings(@Header("Authorization") String authorization,
                                              @Header("RequestId") String requestId,
                                              @Body SettingsRequest body);

    /**
     * Same endpoint and headers as the overload above; only the body type, and so the fields that
     * get serialized, differ.
     */
    @PUT("/api/v1/customer/settings")
    Call<ResponseBody> updateCustomerSettings(@Header("Authorization") String authorization,
                                              @Header("RequestId") String requestId,
                                              @Body SettingsRequestWarnings body);

    /**
     * Like notifyCustomer, this sends no RequestId header, only Authorization and the body.
     */
    @PUT("/api/v1/customer/updateTerms")
    Call<ResponseBody> updateTerms(@Header("Authorization") String authorization,
                                   @Body UpdateTermsRequest body);
}
