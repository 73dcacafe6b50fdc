/*
 * Fetches data from remote REST endpoints and replaces the locally stored copies: audits, dealers,
 * POIs, settings, avatar, account and vehicles, country info and features, consents, offers,
 * country URL lists, news, tips, CMS strings, expense reminders and the dongle mapping table.
 * Every request goes through Retrofit's blocking execute(), so these methods must run off
 * Android's main thread. Most refresh methods follow one shape: run the call, check that the
 * response is non-null, successful and has a body, delete the old local rows, store the converted
 * entities, and only then write the caller's timestamp under that section's SharedPreferences key.
 * A failed step therefore returns false and leaves the section's timestamp unchanged. Some methods
 * let IOException reach the caller while others catch it and return false, and getOffers writes
 * its timestamp before the request.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.location.Location;

import com.j256.ormlite.table.TableUtils;
import com.cydafen.myseat.MySeatApplication;
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserAvatarData;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.OfferEntity;
import com.cydafen.myseat.database.entities.OfferImageEntity;
import com.cydafen.myseat.database.entities.OfferTagEntity;
import com.cydafen.myseat.database.entities.POIEntity;
import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.database.entities.SeatAppEntity;
import com.cydafen.myseat.database.entities.URLInfoEntity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.dongle.DongleAttributeEntity;
import com.cydafen.myseat.database.entities.dongle.DongleUrlEntity;
import com.cydafen.myseat.database.entities.manual.LangUrlEntity;
import com.cydafen.myseat.oldcode.receiver.CostMonitorNotificationEventReceiver;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.CMSStringsUtils;
import com.cydafen.myseat.oldcode.utils.FeaturesByCountryUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.oldcode.utils.TipsUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.adapter.AccountAdapter;
import com.cydafen.myseat.services.endpoints.request.GetOffersRequest;
import com.cydafen.myseat.services.endpoints.request.SettingsRequest;
import com.cydafen.myseat.services.endpoints.response.AuditResponse;
import com.cydafen.myseat.services.endpoints.response.BaseError;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.endpoints.response.ConsentsPermissionsResponse;
import com.cydafen.myseat.services.endpoints.response.CountriesListInfoResponse;
import com.cydafen.myseat.services.endpoints.response.CountryInfoResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerAvatarResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerPOIListResponse;
import com.cydafen.myseat.services.endpoints.response.CustomerResponse;
import com.cydafen.myseat.services.endpoints.response.DealersResponse;
import com.cydafen.myseat.services.endpoints.response.ExpensesRemindersResponse;
import com.cydafen.myseat.services.endpoints.response.FeaturesResponse;
import com.cydafen.myseat.services.endpoints.response.MappingTableAlertsResponse;
import com.cydafen.myseat.services.endpoints.response.MappingTableResponse;
import com.cydafen.myseat.services.endpoints.response.NewsResponse;
import com.cydafen.myseat.services.endpoints.response.OfferResponse;
import com.cydafen.myseat.services.endpoints.response.SeatAppsResponse;
import com.cydafen.myseat.services.endpoints.response.SettingsResponse;
import com.cydafen.myseat.services.endpoints.response.TipsResponse;
import com.cydafen.myseat.services.model.Audit;
import com.cydafen.myseat.services.model.ConsentsPermissions;
import com.cydafen.myseat.services.model.CountryInformation;
import com.cydafen.myseat.services.model.CustomerDetail;
import com.cydafen.myseat.services.model.CustomerVehicle;
import com.cydafen.myseat.services.model.Dealers;
import com.cydafen.myseat.services.model.LegalDocuments;
import com.cydafen.myseat.services.model.MappingTableActivities;
import com.cydafen.myseat.services.model.MappingTableSummary;
import com.cydafen.myseat.services.model.POI;
import com.cydafen.myseat.services.model.Reminders;
import com.cydafen.myseat.services.model.SeatApps;
import com.cydafen.myseat.services.model.Settings;
import com.cydafen.myseat.services.model.VehicleUrlResponse;
import com.cydafen.myseat.services.utils.ErrorParser;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;

import okhttp3.ResponseBody;

import org.koin.java.standalone.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Stateless static helper. Apart from constants, its only field is the lazily injected offer
 * manager, so the methods can be called in any order from any sync routine.
 */
public class DatabaseUpdatesManager {

    private static final int NO_ID = -1;

    private static final String LANGUAGE = "language_";
    private static final String COUNTRY = "country_";

    private static final String TAG = DatabaseUpdatesManager.class.getSimpleName();

    /**
     * Koin resolves the OfferManager on the first getValue(), which happens in getOffers, so Koin
     * must be started before offers are synced.
     */
    private static Lazy<OfferManager> offerManager = KoinJavaComponent.inject(OfferManager.class);

    /**
     * Returns null on every failure path: an IOException, which is swallowed here, a null or
     * unsuccessful response, or a null body. Callers cannot tell a failure from missing data. The
     * language comes from the stored "MYSEAT_LANGUAGE" preference and is sent with the date.
     */
    public static List<Audit> getAudits(String date) {
        Log.d("PQMQB", "getAudits");
        String language = SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE");
        List<Audit> auditList = null;
        try {
            Response<AuditResponse> response = ServicesManager
                    .getAuditAdapter()
                    .getAudit(date, language)
                    .execute();
            if (response != null && response.isSuccessful()) {
                if (response.body() != null) {
                    auditList = response.body().getData();
                }
            }
        } catch (IOException e) {
        }
        return auditList;
    }

    /**
     * Replaces the whole dealers table with the country's dealer list. Returns true only when the
     * removal and the store both succeed, and only then is the dealers timestamp written. An
     * IOException from the request reaches the caller before anything local is touched.
     */
    public static boolean getDealersInformation(String pCountryCode, long timestamp) throws IOException {
        Log.d("PQMQB", "getDealersInformation");
        Response<DealersResponse> response = ServicesManager
                .getDealersAdapter()
                .getDealersByCountry(pCountryCode)
                .execute();
        if (response != null && response.isSuccessful()) {
            if (response.body() != null) {
                // The favourite has to be read before removeAllDealers, because the removal also
                // deletes it. It is re-marked by its partner id once the new list is stored.
                DealerEntity favouriteDealer = DealerManager.getFavouriteDealer();
                // If the removal fails, nothing is stored and the timestamp keeps its old value.
                if (!DealerManager.removeAllDealers())
                    return false;

                List<Dealers> dealerList = response.body().getData();
                List<DealerEntity> dealersEntityList = new ArrayList<>();
                for (Dealers dealer : dealerList) {
                    DealerEntity dealerEntity = DealerManager.getDealerEntityFromResponse(dealer);
                    dealersEntityList.add(dealerEntity);
                }
                // A failed store comes after the old rows are already gone, so the table can be
                // left empty while the timestamp stays at its previous value.
                if (!DealerManager.storeDealers(dealersEntityList)) {
                    return false;
                } else {
                    if (favouriteDealer != null) {
                        DealerManager.saveFavoriteDealer(favouriteDealer.getPartnerId());
                    }
                }

                // Only reached after the removal and the store both report success.
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_DEALERS, timestamp);
                return true;
            }
        }
        return false;
    }

    /**
     * Same delete-then-store pattern as the dealers sync, for the customer's POIs. Each server POI
     * is converted by convertPOIResponseToPOIEntity. The POIs timestamp is written only when both
     * the delete and the store succeed.
     */
    static boolean getPOIs(long timestamp) throws IOException {
        Response<CustomerPOIListResponse> response = ServicesManager
                .getAccountAdapter()
                .getPOIS()
                .execute();
        if (response != null && response.isSuccessful()) {
            if (response.body() != null) {
                if (!POIManager.deleteAllPOIs())
                    return false;
                List<POIEntity> poiList = new ArrayList<POIEntity>();
                for (POI newPOI : response.body().getData()) {
                    poiList.add(convertPOIResponseToPOIEntity(newPOI));
                }
                if (!POIManager.storePOIs(poiList))
                    return false;
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_POIS, timestamp);
                // Logs the server's own response date. The value stored above is the caller's
                // timestamp, not this one.
                Log.v(TAG, "POIs timestamp: " + response.body().getResponseDate());
                return true;
            }
        }
        return false;
    }


    /**
     * Copies the customer's notification switches, favourite VIN and settings id into
     * ApplicationUtils. A 404 is taken to mean the settings do not exist yet, and they are created
     * from local values. Any other error code, or a null response, returns false. An IOException
     * from either request reaches the caller.
     */
    public static boolean getSettings(boolean isStartProcess) throws IOException {
        Log.d("PQMQB", "getSettings");
        AccountAdapter adapter = ServicesManager.getAccountAdapter();
        Response<SettingsResponse> response = adapter.getCustomerSettings().execute();
        if (response != null && response.isSuccessful()) {
            if (response.body() != null) {
                Settings settings = response.body().getData();
                final boolean isEnabled = settings.isNotificationActive();
                // Turning notifications off also resets the permission-dialog status to false.
                // When they are on, that status is left as it was.
                if (!isEnabled) {
                    ApplicationUtils.setNotificationPermissionDialogStatus(false);
                }
                ApplicationUtils.setAppNotification(isEnabled);
                Map<String, Boolean> notifications = settings.getNotificationStatus();
                // The UPDATES, OFFERS and CAR_STATUS entries are read straight from the map and
                // unboxed into primitive booleans.
                final boolean isUpdatesNotification = notifications.get("UPDATES");
                ApplicationUtils.setUpdatesNotification(isUpdatesNotification);
                final boolean isOffersNotification = notifications.get("OFFERS");
                ApplicationUtils.setOffersNotification(isOffersNotification);
                final boolean isCarNotification = notifications.get("CAR_STATUS");
                ApplicationUtils.setCarStatusNotification(isCarNotification);
                // PARKING_UTILITY is optional. When the key is absent, the stored parking reminder
                // flag keeps its previous value.
                if (notifications.containsKey("PARKING_UTILITY")) {
                    final boolean isParkingReminderNotification = notifications.get("PARKING_UTILITY");
                    ApplicationUtils.setParkingReminderNotification(isParkingReminderNotification);
                }
                ApplicationUtils.setFavouriteVin(settings.getFavoriteVehicleVin());
                ApplicationUtils.setSettingsId(settings.getId());
                return true;
            }
        } else if (response != null && !response.isSuccessful()) {
            if (response.code() == 404) {
                // No settings stored yet for this customer: create them
                Call<ResponseBody> call = adapter.updateCustomerSettings(
                        new SettingsRequest(
                                ApplicationUtils.getAppCountry(),
                                ApplicationUtils.getFavouriteVin(),
                                ApplicationUtils.getSettingsId(),
                                false,
                                null));
                // The settings are created with notifications set to false and the current local
                // country, favourite VIN and settings id. On success, true is returned without
                // reading the created settings back into ApplicationUtils.
                Response<ResponseBody> createResponse = call.execute();
                if (createResponse != null) {
                    if (createResponse.isSuccessful()) {
                        return true;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true whenever no IOException is thrown, even when the response was unsuccessful or
     * had no body. In that case nothing is stored and the avatar timestamp is not written. Only an
     * IOException yields false.
     */
    static boolean getAvatar(long timestamp) {
        Log.d("PQMQB", "getAvatar");
        try {
            Response<CustomerAvatarResponse> response = ServicesManager
                    .getAccountAdapter()
                    .getCustomerAvatar()
                    .execute();
            if (response != null && response.body() != null && response.isSuccessful()) {
                UserAvatarData userAvatarData = new UserAvatarData();
                userAvatarData.setAvatar(response.body().getData().getAvatar());
                userAvatarData.setDefaultAvatar(response.body().getData().getIsDefaultAvatar());
                UserProfileManager.updateUserAvatar(userAvatarData);
                // Records the current wall-clock time as the profile's last update, separate from
                // the caller's sync timestamp written next.
                SharedPreferencesManager.setLongValue("MY_SEAT_USER_PROFILE_LAST_UPDATE", System.currentTimeMillis());
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_AVATAR, timestamp);
            }

            return true;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Uses the BaseError convention shared with getAccount: null means success, and here success
     * means the app language and country were taken from the customer detail. A response with an
     * error body is parsed by ErrorParser under the "customer_country_username" key. A null
     * response, or one without an error body, yields an empty BaseError.
     */
    public static BaseError getLanguageAndCountryFromAccount() throws IOException {
        Log.d("PQMQB", "getLanguageAndCountryFromAccount");
        Response<CustomerResponse> response = ServicesManager.getAccountAdapter().getCustomer().execute();
        if (response != null && response.body() != null && response.isSuccessful()) {
            ApplicationUtils.setAppLanguage(response.body().getData().getCustomerDetail().getLanguage());
            ApplicationUtils.setAppCountry(response.body().getData().getCustomerDetail().getCountryCode());
            return null;
        } else if (response != null && response.errorBody() != null) {
            // ResponseBody.string() consumes the OkHttp body, so the error body can be read only
            // once.
            String errorString = response.errorBody().string();
            return ErrorParser.parseResponse(errorString, response.code(), "customer_country_username");
        }
        return new BaseError();
    }

    /**
     * Rebuilds the stored user and vehicles from the customer endpoint. It returns null on
     * success, a parsed BaseError when the server sent an error body, or an empty BaseError
     * otherwise. On success it also saves the favourite dealer, writes the customer timestamp, and
     * fetches the favourite vehicle's URLs. IOExceptions from any of its requests reach the
     * caller.
     */
    public static BaseError getAccount(boolean isStartProcess,
                                       long timestamp) throws IOException {
        Log.d("PQMQB", "getAccount");
        Call<CustomerResponse> call = ServicesManager.getAccountAdapter().getCustomer();
        Response<CustomerResponse> userResponse = call.execute();
        CustomerResponse customerResponse = userResponse.body();
        if (userResponse != null && customerResponse != null && userResponse.isSuccessful()) {
            // Logs the RequestId header of the request that was sent, which helps match this call
            // with server-side logs.
            Log.v(TAG, "Header " + call.request().header("RequestId"));
            // The device location and the avatar path belong to the old row, which deleteUser
            // removes. They are captured first and set back on the entity built from the response.
            UserEntity user = UserProfileManager.getUserProfile();
            Location toKeepLocation = null;
            String avatarPath = null;
            if (user != null) {
                toKeepLocation = user.getLocation();
                avatarPath = user.getAvatar();
            }

            // The old user is deleted before the rebuilt one is written, so the stored profile
            // always comes from this response.
            UserProfileManager.deleteUser();
            user = UserProfileManager.getUserEntityFromUserResponse(customerResponse);
            user.setLocation(toKeepLocation);
            // On a start process the avatar is downloaded again; otherwise the saved avatar path
            // is reused.
            user = restoreAvatarOrDownload(isStartProcess, user, avatarPath);
            UserProfileManager.createOrUpdateUser(user);

            List<CustomerVehicle> vehicleList = customerResponse
                    .getData()
                    .getCustomerDetail()
                    .getVehicles();

            // The stored vehicles are read before createOrUpdateUserVehicles, and
            // convertToEntities receives both the server list and these stored rows.
            List<UserVehiclesEntity> currentList = VehiclesManager.getUserVehicles();
            List<UserVehiclesEntity> result = VehiclesManager.convertToEntities(vehicleList, currentList);
            VehiclesManager.createOrUpdateUserVehicles(result);
            if (currentList.size() == 0) {
                vehicleList.size();
            }
            // The favourite dealer comes from the dealer id in the account data, not from the
            // dealers table.
            DealerManager.saveFavoriteDealer(user.getDealerId());
            SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_CUSTOMER, timestamp);

            // Only the favourite vehicle's URLs are fetched. An unsuccessful response is ignored,
            // but the account sync still counts as successful.
            UserVehiclesEntity userVehicleFav = VehiclesManager.getUserFavouriteVehicle();
            if (userVehicleFav != null) {
                Response<BaseResponse<VehicleUrlResponse>> vehicleUrlResponse
                        = ServicesManager.getVehicleAdapter().getVehicleUrls(userVehicleFav.getVin()).execute();
                if (vehicleUrlResponse != null) {
                    if (vehicleUrlResponse.isSuccessful()) {
                        VehiclesManager.storeVehiclesUrl(userVehicleFav, vehicleUrlResponse.body().getData());
                    }
                }
            }
            return null;
        } else if (userResponse != null && userResponse.errorBody() != null) {
            String errorString = userResponse.errorBody().string();
            return ErrorParser.parseResponse(errorString, userResponse.code(), "customer_country_username");
        }
        return new BaseError();
    }

    /**
     * Runs the same rebuild as getAccount from a CustomerDetail the caller already has, so no
     * customer request is made. It returns null unless an exception is thrown: the avatar download
     * on a start process and the favourite vehicle URL request can both throw IOException.
     */
    public static BaseError getAccountWithCustomerDetail(boolean isStartProcess, long timestamp,
                                                         CustomerDetail customerDetail) throws IOException {
        UserEntity user = UserProfileManager.getUserProfile();
        Location toKeepLocation = null;
        String avatarPath = null;
        if (user != null) {
            toKeepLocation = user.getLocation();
            avatarPath = user.getAvatar();
        }

        UserProfileManager.deleteUser();
        user = UserProfileManager.getUserEntityFromUserResponse(customerDetail);
        user.setLocation(toKeepLocation);
        user = restoreAvatarOrDownload(isStartProcess, user, avatarPath);
        UserProfileManager.createOrUpdateUser(user);

        List<CustomerVehicle> vehicleList = customerDetail.getVehicles();

        List<UserVehiclesEntity> currentList = VehiclesManager.getUserVehicles();
        List<UserVehiclesEntity> result = VehiclesManager.convertToEntities(vehicleList, currentList);
        VehiclesManager.createOrUpdateUserVehicles(result);
        if (currentList.size() == 0) {
            vehicleList.size();
        }
        DealerManager.saveFavoriteDealer(user.getDealerId());
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_CUSTOMER, timestamp);

        UserVehiclesEntity userVehicleFav = VehiclesManager.getUserFavouriteVehicle();
        if (userVehicleFav != null) {
            Response<BaseResponse<VehicleUrlResponse>> vehicleUrlResponse
                    = ServicesManager.getVehicleAdapter().getVehicleUrls(userVehicleFav.getVin()).execute();
            if (vehicleUrlResponse != null) {
                if (vehicleUrlResponse.isSuccessful()) {
                    VehiclesManager.storeVehiclesUrl(userVehicleFav, vehicleUrlResponse.body().getData());
                }
            }
        }
        return null;
    }

    private static List<UserVehiclesEntity> updateCar(List<UserVehiclesEntity> userVehicleList, int updatedCarId, boolean paired) {
        if (updatedCarId != NO_ID && userVehicleList != null) {
            for (UserVehiclesEntity useVehicle : userVehicleList) {
                if (useVehicle.getId() != null) {
                    if (updatedCarId == useVehicle.getId()) {
                        useVehicle.setVinPq(paired);
                    }
                }
            }
        }
        return userVehicleList;
    }

    private static List<UserVehiclesEntity> updatePairedCars(List<UserVehiclesEntity> userVehicleList, List<UserVehiclesEntity> pairedCars) {
        if (pairedCars != null) {
            for (UserVehiclesEntity userVehiclesEntity : userVehicleList) {
                if (existsInList(userVehiclesEntity, pairedCars)) {
                    userVehiclesEntity.setPaired(true);
                    UserVehiclesEntity cargar = getCarInList(userVehiclesEntity, pairedCars);
                    if (cargar != null) {
                        userVehiclesEntity.setDongleName(cargar.getDongleName());
                        userVehiclesEntity.setPinDongle(cargar.getPinDongle());
                        userVehiclesEntity.setVinPq(cargar.isVinPq());
                        userVehiclesEntity.setTmaModel(VehiclesManager.getPairedCar().getTmaModel());
                    }
                }
            }
        }
        return userVehicleList;
    }

    private static boolean existsInList(UserVehiclesEntity car, List<UserVehiclesEntity> pairedCars) {
        if (pairedCars == null)
            return false;
        else {
            for (UserVehiclesEntity pairedCar : pairedCars) {
                if (pairedCar.getVin().contentEquals(car.getVin())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static UserVehiclesEntity getCarInList(UserVehiclesEntity car, List<UserVehiclesEntity> pairedCars) {
        if (pairedCars == null)
            return null;
        else {
            for (UserVehiclesEntity pairedCar : pairedCars) {
                if (pairedCar.getVin().contentEquals(car.getVin())) {
                    return pairedCar;
                }
            }
        }
        return null;
    }

    /**
     * With isStartProcess true, the avatar is taken from the avatar endpoint. If that response is
     * unsuccessful or has no body, the entity keeps whatever avatar it was built with, and the
     * saved path is not used.
     */
    private static UserEntity restoreAvatarOrDownload(boolean isStartProcess,
                                                      UserEntity userEntity, String savedAvatar) throws IOException {
        if (isStartProcess) {
            Response<CustomerAvatarResponse> customerAvatarResponse = ServicesManager
                    .getAccountAdapter().getCustomerAvatar().execute();
            if (customerAvatarResponse != null && customerAvatarResponse.body() != null && customerAvatarResponse.isSuccessful()) {
                userEntity.setAvatar(customerAvatarResponse.body().getData().getAvatar());
            }
            // The profile last-update time is written even when the download did not return an
            // avatar.
            SharedPreferencesManager.setLongValue("MY_SEAT_USER_PROFILE_LAST_UPDATE", System.currentTimeMillis());
        } else {
            userEntity.setAvatar(savedAvatar);
        }
        return userEntity;
    }

    /**
     * Stores the server's information for one country. The country info timestamp is written only
     * when CountriesInformationManager reports the store succeeded. Any non-success or empty body
     * returns false.
     */
    public static boolean getCountryInformation(String country,
                                                long timestamp) throws IOException {
        Response<CountryInfoResponse> countryInfoResponse = ServicesManager
                .getConfigurationAdapter().getCountryInformation(country).execute();
        if (countryInfoResponse != null) {
            if (countryInfoResponse.isSuccessful()) {
                if (countryInfoResponse.body() != null) {
                    if (CountriesInformationManager.storeCountryInformation(countryInfoResponse.body().getData())) {
                        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_COUNTRY_INFO, timestamp);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hands the feature list to FeaturesByCountryUtils together with the server's response date.
     * The caller's timestamp is then stored as the features sync time.
     */
    public static boolean getCountryFeatures(String country, long timestamp) throws IOException {
        Response<FeaturesResponse> featuresResponseResponse = ServicesManager.getConfigurationAdapter().getFeaturesByCountry(country).execute();
        if (featuresResponseResponse != null) {
            if (featuresResponseResponse.isSuccessful()) {
                if (featuresResponseResponse.body() != null) {
                    FeaturesByCountryUtils.updateFeaturesWithServer(featuresResponseResponse.body().getData(), featuresResponseResponse.body().getResponseDate());
                    SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_FEATURES_BY_COUNTRY, timestamp);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when some legal document still has to be shown to the user.
     */
    public static Boolean getTermsAndConditions(String country, String language) throws IOException {
        boolean needGoToTermsAndConditions;
        // Lowercasing with Locale.ROOT keeps the country code independent of the device locale,
        // for example Turkish dotted and dotless i rules.
        country = country != null ? country.toLowerCase(Locale.ROOT) : null;
        Call<ConsentsPermissionsResponse> call = ServicesManager.getAccountAdapter().getPermissions(country, language);
        Response<ConsentsPermissionsResponse> response = call.execute();
        if (response != null && response.body() != null && response.isSuccessful()) {
            if (response.body() != null) {
                ConsentsPermissions legalDocuments = response.body().getData();
                // The consents are saved before being evaluated, so they are stored even when the
                // result is null.
                SharedPreferencesManager.saveConsentsNew(legalDocuments);
                needGoToTermsAndConditions = needGoToTerms(legalDocuments);
                if (needGoToTermsAndConditions) {
                    return null;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops at the first document whose isNeedToShow is true. Null consents count as nothing to
     * show and return false.
     */
    private static boolean needGoToTerms(ConsentsPermissions legalDocuments) {
        boolean needGoToTermsAndConditions = false;
        if (legalDocuments != null) {
            List<LegalDocuments> legalDocumentsList = legalDocuments.getLegalDocuments();
            for (LegalDocuments ld : legalDocumentsList) {
                if (ld.isNeedToShow()) {
                    needGoToTermsAndConditions = true;
                    break;
                }
            }
        }
        return needGoToTermsAndConditions;
    }



    /**
     * Requests the privacy policy HTML from the lowercased country's base URL. The body is not
     * read here. True requires both a successful response and a non-null body.
     */
    public static boolean getPrivatePolicy(Context context, String country,
                                           String language)
            throws IOException {
        country = country != null ? country.toLowerCase(Locale.ROOT) : null;
        Response<ResponseBody> response = ServicesManager.getPrivatePolicyAdapter().savePrivatePolicy(URLSManager.getBaseUrl(country), URLSManager.getPrivatePolicyUrlHtml()).execute();

        if (response != null && response.body() != null) {
            if (response.isSuccessful()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces the stored list of apps with the server's list, one SeatAppEntity per entry.
     */
    static boolean getOtherSeatApps(long timestamp) throws IOException {
        Call<SeatAppsResponse> call = ServicesManager.getSeatAppsAdapter().getSeatApps();
        Response<SeatAppsResponse> seatAppsResponseResponse = call.execute();
        if (seatAppsResponseResponse != null && seatAppsResponseResponse.body() != null && seatAppsResponseResponse.isSuccessful()) {
            if (seatAppsResponseResponse.body() != null) {
                List<SeatApps> seatAppsList = seatAppsResponseResponse.body().getData();
                List<SeatAppEntity> seatAppEntities = new ArrayList<>();
                for (SeatApps seatApps : seatAppsList) {
                    SeatAppEntity seatAppEntity = new SeatAppEntity(seatApps.getAuthor(), seatApps.getBase64Image(),
                            seatApps.getDescriptionId(), seatApps.getName(), seatApps.getPackageName());
                    seatAppEntities.add(seatAppEntity);
                }
                // A SQLException from updateSeatApps returns false before the apps timestamp is
                // written, so that timestamp moves only after the update completes.
                try {
                    SeatAppsManager.updateSeatApps(seatAppEntities);
                    SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_SEAT_APPS, timestamp);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The offers timestamp is written before the request is made. An unsuccessful or bodiless
     * response, a failed save or an IOException resets it to 0.
     */
    public static boolean getOffers(String country, long timestamp) {
        // Written first, so the offers timestamp already holds the new value while the request
        // runs. Each failure branch below sets it back to 0.
        SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_OFFERS, timestamp);
        try {
            // The request takes the country and language from ApplicationUtils.
            GetOffersRequest getOffersRequest = new GetOffersRequest(ApplicationUtils.getAppCountry(),
                    ApplicationUtils.getAppLanguage());
            Call<BaseResponse<List<OfferResponse>>> call = ServicesManager.getOffersAdapter().getOffers(getOffersRequest);
            Response<BaseResponse<List<OfferResponse>>> response = call.execute();
            if (response != null && response.body() != null && response.isSuccessful()) {

                List<OfferEntity> newOffers = transformOffers(response.body().getData());

                // Success returns here with the timestamp written at the start left in place.
                if (offerManager.getValue().saveOffers(newOffers))
                    return true;
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_OFFERS, 0L);
            } else
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_OFFERS, 0L);
        } catch (IOException e) {
            SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_OFFERS, 0L);
        }
        return false;
    }

    /**
     * Maps each offer response to an OfferEntity, keeping the server's order. An empty input gives
     * an empty list.
     */
    public static List<OfferEntity> transformOffers(List<OfferResponse> offerResponseList) {

        List<OfferEntity> newOffersList = new ArrayList<>();

        for (OfferResponse newOffer : offerResponseList) {

            newOffersList.add(parseNewOfferItemAsOfferEntity(newOffer));

        }

        return newOffersList;
    }

    /**
     * Builds one OfferEntity from the response, including its tag and image child entities. Both
     * kinds of child point back to this offer entity.
     */
    private static OfferEntity parseNewOfferItemAsOfferEntity(OfferResponse newOffer) {
        OfferEntity offerEntity = new OfferEntity();
        offerEntity.setJcrPath(newOffer.getPath());
        offerEntity.setTitleJcr(newOffer.getTitleJcr());
        offerEntity.setTitle(newOffer.getTitle());
        offerEntity.setDescription(newOffer.getDescription());
        offerEntity.setExtraDescription(newOffer.getExtraDescription());
        offerEntity.setPromoted(newOffer.getPromoted());
        offerEntity.setLastModified(newOffer.getLastModified());

        // Tags come as "id:value"; without a value the id is used as value
        List<String> tagsString = newOffer.getTags();

        // A null or empty tag list leaves the entity's tags unset, with no empty collection
        // assigned.
        if (tagsString != null && !tagsString.isEmpty()) {
            List<OfferTagEntity> tags = new ArrayList<>();
            for (String tagString : tagsString) {
                // String.split drops trailing empty strings. So "color:red" gives id "color" and
                // value "red", "promo" and "promo:" both give id and value "promo", and "a:b:c"
                // gives id "a" and value "b", with the rest ignored.
                String[] tagValues = tagString.split(":");
                OfferTagEntity aux = new OfferTagEntity();
                aux.setTagId(tagValues[0]);
                if (tagValues.length > 1) {
                    aux.setTagValue(tagValues[1]);
                } else {
                    aux.setTagValue(tagValues[0]);
                }
                aux.setOfferEntity(offerEntity);
                tags.add(aux);
            }
            offerEntity.setTag(tags);
        }

        // An offer holds at most one image. Without one the list is empty rather than null, so
        // readers of the images list never get null.
        Collection<OfferImageEntity> images = new ArrayList<>();

        if (newOffer.getImage() != null) {
            OfferImageEntity theImage = new OfferImageEntity();
            theImage.setImageUrl(newOffer.getImage());
            theImage.setOfferEntity(offerEntity);
            images.add(theImage);
            offerEntity.setImagesList(images);
        } else {
            offerEntity.setImagesList(new ArrayList<>());
        }

        offerEntity.setResumen(newOffer.getResumen());
        // A missing category is stored as an empty string instead of null.
        if (newOffer.getCategoryOfferObject() != null) {
            offerEntity.setCategoryOffer(newOffer.getCategoryOfferObject());
        } else {
            offerEntity.setCategoryOffer("");
        }
        offerEntity.setAvailableDateStart(newOffer.getAvailableDateStart());
        offerEntity.setAvailableDateEnd(newOffer.getAvailableDateEnd());
        offerEntity.setPrice(newOffer.getPrice());
        offerEntity.setOldPrice(newOffer.getOldPrice());
        return offerEntity;
    }

    /**
     * Field copy from the server POI; the server's name becomes the entity title.
     */
    private static POIEntity convertPOIResponseToPOIEntity(POI newPOI) {
        POIEntity poiEntity = new POIEntity();
        poiEntity.setPoiId(newPOI.getId());
        poiEntity.setTitle(newPOI.getName());
        poiEntity.setAddress(newPOI.getAddress());
        poiEntity.setLatitude(newPOI.getLatitude());
        poiEntity.setLongitude(newPOI.getLongitude());
        poiEntity.setDealerId(newPOI.getDealerId());
        return poiEntity;
    }

    /**
     * Rebuilds the country URL tables from the countries list endpoint. Nothing is cleared unless
     * the response is successful and has a body. Both URLInfoEntity and LangUrlEntity rows are
     * cleared, then each URL info row is inserted followed by its language URL collection. A
     * SQLException thrown while inserting reaches the caller after the clears have already run. No
     * timestamp is written here.
     */
    public static boolean updateCountriesInformation() throws IOException, SQLException {
        final Response<CountriesListInfoResponse> call = ServicesManager.getConfigurationAdapter().getCountriesInformation().execute();
        if ((call != null) && call.isSuccessful() && (call.body() != null)) {
            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), URLInfoEntity.class);
            TableUtils.clearTable(DatabaseHelper.getHelper().getConnectionSource(), LangUrlEntity.class);
            ArrayList<URLInfoEntity> urlInfoEntityArrayList = convertCountriesListInfoIntoURLInfoEntity(call.body());
            for (URLInfoEntity urlInfoEntity : urlInfoEntityArrayList) {
                DatabaseHelper.getHelper().getUrlInfoDao().create(urlInfoEntity);
                DatabaseHelper.getHelper().getLangUrlEntityDao().create(urlInfoEntity.getListLangUrl());
            }
            return true;
        }
        return false;
    }

    /**
     * Produces one URLInfoEntity per country in the response, through
     * CountriesInformationManager.parseURLInfoEntities.
     */
    private static ArrayList<URLInfoEntity> convertCountriesListInfoIntoURLInfoEntity(final CountriesListInfoResponse countriesInfoResponse) {
        final ArrayList<URLInfoEntity> toReturn = new ArrayList<>(0);
        List<CountryInformation> countries = countriesInfoResponse.getData();
        for (CountryInformation country : countries) {
            toReturn.add(CountriesInformationManager.parseURLInfoEntities(country));
        }
        return toReturn;
    }

    /**
     * Boolean wrapper for the account sync. With no stored user name it makes no request and
     * returns true. Otherwise it returns true only when getAccount(false, ...) returns no error.
     * Because isStartProcess is false, the saved avatar path is kept instead of being downloaded
     * again. An IOException is logged and gives false.
     */
    static boolean getAccount(long timestamp) {
        boolean ok = false;
        try {
            ok = UserProfileManager.getUserName() != null ? getAccount(false, timestamp) == null : true;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return ok;
    }

    /**
     * Loads CMS news for the country in the stored language and replaces the saved news. Success
     * also requires the body's own success flag. The news timestamp is written only after
     * saveNews.
     */
    static boolean getCMSNews(String pCountryCode, long timestamp) {
        try {
            Call<NewsResponse> call = ServicesManager
                    .getNewsAdapter()
                    .getNewsFromDefaultPath(
                            URLSManager.getBaseUrl(pCountryCode),
                            URLSManager.getNewsUrl(
                                    pCountryCode,
                                    SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE")));
            Response<NewsResponse> response = call.execute();
            if (response != null && response.isSuccessful()
                    && response.body().getSuccess()) {
                NewsManager.saveNews(NewsManager
                        .getNewsAsEntities(response.body().getHits()));
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_NEWS, timestamp);
                return true;
            }

        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Same flow as the news sync, for tips. TipsUtils builds the call for the country, and the hit
     * contents are stored through TipsManager.
     */
    static boolean getCMSTips(String pCountryCode, long timestamp) {
        try {
            Call<TipsResponse> call = TipsUtils.getTipsCallFormed(pCountryCode);
            Response<TipsResponse> response = call.execute();
            if (response != null && response.isSuccessful()
                    && response.body().getSuccess()) {
                TipsManager.storeTips(response.body().getHitsContent());
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_TIPS, timestamp);
                return true;
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Delegates the download and storage of country strings to CMSStringsUtils. Any Exception, not
     * only IOException, is logged and returns false. The strings timestamp is written only when
     * getCountryStrings returns normally.
     */
    static boolean getCMSStrings(Context pContext, String pCountryCode, long timestamp) {
        try {

            CMSStringsUtils.getCountryStrings(pContext, pCountryCode,
                    SharedPreferencesManager.getStringValue("MYSEAT_LANGUAGE"));
            SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_STRINGS_AUDIT, timestamp);
            return true;

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);

        }
        return false;
    }

    /**
     * Makes no request; it only records the timestamp, so this section counts as synced whenever
     * it runs.
     */
    static boolean getDataPlugUpdate(long timestamp) {
        try {
            SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_DATA_PLUG_UPDATE, timestamp);
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    // Makes the first vehicle the favourite one when the stored favourite is missing or no longer in the list
    public static void favCarRemovedFix() throws IOException {
        String saveFavCar = ApplicationUtils.getFavouriteVin();
        List<UserVehiclesEntity> userVehicleList = VehiclesManager.getUserVehicles();
        // Examples: no saved VIN with two vehicles, so the first vehicle becomes the favourite. A
        // saved VIN that matches none of the vehicles, case ignored, also selects the first. With
        // no vehicles nothing happens, whatever the saved VIN is.
        if (saveFavCar == null || saveFavCar.isEmpty() ||
                userVehicleList == null || userVehicleList.isEmpty()) {
            if (userVehicleList != null && !userVehicleList.isEmpty()) {
                setFirstAsFavourite(userVehicleList);
            }
        } else {
            if (userVehicleList != null && !userVehicleList.isEmpty()) {
                boolean isInList = false;
                for (UserVehiclesEntity userVehiclesEntity : userVehicleList) {
                    if (userVehiclesEntity.getVin().equalsIgnoreCase(saveFavCar)) {
                        isInList = true;
                    }
                }
                if (!isInList) {
                    setFirstAsFavourite(userVehicleList);
                }
            }
        }
    }

    /**
     * Reads the first element, so the list must be non-empty. The settings update sends the
     * current notification-active flag so that flag is kept. The favourite VIN is saved locally
     * only after the server accepts the update. The first vehicle's URLs are fetched and stored
     * whether or not that update succeeded.
     */
    private static void setFirstAsFavourite(List<UserVehiclesEntity> userVehicleList) throws IOException {
        String vinFav = userVehicleList.get(0).getVin();
        Call<ResponseBody> call = ServicesManager.getAccountAdapter().updateCustomerSettings(
                new SettingsRequest(ApplicationUtils.getAppCountry(), vinFav, ApplicationUtils.getSettingsId(), ApplicationUtils.isNotificationActive(), null));
        Response<ResponseBody> response = call.execute();
        if (response != null) {
            if (response.isSuccessful()) {
                ApplicationUtils.setFavouriteVin(vinFav);
            }
        }
        Response<BaseResponse<VehicleUrlResponse>> vehicleUrlResponse
                = ServicesManager.getVehicleAdapter().getVehicleUrls(vinFav).execute();
        if (vehicleUrlResponse != null) {
            if (vehicleUrlResponse.isSuccessful()) {
                VehiclesManager.storeVehiclesUrl(userVehicleList.get(0), vehicleUrlResponse.body().getData());
            }
        }
    }

    private static void setFavVinAsEmpty() throws IOException {
        setFirstAsFavourite(null);
    }

    /**
     * Replaces the stored expense reminders and reschedules their alarms. An IOException is logged
     * and returns false, with the reminders timestamp untouched.
     */
    static boolean getExpenseReminder(long timestamp) {
        try {
            final Call<ExpensesRemindersResponse> call = ServicesManager.getVehicleAdapter().getExpensesReminders();
            final Response<ExpensesRemindersResponse> response = call.execute();
            if ((response != null) && (response.body() != null) && response.isSuccessful()) {
                List<ReminderEntity> reminderList = new ArrayList<>(0);
                for (Reminders reminderResponse : response.body().getData()) {
                    ReminderEntity reminder = new ReminderEntity();
                    reminder.setDescription(reminderResponse.getDescription());
                    reminder.setReminderTimestamp(reminderResponse.getReminderTimestamp());
                    reminder.setVin(reminderResponse.getVin());
                    reminderList.add(reminder);
                }
                // Alarms for the reminders stored now are cancelled by id before storeReminders
                // replaces them, since their ids are not read again after the store.
                for (ReminderEntity reminderEntity : RemindersManager.getReminders()) {
                    CostMonitorNotificationEventReceiver.cancelAlarm(MySeatApplication.getContext(), reminderEntity.getId());
                }
                RemindersManager.storeReminders(reminderList);
                // Alarms are set from the reminders read back after storing, not from the list
                // built above.
                for (ReminderEntity reminderEntity : RemindersManager.getReminders()) {
                    CostMonitorNotificationEventReceiver.setUpAlarm(MySeatApplication.getContext(), reminderEntity);
                }
                SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_EXPENSES_REMINDERS, timestamp);
                return true;
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return false;
    }

    /**
     * Builds the dongle signal list from the mapping table response and, when present, an alert
     * entry. The mapping table response must be successful and have a body, or the method returns
     * false without saving. Signals and the timestamp are saved after both requests.
     */
    static boolean getMappingTable(Context context, long timestamp) {
        ArrayList<DongleUrlEntity> listDongleUrlEntity = new ArrayList<>();
        try {
            final Call<MappingTableResponse> call = ServicesManager.getVehicleAdapter().getMappingTable();
            Response<MappingTableResponse> responseGetMappingTable = call.execute();
            if ((responseGetMappingTable != null) && (responseGetMappingTable.body() != null) && responseGetMappingTable.isSuccessful()) {
                if ((responseGetMappingTable != null) && (responseGetMappingTable.body() != null)) {
                    List<MappingTableSummary> mappingTableSummaryList = responseGetMappingTable.body().getData();

                    // Each summary becomes one DongleUrlEntity: its characteristic becomes the
                    // type, its code the id, and its url the name. Its activities become
                    // non-warning attributes.
                    for (MappingTableSummary mappingTableSummary : mappingTableSummaryList) {
                        DongleUrlEntity dongleUrlEntity = new DongleUrlEntity();
                        dongleUrlEntity.setType(mappingTableSummary.getCharacteristic());
                        dongleUrlEntity.setId(mappingTableSummary.getCode());
                        dongleUrlEntity.setName(mappingTableSummary.getUrl());

                        Collection<DongleAttributeEntity> listDongleAttributeEntity =
                                convertAttributes(dongleUrlEntity, mappingTableSummary.getActivities(), false);
                        dongleUrlEntity.setAttributes(listDongleAttributeEntity);
                        listDongleUrlEntity.add(dongleUrlEntity);
                    }
                }

                final Call<MappingTableAlertsResponse> callAlerts = ServicesManager.getVehicleAdapter().getMappingTableAlerts();
                Response<MappingTableAlertsResponse> responseAlerts = callAlerts.execute();
                // The alerts block runs when the alerts body and its data are non-null; otherwise
                // the signals are saved without an alert entry. The alert entry is added last,
                // with every attribute flagged as a warning.
                if (responseAlerts != null && responseAlerts.body() != null &&
                        responseAlerts.body().getData() != null) {
                    MappingTableAlertsResponse mappingTableAlertsResponse = responseAlerts.body();
                    DongleUrlEntity dongleUrlEntity = new DongleUrlEntity();
                    dongleUrlEntity.setType(mappingTableAlertsResponse.getData().getCharacteristic());
                    dongleUrlEntity.setId(mappingTableAlertsResponse.getData().getCode());
                    dongleUrlEntity.setName(mappingTableAlertsResponse.getData().getUrl());

                    Collection<DongleAttributeEntity> listDongleAttributeEntity =
                            convertAttributes(dongleUrlEntity, mappingTableAlertsResponse.getData().getActivities(), true);
                    dongleUrlEntity.setAttributes(listDongleAttributeEntity);
                    listDongleUrlEntity.add(dongleUrlEntity);

                    // The same alerts data is also enriched by AlarmsManager and saved as the
                    // alarms mapping table, separately from the signals list.
                    AlarmsManager.saveOrUpdateMappingTable(AlarmsManager
                            .getDongleAlarmsEnrichedFromResponse(context, responseAlerts.body().getData()));
                }
            } else {
                return false;
            }

            // This is reached only when the mapping table request succeeded with a body. The
            // signals are then saved with the list built, and the timestamp is updated. A failed
            // request or an IOException returns false.
            DongleSignalsManager.getInstance().saveSignals(listDongleUrlEntity);

            SharedPreferencesManager.setLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_MAPPING_TABLE, timestamp);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Creates one attribute per activity. The activity name fills both name and attributeName, and
     * the code becomes the id. Each attribute points back to the given url entity, and isAlert
     * becomes every attribute's warning flag.
     */
    private static Collection<DongleAttributeEntity> convertAttributes(DongleUrlEntity dongleUrlEntity, List<MappingTableActivities> activities, boolean isAlert) {

        Collection<DongleAttributeEntity> listDongleAttributeEntity = new ArrayList<>();

        for (MappingTableActivities mappingTableActivity : activities) {
            DongleAttributeEntity dongleAttrEntity = new DongleAttributeEntity();
            dongleAttrEntity.setName(mappingTableActivity.getName());
            dongleAttrEntity.setId(mappingTableActivity.getCode());
            dongleAttrEntity.setUrl(dongleUrlEntity);
            dongleAttrEntity.setType(mappingTableActivity.getType());
            dongleAttrEntity.setIsWarning(isAlert);
            dongleAttrEntity.setAttributeName(mappingTableActivity.getName());
            listDongleAttributeEntity.add(dongleAttrEntity);
        }
        return listDongleAttributeEntity;
    }

}
