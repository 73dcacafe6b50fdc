package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.response.AuditResponse;
import com.cydafen.myseat.services.endpoints.service.AuditService;

import retrofit2.Call;

public class AuditAdapter extends BaseAdapter{

    private final AuditService mAuditService;

    public AuditAdapter() {
        mAuditService = createService(AuditService.class);
    }

    /**
     * countryCode and language go to the service unchanged, alongside the session token header read at
     * call time.
     */
    public Call<AuditResponse> getAudit(String countryCode, String language) {
        return mAuditService.getAudit(ServicesManager.getSession().getHeaderTokenAuth(), countryCode, language);
    }
}
