/*
 * Wraps the connected-car service endpoints so callers get a ready Retrofit Call for each
 * operation. These cover alert and trip upload, trip lookup, listing and deletion, home data,
 * average speed and trip reports. Each method reads the session from ServicesManager at the moment
 * it is called, passes its token auth header as the first argument, and forwards the caller's
 * values unchanged. No call is run here: the caller executes or enqueues the returned Call and
 * handles the response.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.CreateHomeDataRequest;
import com.cydafen.myseat.services.endpoints.request.IngestionDataRequest;
import com.cydafen.myseat.services.endpoints.request.TripsReportRequest;
import com.cydafen.myseat.services.endpoints.request.TripsRequest;
import com.cydafen.myseat.services.endpoints.request.UpdateHomeDataRequest;
import com.cydafen.myseat.services.endpoints.response.CreateHomeDataResponse;
import com.cydafen.myseat.services.endpoints.response.GetAverageSpeedResponse;
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse;
import com.cydafen.myseat.services.endpoints.response.TripDetailResponse;
import com.cydafen.myseat.services.endpoints.response.TripsDataResponse;
import com.cydafen.myseat.services.endpoints.response.TripsListDataResponse;
import com.cydafen.myseat.services.endpoints.response.TripsResponse;
import com.cydafen.myseat.services.endpoints.response.UpdateHomeDataResponse;
import com.cydafen.myseat.services.endpoints.response.UploadedAlertsResponse;
import com.cydafen.myseat.services.endpoints.service.ConnectedCarService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class ConnectedCarAdapter extends BaseAdapter {

    /**
     * The service is created through the inherited createService when this adapter is constructed
     * and is shared by every method of this adapter object.
     */
    private final ConnectedCarService connectedCarService = createService(ConnectedCarService.class);

    public Call<UploadedAlertsResponse> sendAlerts(IngestionDataRequest sendAlertsRequest) {
        // The header is fetched on each call rather than stored, so a token that changes in the
        // session is picked up by the next Call built here.
        return connectedCarService.sendAlerts(ServicesManager.getSession().getHeaderTokenAuth(), sendAlertsRequest);
    }

    public Call<TripsResponse> sendTrip(TripsRequest tripsRequest) {
        return connectedCarService.sendTrip(ServicesManager.getSession().getHeaderTokenAuth(),
                tripsRequest);
    }

    public Call<TripDetailResponse> getTripById(String tripId) {
        // tripId is passed as given, with no check here for null or empty values.
        return connectedCarService.getTripById(ServicesManager.getSession().getHeaderTokenAuth(), tripId);
    }

    /**
     * This goes to getTripDataDashboard, not to a service method named getTripInfo. Year and
     * month pass through unchecked, so the caller owns their bounds.
     */
    public Call<TripsDataResponse> getTripInfo(String vehicleId,int year, int month) {
        return connectedCarService.getTripDataDashboard(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, year, month);
    }

    /**
     * The limit int is forwarded with no range check. Its meaning is defined by the service.
     */
    public Call<TripsListDataResponse> getListTripsData(String vehicleId,int year, int month, int limit) {
        return connectedCarService.getTripListData(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, year, month, limit);
    }

    public Call<ResponseBody> deleteTripById(String tripId) {
        // The response is a raw ResponseBody, so the caller reads any content itself. The trip is
        // identified by the same tripId form that getTripById uses.
        return connectedCarService.deleteTripById(ServicesManager.getSession().getHeaderTokenAuth(), tripId);
    }

    public Call<CreateHomeDataResponse> createHomeData(CreateHomeDataRequest createHomeDataRequest) {
        // No vehicleId is passed separately here, unlike updateHomeData and getHomeData, so any
        // vehicle link has to travel inside the request object.
        return connectedCarService.createHomeData(ServicesManager.getSession().getHeaderTokenAuth(), createHomeDataRequest);
    }

    /**
     * Home data is updated by vehicleId and read by the same vehicleId in getHomeData.
     */
    public Call<UpdateHomeDataResponse> updateHomeData(String vehicleId, UpdateHomeDataRequest updateHomeDataRequest) {
        return connectedCarService.updateHomeData(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, updateHomeDataRequest);
    }

    public Call<GetHomeDataResponse> getHomeData(String vehicleId) {
        return connectedCarService.getHomeData(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId);
    }

    /**
     * year and month are forwarded unchanged, with no check for zero or negative values.
     */
    public Call<GetAverageSpeedResponse> getAvgSpeed(String vehicleId, int year, int month) {
        return connectedCarService.getAvgSpeed(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId ,year, month);
    }

    public Call<ResponseBody> tripsReport(TripsReportRequest tripsReportRequest) {
        // The report comes back as a raw ResponseBody, which leaves reading and parsing its
        // content to the caller.
        return connectedCarService.tripsReport(ServicesManager.getSession().getHeaderTokenAuth(), tripsReportRequest);
    }
}
