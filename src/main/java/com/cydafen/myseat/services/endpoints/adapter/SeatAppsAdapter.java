/*
 * Builds the call that fetches the app list, authenticated with the session's basic auth header
 * instead of the user token.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.SeatAppsResponse;
import com.cydafen.myseat.services.endpoints.service.SeatAppsService;

import retrofit2.Call;

public class SeatAppsAdapter extends BaseAdapter {

    private final SeatAppsService seatAppsService = createService(SeatAppsService.class);

    public Call<SeatAppsResponse> getSeatApps() {
        return seatAppsService.getSEATApps(ServicesManager.getSession().getHeaderBasicAuth());
    }

}
