/*
 * Registers an assistance call. It builds AssistanceService from BaseAdapter's shared Retrofit and
 * sends the caller's request with the session token header, read when the call is built.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.RegisterAssistanceCallRequest;
import com.cydafen.myseat.services.endpoints.service.AssistanceService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class AssistanceRoadAdapter extends BaseAdapter {

    private final AssistanceService assistanceService;

    public AssistanceRoadAdapter() {
        assistanceService = createService(AssistanceService.class);
    }

    /**
     * Returns the Call unsent, with the request object passed unchanged.
     */
    public Call<ResponseBody> registerAssistanceCall(RegisterAssistanceCallRequest registerAssistanceCallRequest) {
        return assistanceService.registerAssistanceCall(ServicesManager.getSession().getHeaderTokenAuth(), registerAssistanceCallRequest);
    }

}
