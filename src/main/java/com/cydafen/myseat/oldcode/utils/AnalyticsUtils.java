/*
 * Collects context about the user, favourite vehicle, dealer and app, and sends it to Adobe Mobile
 * Core as screen states or named actions. Screen tracking builds its map through getStandardInfo
 * and createBaseInformation on a new background thread. Button, link, manual, alert and search
 * actions build smaller maps on the caller's thread, and the search and manual ones are enriched
 * by trackEvent. All sends pass through trackActionIfAllowed or trackStateIfAllowed, which drop
 * the event unless the analytics consent preference is true.
 */
package com.cydafen.myseat.oldcode.utils;

import android.util.Log;
import android.util.Pair;

import com.adobe.marketing.mobile.MobileCore;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.DealerManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.controller.VehiclesManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsUtils
{
    //---------------------------- Private Methods ---------------------------

    //---------------------  Base Information tracking.----------------------------------

    private static HashMap<String,String> getStandardInfo(String appStatus, String level1, String screenName, List<Pair<String, String>> customData,boolean needDealerName, boolean stateAction) {
        // Delegates with a null dealerId, so the dealer looked up is the favourite one.
        return getStandardInfo(appStatus, level1, screenName, customData, null, needDealerName, stateAction);
    }

    /**
     * Reads the favourite vehicle, dealer and profile from their managers and maps them
     * positionally onto createBaseInformation's parameters. The label "Application " goes in as
     * runMode and the loginStatus slot gets null, so "loginStatus" is never set from here. The
     * appStatus argument is overwritten with a value derived from the favourite vehicle's user
     * version.
     */
    private static HashMap<String,String> getStandardInfo(String appStatus, String level1, String screenName,
                                                          List<Pair<String, String>> customData, String dealerId, boolean needDealerName, boolean stateAction) {
        String language;

        String vehicleCode = null;
        String vehicleName = null;
        String vehicleVin = null;
        String vehicleRelationship = null;
        String dealerIdFinalValue = null;
        String dealerPostalCode = null;
        String dealerName = null;
        String loginStatus;
        String userName = null;

        UserVehiclesEntity userFavouriteVehicle = VehiclesManager.getUserFavouriteVehicle();
        if (userFavouriteVehicle != null) {
            vehicleCode = userFavouriteVehicle.getCarCode();
            vehicleName = userFavouriteVehicle.getModel();
            vehicleRelationship = userFavouriteVehicle.getCarRelationship();
            vehicleVin = userFavouriteVehicle.getVin();
        }

        // Falls back to "", so the "country" key is always present in the resulting map.
        String country = ApplicationUtils.getAppCountry() != null ? ApplicationUtils.getAppCountry() : "";

        DealerEntity dealer;
        // A non-empty explicit dealerId takes priority; a null or empty one falls back to the
        // favourite dealer.
        if (dealerId != null && !dealerId.isEmpty()) {
            dealer = DealerManager.getDealerFromId(dealerId);
        } else {
            dealer = DealerManager.getFavouriteDealer();
        }

        if (dealer != null) {
            dealerName = dealer.getName();
            dealerPostalCode = dealer.getZipCode();
            // Joins partner id and name with a pipe, so partner "P7" with name "Central" gives
            // "P7|Central".
            dealerIdFinalValue = dealer.getPartnerId() + "|" + dealerName;
        }

        UserEntity userProfile = UserProfileManager.getUserProfile();
        if (userProfile != null) {
            userName = userProfile.getUsername();
        }

        // The name is cleared only after userDealer has been built, so it still reaches the map
        // inside userDealer even when the separate dealerName key is suppressed.
        if(!needDealerName){
            dealerName = null;
        }

        //Check app status
        appStatus = StateUtils.getAppStatus(StateUtils.getUserVersionSync(userFavouriteVehicle));

        language = ApplicationUtils.getAppLanguage();

        loginStatus = "Application ";
        return createBaseInformation(loginStatus, language, country, appStatus,
                vehicleCode, null, vehicleName, vehicleRelationship,
                dealerName, dealerPostalCode, level1, null, screenName, dealerIdFinalValue,
                userName, vehicleVin, customData);

    }

    /**
     * Adds each value only when it is non-null, under fixed keys. The customData entries are put
     * last, so a pair reusing a key such as "country" overrides the computed value, and among the
     * pairs the later one wins.
     */
    private static HashMap<String, String> createBaseInformation(String runMode, String language, String country,
                                                                 String appStatus, String carCode, String carEngine,
                                                                 String carModel, String carRelation, String dealerName,
                                                                 String dealerPostalCode, String level1, String loginStatus,
                                                                 String screenName, String userDealer, String userID, String vinCode, List<Pair<String, String>> customData) {

        HashMap<String, String> data = new HashMap<>();
        if (runMode != null) {
            data.put("a.RunMode", runMode);
        }
        if (appStatus != null) {
            data.put("appStatus", appStatus);
        }
        if (carCode != null) {
            data.put("carCode", carCode);
        }
        if (carEngine != null) {
            data.put("carEngine", carEngine);
        }
        if (carModel != null) {
            data.put("carModel", carModel);
        }
        if (carRelation != null) {
            data.put("carRelation", carRelation);
        }
        if (dealerName != null) {
            data.put("dealerName", dealerName);
        }
        if (dealerPostalCode != null) {
            data.put("dealerPostalCode", dealerPostalCode);
        }
        if (level1 != null) {
            data.put("level1", level1);
        }
        if (loginStatus != null) {
            data.put("loginStatus", loginStatus);
        }
        if (screenName != null) {
            data.put("screenName", screenName);
        }
        if (userDealer != null) {
            data.put("userDealer", userDealer);
        }
        if (userID != null) {
            data.put("userId", userID);
        }

        if (vinCode != null) {
            data.put("vinCode", vinCode);
        }

        if (language != null) {
            data.put("language", language);
        }
        if (country != null) {
            data.put("country",country);
        }

        if (customData != null) {
            for (Pair<String,String> info : customData) {
                data.put(info.first, info.second);
            }
        }

        return data;
    }


    /**
     * Separates screen and element names in click values, so "Home" and "Login" give "Home+Login".
     */
    public static final String PLUS = "+";

    //---------------------------- Public Methods ----------------------------
    //---------------------  State tracking.----------------------------------

    public static void trackScreen(final String screenName, final String appStatus,
                                   final String contentSection, final List<Pair<String, String>> additionalVars) {
        //Create a thread to avoid blocking main thread
        Thread trackState = new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the managers off the main thread. The dealer name key is not requested,
                // and contentSection is stored as level1.
                HashMap<String, String> data = getStandardInfo(appStatus, contentSection, screenName, additionalVars, false, true);

                trackStateIfAllowed(screenName, data);

                Log.d("Analytics",  screenName + ": " + contentSection);
            }
        });

        // Each call starts a fresh thread, so successive screen events have no guaranteed send
        // order.
        trackState.start();
    }

    /**
     * Behaves like the four-argument form with no extra variables.
     */
    public static void trackScreen(String screenName, String appStatus, String contentSection) {
        trackScreen(screenName, appStatus, contentSection, null);
    }

    /**
     * Runs on the caller's thread and carries only run mode, click value and country; customData
     * is applied last and may overwrite those keys.
     */
    public static void trackButtonAction(String screen, String buttonText, List<Pair<String, String>> customData) {
        HashMap<String, String> data = new HashMap<>();

        data.put("a.RunMode", "Application ");
        data.put("buttonClick.click", screen + PLUS + buttonText);
        data.put("country", ApplicationUtils.getAppCountry() != null ? ApplicationUtils.getAppCountry() : "");

        if (customData != null) {
            for (Pair<String,String> info : customData) {
                data.put(info.first, info.second);
            }
        }

        trackActionIfAllowed("buttonClick", data);
    }


    public static void trackButtonAction(String screen, String buttonText) {
        trackButtonAction(screen, buttonText,null);
    }

    /**
     * Has the same shape as a button click, but is sent under the "externalLink" action with no
     * custom data.
     */
    public static void trackExternalLinkClick(String screenName, String linkId ) {
        HashMap<String, String> data = new HashMap<>();

        data.put("a.RunMode", "Application ");
        data.put("externalLink.click", screenName + PLUS + linkId);
        data.put("country", ApplicationUtils.getAppCountry() != null ? ApplicationUtils.getAppCountry() : "");

        trackActionIfAllowed("externalLink", data);

    }

    //---------------------  Manual tracking.---------------------------------
    public static void trackDownloadManual(String manualCode, String manualName) {
        // carCode and carName here hold the manual's code and name as passed in, not the favourite
        // vehicle's values.
        HashMap<String, String> data = new HashMap<>();
        data.put("carCode", manualCode);
        data.put("carName", manualName);

        data.put("country", ApplicationUtils.getAppCountry() != null ? ApplicationUtils.getAppCountry() : "");

        trackActionIfAllowed("interactiveManualDownload", data);
    }

    /**
     * The title becomes the tracked screen and the module becomes the content section; a null
     * appStatus has no effect because getStandardInfo recomputes it.
     */
    public static void trackManualScreenModulInteraction(String title, String module) {
        trackScreen(title, null, module);
    }
    //--------------------Alerts tracking.-----------------------------------

    public static void trackAlertClickAction (String emergencyLevel, String emergencyType, String vinCode, String carModel, String carCode, String carRelation){
        // Unlike createBaseInformation, this puts every value even when it is null, which HashMap
        // accepts.
        HashMap<String, String> data = new HashMap<>();
        data.put("emergencyLevel", emergencyLevel);
        data.put("emergencyType", emergencyType);
        data.put("vinCode", vinCode);
        data.put("carModel", carModel);
        data.put("carCode", carCode);
        data.put("carRelation", carRelation);
        data.put("country", ApplicationUtils.getAppCountry() != null ? ApplicationUtils.getAppCountry() : "");

        trackActionIfAllowed("alertViewed", data);

    }

    /**
     * result and keyWords go into a fresh map, which trackEvent then fills with user, vehicle and
     * screen fields.
     */
    public static void trackSearchAction(String action, String level1, String level2,String result, String keyWords, String searchTerm) {
        HashMap<String, String> customData = new HashMap<>();

        customData.put("result", result);
        customData.put("keyWords", keyWords);


        trackEvent(action, customData, level1, level2, searchTerm);
    }

    /**
     * Mutates the map passed in. The keys are shifted relative to the parameter names: level1 is
     * stored as "screenName" and level2 as "level1".
     */
    private static void trackEvent(String action,  HashMap<String, String> data, String level1, String level2, String searchTerm) {

        UserVehiclesEntity userVehicle = VehiclesManager.getUserFavouriteVehicle();
        UserEntity userProfile = UserProfileManager.getUserProfile();

        if (userProfile != null) {
            if (userProfile.getUsername() != null) {
                data.put("userId", userProfile.getUsername());
            }

            // With a null profile dealerId, the favourite dealer is looked up, but the check below
            // skips "userDealerFavorite". An empty dealerId together with a found favourite dealer
            // gives a value starting with "|", such as "|Central".
            String dealerId = userProfile.getDealerId();
            DealerEntity dealer = null;
            if (dealerId != null && !dealerId.isEmpty()) {
                dealer = DealerManager.getDealerFromId(dealerId);
            } else {
                dealer = DealerManager.getFavouriteDealer();
            }
        if (dealerId != null && dealer != null){

                data.put("userDealerFavorite", userProfile.getDealerId().concat("|").concat(dealer.getName()));
            }
        }

        if (userVehicle != null) {
            if (userVehicle.getVin() != null) {
                data.put("vinCode", userVehicle.getVin());
            }
            if (userVehicle.getCarCode() != null) {
                // Sends the car code under the key "cartmaimg".
                data.put("cartmaimg", userVehicle.getCarCode());
            }
        }

        data.put("screenName", level1);
        data.put("level1", level2);
        // A null or empty search term is sent as "NA", so dataPlugId is always present.
        if(searchTerm!=null && !searchTerm.isEmpty()) {
            data.put("dataPlugId", searchTerm);

        }else{
            data.put("dataPlugId", "NA");
        }
        trackActionIfAllowed(action, data);

    }

    /**
     * Sends only the common fields that trackEvent adds.
     */
    public static void trackStartManualTutorial(String action,  String level1, String level2, String searchTerm) {

        HashMap<String, String> customData = new HashMap<>();

        trackEvent(action, customData, level1, level2, searchTerm);

    }

    /**
     * Adds the connection state, as passed by the caller, under "internetConnection".
     */
    public static void trackDownloadCarManual(String action,  String level1, String level2, String searchTerm, String internetConnetion) {
        HashMap<String, String> customData = new HashMap<>();

        customData.put("internetConnection",internetConnetion);

        trackEvent(action, customData, level1, level2, searchTerm);

    }

    public static void trackManualImage(String action,  String level1, String level2, String searchTerm, String titleImage) {
        HashMap<String, String> customData = new HashMap<>();

        customData.put("titleImage",titleImage);


        trackEvent(action, customData, level1, level2, searchTerm);

    }

    /**
     * Builds the same map as trackManualImage; the two differ only in the action name that callers
     * pass.
     */
    public static void trackManualImageCar(String action, String level1, String level2, String searchTerm, String titleImage) {
        HashMap<String, String> customData = new HashMap<>();

        customData.put("titleImage",titleImage);

        trackEvent(action, customData, level1, level2, searchTerm);

    }


    //---------------------------- Internal Tracking Methods -----------------

    public static void trackActionIfAllowed(String action, Map<String, String> data) {
        // Consent is read on every call, so a change to the preference takes effect from the next
        // event.
        if (isTrackingAllowed()) {
            // It's OK now to track information
            MobileCore.trackAction(action, data);
        }
    }

    public static void trackStateIfAllowed(String state, Map<String, String> data) {

        if (isTrackingAllowed()) {
            // It's OK now to track information
            MobileCore.trackState(state, data);

        }
    }

    //----------------------------- Private Methods -------------------
    private static boolean isTrackingAllowed() {
        // A missing preference counts as no consent, so nothing is sent until the flag has been
        // stored as true.
        return SharedPreferencesManager.getBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT", false);
    }
}
