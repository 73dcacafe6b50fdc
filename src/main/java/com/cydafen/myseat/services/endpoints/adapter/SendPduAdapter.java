/*
 * Builds calls against the vehicle endpoints on the VCF server, each for one vehicle id. They
 * cover semantics creation, configuration, fingerprint and measurement upload, and warnings
 * lookup. Because this class extends VcfBaseAdapter, its service comes from that class's Retrofit
 * instance and client. Every method sends the session token auth header, and all except
 * measurementsSemanticsID also send the session user id ahead of the vehicle id.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.FingerPrintBodyRequest;
import com.cydafen.myseat.services.endpoints.request.MeasurementsListRequest;
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse;
import com.cydafen.myseat.services.endpoints.service.VcfService;
import com.cydafen.myseat.services.model.ConfigResponse;
import com.cydafen.myseat.services.model.WarningsResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SendPduAdapter extends VcfBaseAdapter {

    private final VcfService vcfService = createService(VcfService.class);

    public Call<ResponseBody> measurementsSemanticsID(String vehicleID) {
        // The fixed string "vehicles_create" takes the place where the other methods pass the
        // session user id.
        return vcfService.mesurementsSemanticsID(ServicesManager.getSession().getHeaderTokenAuth(), "vehicles_create", vehicleID);
    }

    public Call<VcfBaseResponse<ConfigResponse>> config(String vehicleID) {
        return vcfService.config(ServicesManager.getSession().getHeaderTokenAuth(), ServicesManager.getSession().getUserID(), vehicleID);
    }

    public Call<ResponseBody> fingerprints(String vehicleID,
                                           ArrayList<FingerPrintBodyRequest> fingerprints) {
        // The fingerprint list is passed through with no check for null or empty contents.
        return vcfService.fingerprints(ServicesManager.getSession().getHeaderTokenAuth(),
                ServicesManager.getSession().getUserID(),
                vehicleID,
                fingerprints);
    }

    public Call<VcfBaseResponse<ArrayList<WarningsResponse>>> warnings (String vehicleId ) {
        return vcfService.warnings(ServicesManager.getSession().getHeaderTokenAuth(),
                ServicesManager.getSession().getUserID(),
                vehicleId);
    }

    public Call<ResponseBody> measurements(String vehicleId, ArrayList<MeasurementsListRequest> measurementsList) {
        // As with fingerprints, user id and vehicle id precede the list, and the list is forwarded
        // without any check.
        return vcfService.measurements(ServicesManager.getSession().getHeaderTokenAuth(),
                ServicesManager.getSession().getUserID(),
                vehicleId,
                measurementsList);
    }
}
