/*
 * Reports a road-assistance call to the backend with the given coordinates, the stored user
 * profile, the app country and language, and the favourite VIN. sendAssistanceCallInfo builds the
 * request through getRegisterAssistanceCallRequest, whose helpers tolerate a missing profile, and
 * then enqueues it asynchronously. The outcome is only written to the verbose log, so callers get
 * no result or error back.
 */
package com.cydafen.myseat.oldcode.controller;

import com.cydafen.myseat.database.entities.UserEntity;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.Log;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.RegisterAssistanceCallRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoadAssistanceManager {
    private static final String TAG = "RoadAssistanceManager";

    /**
     * Returns at once because Retrofit's enqueue runs the call in the background, and nothing here
     * retries a failed call.
     */
    public static void sendAssistanceCallInfo(Double latitude, Double longitude) {
        ServicesManager.getAssistanceRoadAdapter()
                .registerAssistanceCall(getRegisterAssistanceCallRequest(latitude, longitude))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A non-2xx HTTP status still arrives here rather than in onFailure, so it
                        // is logged as false.
                        boolean isOk = response != null && response.isSuccessful();
                        String message = "Information sent successfully: " + isOk;
                        Log.v(TAG, message);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable e) {
                        Log.v(TAG, "Information not sent successfully");
                    }
                });
    }

    /**
     * The argument order must match the RegisterAssistanceCallRequest constructor: country, first
     * name, language, surname, latitude, longitude, phone, VIN. With no stored profile the three
     * user fields are null.
     */
    private static RegisterAssistanceCallRequest getRegisterAssistanceCallRequest(Double latitude, Double longitude) {
        UserEntity userProfile = UserProfileManager.getUserProfile();

        return new RegisterAssistanceCallRequest(ApplicationUtils.getAppCountry(),
                getUserName(userProfile),
                ApplicationUtils.getAppLanguage(),
                getLastName(userProfile),
                latitude,
                longitude,
                getUserPhone(userProfile),
                ApplicationUtils.getFavouriteVin());
    }

    private static String getUserPhone(UserEntity userProfile) {
        // Null when there is no profile or the profile has no phone object, so a missing phone
        // never throws.
        return userProfile == null || userProfile.getPhone() == null ? null : userProfile.getPhone().getNumber();
    }

    private static String getLastName(UserEntity userProfile) {
        return userProfile != null ? userProfile.getSurname1() : null;
    }

    private static String getUserName(UserEntity userProfile) {
        return userProfile != null ? userProfile.getName1() : null;
    }
}
