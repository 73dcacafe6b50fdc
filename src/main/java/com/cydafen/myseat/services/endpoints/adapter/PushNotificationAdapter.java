/*
 * Registers and removes a device for push notifications, sending the session token auth header
 * each time. Adding sends a full request object, while removal needs only the device token string.
 * Both return the raw response body.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.PushNotificationRequest;
import com.cydafen.myseat.services.endpoints.service.PushNotificationService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PushNotificationAdapter extends BaseAdapter {

    private final PushNotificationService pushNotificationService = createService(PushNotificationService.class);

    public Call<ResponseBody> addPushNotification(PushNotificationRequest pushNotificationRequest) {
        return pushNotificationService.addPushNotification(ServicesManager.getSession().getHeaderTokenAuth(), pushNotificationRequest);
    }

    public Call<ResponseBody> deletePushNotification(String deviceToken) {
        // deviceToken is forwarded unchecked; null or empty values are not caught here.
        return pushNotificationService.deletePushNotification(ServicesManager.getSession().getHeaderTokenAuth(), deviceToken);
    }

}
