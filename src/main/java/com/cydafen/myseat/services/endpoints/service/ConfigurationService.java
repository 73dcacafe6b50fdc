/*
 * Declares the Retrofit endpoints for app configuration: country data, available languages,
 * force-update and maintenance flags, per-country feature toggles and deprecation status. Every
 * method sends only the Authorization header, with no RequestId, and maps the reply to a model.
 * Path arguments are URL-encoded, and a null one makes the request fail with
 * IllegalArgumentException.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.CountriesListInfoResponse;
import com.cydafen.myseat.services.endpoints.response.CountryCodeAndLanguageResponse;
import com.cydafen.myseat.services.endpoints.response.CountryInfoResponse;
import com.cydafen.myseat.services.endpoints.response.FeatureStatusResponse;
import com.cydafen.myseat.services.endpoints.response.FeaturesResponse;
import com.cydafen.myseat.services.model.ForceDeprecate;
import com.cydafen.myseat.services.model.ForceUpdate;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface ConfigurationService {
    @GET("/api/v1/configurations/countries/{countryCode}")
    Call<CountryInfoResponse> getCountryInformation(@Header("Authorization") String authorization, @Path(value = "countryCode") String countryCode);

    @GET("/api/v1/configurations/countries")
    Call<CountriesListInfoResponse> getCountriesInformation(@Header("Authorization") String authorization);

    @GET("/api/v1/configurations/languages")
    Call<CountryCodeAndLanguageResponse> getCountryCodeAndLanguage(@Header("Authorization") String authorization);

    /**
     * platform and version are free strings placed as two path segments. Dots are not encoded, so
     * a version such as 5.2.1 stays one segment.
     */
    @GET("/api/v1/configurations/force-update/{platform}/{version}")
    Call<ForceUpdate> getForceUpdate(@Header("Authorization") String authorization,
                                     @Path(value = "platform") String platform,
                                     @Path(value = "version") String version);

    /**
     * Reuses the ForceUpdate model of the endpoint above, so maintenance replies are parsed with
     * the same fields. This endpoint takes no country, platform or version.
     */
    @GET("/api/v1/configurations/force-maintenance")
    Call<ForceUpdate> getForceMaintenance(@Header("Authorization") String authorization);

    @GET("/api/v1/configurations/features/{countryCode}")
    Call<FeaturesResponse> getFeatures(@Header("Authorization") String authorization,
                                       @Path(value = "countryCode") String countryCode);

    /**
     * Returns the status of a single feature, while getFeatures above returns all features for the
     * same countryCode in one call.
     */
    @GET("/api/v1/configurations/features/{countryCode}/{featureCode}")
    Call<FeatureStatusResponse> getFeatureStatus(@Header("Authorization") String authorization,
                                                 @Path(value = "countryCode") String countryCode,
                                                 @Path(value = "featureCode") String featureCode);

    /**
     * Sits under /api/v1/status rather than /api/v1/configurations, even though it is declared in
     * this interface.
     */
    @GET("/api/v1/status/deprecation/{countryCode}")
    Call<ForceDeprecate> getForceDeprecate(@Header("Authorization") String authorization,
                                           @Path(value = "countryCode") String countryCode);
}
