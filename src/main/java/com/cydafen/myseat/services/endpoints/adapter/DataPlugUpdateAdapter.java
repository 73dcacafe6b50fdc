/*
 * Builds the call that asks the data-plug update endpoint for its latest version, sending the
 * session token auth header together with a fixed key.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.DataPlugUpdateResponse;
import com.cydafen.myseat.services.endpoints.service.DataPlugUpdateService;

import retrofit2.Call;

public class DataPlugUpdateAdapter extends BaseAdapter {

    private final DataPlugUpdateService dataPlugUpdateService = createService(DataPlugUpdateService.class);

    public Call<DataPlugUpdateResponse> getLastVersion() {
        // The string "data_plug_update" is a literal, so every getLastVersion call sends the same
        // second argument.
        return dataPlugUpdateService.getDataPlugUpdate(
                ServicesManager.getSession().getHeaderTokenAuth(),
                "data_plug_update");
    }

}
