/*
 * Declares the vehicle, my-car and manual endpoints as a Retrofit interface. Retrofit builds the
 * implementation, and each method only returns a Call that does nothing until the caller executes
 * or enqueues it. Every path starts with "/", so Retrofit resolves it against the host of the base
 * URL and drops any path the base URL carries. Each call takes its Authorization value from the
 * caller, though HttpInterceptor, when on the client, replaces any non-Basic value with its own
 * bearer token. Methods that send a RequestId header rely on ErrorInterceptor, if installed, to
 * strip that header before sending and copy it onto error responses.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.example.manualparser.entities.Dokument;
import com.cydafen.myseat.services.endpoints.request.AccidentReportRequest;
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest;
import com.cydafen.myseat.services.endpoints.request.ExtraCarFieldsRequest;
import com.cydafen.myseat.services.endpoints.request.FuelCostRequest;
import com.cydafen.myseat.services.endpoints.request.FuelRequest;
import com.cydafen.myseat.services.endpoints.request.GasRequest;
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest;
import com.cydafen.myseat.services.endpoints.response.AddExpensesResponse;
import com.cydafen.myseat.services.endpoints.response.BaseResponse;
import com.cydafen.myseat.services.endpoints.response.EditExpensesResponse;
import com.cydafen.myseat.services.endpoints.response.ExpenseResponse;
import com.cydafen.myseat.services.endpoints.response.ExpensesRemindersResponse;
import com.cydafen.myseat.services.endpoints.response.ExpensesResponse;
import com.cydafen.myseat.services.endpoints.response.MaintenancePlansResponse;
import com.cydafen.myseat.services.endpoints.response.MappingTableAlertsResponse;
import com.cydafen.myseat.services.endpoints.response.MappingTableResponse;
import com.cydafen.myseat.services.endpoints.response.MetricDetailsAllResponse;
import com.cydafen.myseat.services.endpoints.response.MetricDetailsResponse;
import com.cydafen.myseat.services.endpoints.response.MetricsResponse;
import com.cydafen.myseat.services.endpoints.response.VINResponse;
import com.cydafen.myseat.services.endpoints.response.VehicleManualsResponse;
import com.cydafen.myseat.services.model.AllAlertsResponse;
import com.cydafen.myseat.services.model.LatestFuelPrice;
import com.cydafen.myseat.services.model.Symbol;
import com.cydafen.myseat.services.model.Trip;
import com.cydafen.myseat.services.model.VehicleUrlResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Return types differ by endpoint: BaseResponse wraps some payloads, dedicated response classes
 * carry others, and ResponseBody or Void leave parsing or discarding to the caller.
 */
public interface VehiclesService {

    /**
     * Returns the raw ResponseBody, so the caller reads and parses the reply itself and must close
     * it. The RequestId header lets an error reply carry the same id back.
     */
    @POST("/api/v1/vehicles/create")
    Call<ResponseBody> vehicleRegistration(@Header("Authorization") String oidToken,
                                           @Header("RequestId") String requestID,
                                           @Body VehicleRegistrationRequest request);

    @GET("/api/v1/vehicles/{vin}/symbols")
    Call<BaseResponse<List<Symbol>>> getVehicleSymbols(@Header("Authorization") String oidToken,
                                                       @Path("vin") String vin);

    /**
     * The segments are filled in the order vin, country code, language. The languageCode parameter
     * binds to {language} through its annotation, not through its name.
     */
    @GET("/api/v1/vehicles/{vin}/urls/{countryCode}/{language}")
    Call<BaseResponse<VehicleUrlResponse>> getVehicleUrls(@Header("Authorization") String oidToken,
                                                          @Path("vin") String vin,
                                                          @Path("countryCode") String countryCode,
                                                          @Path("language") String languageCode);

    /**
     * Unlike getVehicleUrls, this uses the vehicleManuals base path and a RequestId header, and it
     * returns an unwrapped VehicleManualsResponse.
     */
    @GET("/api/v1/vehicleManuals/vin/{vin}/language/{language}")
    Call<VehicleManualsResponse> getVehicleManuals(@Header("Authorization") String oidToken,
                                                   @Header("RequestId") String requestID,
                                                   @Path("vin") String vin,
                                                   @Path("language") String languageCode);

    /**
     * The reply is deserialized into a Dokument from the manual parser package, inside the usual
     * BaseResponse wrapper.
     */
    @GET("/api/v1/vehicles/{vin}/interactive-manual/{countryCode}/{language}")
    Call<BaseResponse<Dokument>> getInteractiveManual(@Header("Authorization") String oidToken,
                                                      @Path("vin") String vin,
                                                      @Path("countryCode") String countryCode,
                                                      @Path("language") String languageCode);

    /**
     * Shares the VINResponse return type with getPRInformation, but it calls the /information/
     * path and sends a RequestId.
     */
    @GET("/api/v1/vehicleManuals/information/{vin}")
    Call<VINResponse> getVINInformation(@Header("Authorization") String oidToken,
                                        @Header("RequestId") String requestID,
                                        @Path("vin") String VIN);

    @POST("/api/v1/vehicles/accident-report")
    Call<ResponseBody> accidentReport(@Header("Authorization") String oidToken,
                                      @Header("RequestId") String requestId,
                                      @Body AccidentReportRequest request);

    /**
     * Same response type as getVINInformation, fetched from the plain vin path without a RequestId
     * header.
     */
    @GET("/api/v1/vehicleManuals/vin/{vin}")
    Call<VINResponse> getPRInformation(@Header("Authorization") String oidToken,
                                       @Path("vin") String VIN);

    /**
     * Neither mapping-table call takes a vin, so nothing in the request names a vehicle beyond the
     * token.
     */
    @GET("/api/v1/vehicles/mapping-table/dashboard")
    Call<MappingTableAlertsResponse> getMappingTableAlerts(@Header("Authorization") String oidToken);

    @GET("/api/v1/vehicles/mapping-table")
    Call<MappingTableResponse> getMappingTable(@Header("Authorization") String oidToken);

    /**
     * A PUT with the vin in the path and the fields in the body. The raw ResponseBody comes back
     * unparsed.
     */
    @PUT("/api/v1/vehicles/vin/{vin}")
    Call<ResponseBody> updateExtraCarFields(@Header("Authorization") String oidToken,
                                            @Path("vin") String vin,
                                            @Body ExtraCarFieldsRequest request);

    /**
     * Disabling is a PUT with no body, and the vin path segment alone selects the vehicle.
     */
    @PUT("/api/v1/vehicles/disable/vin/{vin}")
    Call<ResponseBody> disableVehicle(@Header("Authorization") String oidToken,
                                      @Path("vin") String vin);

    @GET("/api/v1/my-car/expenses/reminders")
    Call<ExpensesRemindersResponse> getExpensesReminders(@Header("Authorization") String oidToken);

    /**
     * Call<Void> tells Retrofit to discard any body, so success can be judged only from the
     * response status. postGasPrice below works the same way.
     */
    @POST("/api/v1/my-car/{vin}/fuel-prices")
    Call<Void> postFuelPrice(@Header("Authorization") String oidToken,
                             @Path("vin") String vin,
                             @Body FuelRequest fuelRequest);

    @POST("/api/v1/my-car/{vin}/gas-prices")
    Call<Void> postGasPrice(@Header("Authorization") String oidToken,
                             @Path("vin") String vin,
                             @Body GasRequest gasRequest);

    /**
     * Attaches a FuelCostRequest to one trip by PUT and returns the resulting Trip wrapped in a
     * BaseResponse.
     */
    @PUT("/api/v1/my-car/{vin}/trips/{tripId}")
    Call<BaseResponse<Trip>> sendFuelPrice(@Header("Authorization") String oidToken,
                                           @Path("vin") String vin,
                                           @Path("tripId") String tripId,
                                           @Body FuelCostRequest fuelCostRequest);

    /**
     * Adding an expense is scoped to a vin, while updateExpense and deleteExpense address an
     * expense by its id alone.
     */
    @POST("/api/v1/my-car/{vin}/expenses")
    Call<AddExpensesResponse> addNewExpense(@Header("Authorization") String oidToken,
                                            @Path("vin") String vin,
                                            @Body ExpensesRequest expensesRequest);

    /**
     * The int year is turned into text with toString, so it appears as plain decimal digits. The
     * trailing slash stays in the request URL.
     */
    @GET("/api/v1/my-car/{vin}/expenses/year/{year}/")
    Call<ExpensesResponse> getExpenses(@Header("Authorization") String oidToken,
                                       @Path("vin") String vin,
                                       @Path("year") int year);

    @GET("/api/v1/my-car/{vin}/expenses")
    Call<ExpensesResponse> getAllExpenses(@Header("Authorization") String oidToken,
                                       @Path("vin") String vin);

    /**
     * Returns a single ExpenseResponse rather than the list type that getExpenses and
     * getAllExpenses use.
     */
    @GET("/api/v1/my-car/{vin}/expenses/first")
    Call<ExpenseResponse> getFirstExpense(@Header("Authorization") String oidToken,
     @Path("vin") String vin);

    /**
     * The boolean becomes the literal text true or false in the last segment; for example,
     * complete=false gives .../complete/false.
     */
    @DELETE("/api/v1/my-car/expenses/{expenseId}/complete/{completeValue}")
    Call<ResponseBody> deleteExpense(@Header("Authorization") String oidToken,
                                     @Path("expenseId") String expenseId,
                                     @Path("completeValue") boolean complete);

    /**
     * Reuses ExpensesRequest from addNewExpense as the body but returns an EditExpensesResponse.
     */
    @PUT("/api/v1/my-car/expenses/{expenseId}")
    Call<EditExpensesResponse> updateExpense(@Header("Authorization") String oidToken,
                                             @Path("expenseId") String expenseId,
                                             @Body ExpensesRequest expensesRequest);

    /**
     * Lists the trips for a vin. getTripDetail and deleteTrip address one trip with the same vin
     * and tripId pair.
     */
    @GET("/api/v1/my-car/{vin}/trips")
    Call<BaseResponse<List<Trip>>> getTrips(@Header("Authorization") String oidToken,
                                            @Path("vin") String vin);

    @GET("/api/v1/my-car/{vin}/trips/{tripId}")
    Call<BaseResponse<Trip>> getTripDetail(@Header("Authorization") String oidToken,
                                            @Path("vin") String vin,
                                            @Path("tripId") String tripId);

    @DELETE("/api/v1/my-car/{vin}/trips/{tripId}")
    Call<ResponseBody> deleteTrip(@Header("Authorization") String oidToken,
                                  @Path("vin") String vin,
                                  @Path("tripId") String tripId);

    @GET("/api/v1/my-car/trips/latest-fuel-price")
    Call<BaseResponse<LatestFuelPrice>> getLatestFuelPrice(@Header("Authorization") String oidToken);

    /**
     * Lives under /vehicles/ rather than /my-car/, though it is also keyed by vin.
     */
    @GET("/api/v1/vehicles/{vin}/maintenance-plans")
    Call<MaintenancePlansResponse> getMaintenancePlans(@Header("Authorization") String oidToken,
                                                       @Path("vin") String vin);

    @GET("/api/v1/my-car/{vin}/metrics")
    Call<MetricsResponse> getMetrics(@Header("Authorization") String oidToken,
                                     @Path("vin") String vin);

    /**
     * Year-level metrics. The month-level call below adds a month segment but keeps the same
     * MetricDetailsAllResponse type.
     */
    @GET("/api/v1/my-car/{vin}/metrics/year/{year}")
    Call<MetricDetailsAllResponse> getMetricMonthly(@Header("Authorization") String oidToken,
                                           @Path("vin") String vin,
                                           @Path("year") int year);

    /**
     * This getMetricDaily and the next one are overloads told apart by arity. Four arguments
     * return all metrics for a month as MetricDetailsAllResponse; five add a metricName and return
     * a single MetricDetailsResponse. The month is written without padding, so month 3 becomes
     * .../month/3, not 03.
     */
    @GET("/api/v1/my-car/{vin}/metrics/year/{year}/month/{month}")
    Call<MetricDetailsAllResponse> getMetricDaily(@Header("Authorization") String oidToken,
                                               @Path("vin") String vin,
                                               @Path("year") int year,
                                               @Path("month") int month);

    /**
     * Year and month are both int, so passing them in swapped order compiles without any
     * complaint.
     */
    @GET("/api/v1/my-car/{vin}/metrics/{metricName}/year/{year}/month/{month}")
    Call<MetricDetailsResponse> getMetricDaily(@Header("Authorization") String oidToken,
                                               @Path("vin") String vin,
                                               @Path("metricName") String metricName,
                                               @Path("year") int year,
                                               @Path("month") int month);

    /**
     * Alerts for one vin come back as an AllAlertsResponse inside a BaseResponse.
     */
    @GET("/api/v1/my-car/{vin}/alerts")
    Call<BaseResponse<AllAlertsResponse>> getAlerts(@Header("Authorization") String oidToken,
                                                   @Path("vin") String vin);
}
