/*
 * Declares the Retrofit endpoints for connected-car data: trip upload, trip reports, monthly trip
 * lists, dashboards and average speed per vehicle, alert ingestion, and a home-data record keyed
 * by VIN. The paths mix API versions v1, v2 and v3, and each method is pinned to its own version,
 * so changing one does not move the others. Every method takes the Authorization header as auth,
 * and none sends a RequestId.
 */
package com.cydafen.myseat.services.endpoints.service;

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

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ConnectedCarService {
    /**
     * year and month are int path values written out with String.valueOf, so month 3 becomes the
     * segment 3, not 03. Nothing here checks that month lies between 1 and 12.
     */
    @GET("/api/v2/connected-car/trips/average-speed/{vin}/year/{year}/month/{month}")
    Call<GetAverageSpeedResponse> getAvgSpeed(@Header("Authorization") String auth,
                                              @Path(value = "vin") String vin,
                                              @Path(value = "year") int year,
                                              @Path(value = "month") int month);

    /**
     * Trip upload uses v3, while the report, list, dashboard and delete endpoints below stay on
     * v2.
     */
    @POST("/api/v3/connected-car/trips")
    Call<TripsResponse> sendTrip(@Header("Authorization") String auth,
                                 @Body TripsRequest body);

    /**
     * Returns an unparsed ResponseBody, which the caller must close after reading.
     */
    @POST("/api/v2/connected-car/trips/report")
    Call<ResponseBody> tripsReport(@Header("Authorization") String auth,
                                      @Body TripsReportRequest body);

    /**
     * limit is the final path segment, not a query parameter. For example, vin X, year 5, month 3
     * and limit 10 give the path /api/v2/connected-car/trips/X/year/5/month/3/10.
     */
    @GET("/api/v2/connected-car/trips/{vin}/year/{year}/month/{month}/{limit}")
    Call<TripsListDataResponse> getTripListData(@Header("Authorization") String auth,
                                                  @Path(value = "vin") String vin,
                                                  @Path(value = "year") int year,
                                                  @Path(value = "month") int month,
                                                  @Path(value = "limit") int limit);

    /**
     * Fetches a trip by id through v3, while deleteTripById removes it through v2, so the same
     * tripId is used under two API versions.
     */
    @GET("/api/v3/connected-car/trips/{tripId}")
    Call<TripDetailResponse> getTripById(@Header("Authorization") String auth,
                                         @Path(value = "tripId") String tripId);

    @GET("/api/v2/connected-car/trip-data-dashboard/{vin}/year/{year}/month/{month}")
    Call<TripsDataResponse> getTripDataDashboard(@Header("Authorization") String auth,
                                                 @Path(value = "vin") String vin,
                                                 @Path(value = "year") int year,
                                                 @Path(value = "month") int month);

    /**
     * Alert upload goes to the v1 ingestion endpoint, and its reply is mapped to
     * UploadedAlertsResponse.
     */
    @POST("/api/v1/connected-car/ingestion-data")
    Call<UploadedAlertsResponse> sendAlerts(@Header("Authorization") String auth,
                                            @Body IngestionDataRequest body);

    /**
     * Creation POSTs with no VIN in the path, so the record to create is described only by the
     * body. The get and update calls below address the record by VIN in the path.
     */
    @POST("/api/v1/connected-car/home-data")
    Call<CreateHomeDataResponse> createHomeData(@Header("Authorization") String auth,
                                                @Body CreateHomeDataRequest body);

    @GET("/api/v1/connected-car/home-data/{vin}")
    Call<GetHomeDataResponse> getHomeData(@Header("Authorization") String auth,
                                          @Path(value = "vin") String vin);

    @PUT("/api/v1/connected-car/home-data/{vin}")
    Call<UpdateHomeDataResponse> updateHomeData(@Header("Authorization") String auth,
                                                @Path(value = "vin") String vin,
                                                @Body UpdateHomeDataRequest body);

    /**
     * Returns an unparsed ResponseBody; the caller must close it.
     */
    @DELETE("/api/v2/connected-car/trips/{tripId}")
    Call<ResponseBody> deleteTripById(@Header("Authorization") String auth,
                                      @Path(value = "tripId") String tripId);
}
