/*
 * Wraps ConfigurationService for app setup data: country lists and details, feature lists and
 * status per country, country and language pairs, and update, deprecation and maintenance checks.
 * Every method reads the session's basic-auth header rather than the token header used by
 * AccountAdapter. Each passes the caller's arguments unchanged and returns the Call unsent.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.CountriesListInfoResponse;
import com.cydafen.myseat.services.endpoints.response.CountryCodeAndLanguageResponse;
import com.cydafen.myseat.services.endpoints.response.CountryInfoResponse;
import com.cydafen.myseat.services.endpoints.response.FeatureStatusResponse;
import com.cydafen.myseat.services.endpoints.response.FeaturesResponse;
import com.cydafen.myseat.services.endpoints.service.ConfigurationService;
import com.cydafen.myseat.services.model.ForceDeprecate;
import com.cydafen.myseat.services.model.ForceUpdate;

import retrofit2.Call;

/**
 * Extending BaseAdapter makes this adapter share BaseAdapter's single Retrofit instance and its
 * base URL.
 */
public class ConfigurationAdapter extends BaseAdapter {

    private final ConfigurationService configurationService;

    public ConfigurationAdapter() {
        configurationService = createService(ConfigurationService.class);
    }

    /**
     * This takes no argument; only the session's basic-auth header is sent.
     */
    public Call<CountriesListInfoResponse> getCountriesInformation() {
        return configurationService.getCountriesInformation(ServicesManager.getSession().getHeaderBasicAuth());
    }

    public Call<CountryInfoResponse> getCountryInformation(String country) {
        return configurationService.getCountryInformation(ServicesManager.getSession().getHeaderBasicAuth(), country);
    }

    public Call<FeaturesResponse> getFeaturesByCountry(String country) {
        return configurationService.getFeatures(ServicesManager.getSession().getHeaderBasicAuth(), country);
    }

    /**
     * Both country and service go to the service as given.
     */
    public Call<FeatureStatusResponse> getFeatureStatus(String country, String service) {
        return configurationService.getFeatureStatus(ServicesManager.getSession().getHeaderBasicAuth(), country, service);
    }

    public Call<CountryCodeAndLanguageResponse> getCountryAndLanguages() {
        return configurationService.getCountryCodeAndLanguage(ServicesManager.getSession().getHeaderBasicAuth());
    }

    /**
     * The platform is always the literal ANDROID, and only the version comes from the caller.
     */
    public Call<ForceUpdate> getForceUpdateResponse(String version) {
        return configurationService.getForceUpdate(ServicesManager.getSession().getHeaderBasicAuth(), "ANDROID", version);
    }

    /**
     * This takes a country code, while the force update check takes an app version and the
     * maintenance check takes nothing.
     */
    public Call<ForceDeprecate> getForceDeprecateResponse(String countryCode) {
        return configurationService.getForceDeprecate(ServicesManager.getSession().getHeaderBasicAuth(), countryCode);
    }

    /**
     * This returns a ForceUpdate, the same response type as getForceUpdateResponse.
     */
    public Call<ForceUpdate> getForceMaintenanceResponse() {
        return configurationService.getForceMaintenance(ServicesManager.getSession().getHeaderBasicAuth());
    }
}
