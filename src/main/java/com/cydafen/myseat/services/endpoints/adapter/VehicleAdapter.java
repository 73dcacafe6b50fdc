/*
 * Wraps VehiclesService so that callers pass only vehicle, trip or expense keys and request
 * bodies. Each method reads the current session from ServicesManager and passes its
 * getHeaderTokenAuth value as the first service argument. Some methods also add a fixed string, or
 * the session's country and language, before delegating. Every method only builds a retrofit2
 * Call, and nothing is sent until the caller runs execute or enqueue on it. The session values are
 * read when the adapter method is called, not when the Call later runs.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.example.manualparser.entities.Dokument;
import com.cydafen.myseat.services.ServicesManager;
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
import com.cydafen.myseat.services.endpoints.service.VehiclesService;
import com.cydafen.myseat.services.model.AllAlertsResponse;
import com.cydafen.myseat.services.model.LatestFuelPrice;
import com.cydafen.myseat.services.model.Symbol;
import com.cydafen.myseat.services.model.Trip;
import com.cydafen.myseat.services.model.VehicleUrlResponse;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class VehicleAdapter extends BaseAdapter {
    /**
     * Created once per adapter instance through createService, which this class inherits from
     * BaseAdapter, and shared by every method below; this class declares no other field.
     */
    private final VehiclesService vehiclesService = createService(VehiclesService.class);

    /**
     * Passes the same fixed "vehicles_create" argument as vehicleRegistration, so the two differ
     * only in the service method called and the request body.
     */
    public Call<ResponseBody> accidentReport(final AccidentReportRequest request) {
        return vehiclesService.accidentReport(ServicesManager.getSession().getHeaderTokenAuth(), "vehicles_create",
                request);
    }

    public Call<ResponseBody> vehicleRegistration(VehicleRegistrationRequest request) {
        return vehiclesService.vehicleRegistration(ServicesManager.getSession().getHeaderTokenAuth(), "vehicles_create"
                , request);
    }

    /**
     * Sends only the auth value and the id with no body; the reply is left as a raw ResponseBody
     * for the caller to read and close.
     */
    public Call<ResponseBody> disableVehicle(String id) {
        return vehiclesService.disableVehicle(ServicesManager.getSession().getHeaderTokenAuth(), id);
    }

    /**
     * Unlike getPRInformation, which sends just the VIN, this places the fixed
     * "vehiclesmanuals_information" argument between the auth value and the VIN.
     */
    public Call<VINResponse> getVINInformation(String vin) {
        return vehiclesService.getVINInformation(ServicesManager.getSession().getHeaderTokenAuth(),
                "vehiclesmanuals_information", vin);
    }

    public Call<VINResponse> getPRInformation(String vin) {
        return vehiclesService.getPRInformation(ServicesManager.getSession().getHeaderTokenAuth(), vin);
    }

    // The first argument is not sent; the language comes from the session.
    public Call<VehicleManualsResponse> getVehicleManuals(String vehicleId, String vin) {
        // The fixed "vehiclesmanuals_vin" argument sits between the auth value and the VIN, in the
        // order the service method declares.
        return vehiclesService.getVehicleManuals(ServicesManager.getSession().getHeaderTokenAuth(), "vehiclesmanuals_vin", vin, ServicesManager.getSession().getLanguage());
    }

    public Call<BaseResponse<List<Symbol>>> getVehicleSymbols(String id) {
        return vehiclesService.getVehicleSymbols(ServicesManager.getSession().getHeaderTokenAuth(), id);
    }

    /**
     * Country is passed before language, here and in getInteractiveManual; neither comes from a
     * parameter, so the request follows whichever session is active at the moment this runs.
     */
    public Call<BaseResponse<VehicleUrlResponse>> getVehicleUrls(String id) {
        return vehiclesService.getVehicleUrls(ServicesManager.getSession().getHeaderTokenAuth(), id, ServicesManager.getSession().getCountry(), ServicesManager.getSession().getLanguage());
    }

    public Call<ResponseBody> updateExtraCarFields(String id, ExtraCarFieldsRequest request) {
        return vehiclesService.updateExtraCarFields(ServicesManager.getSession().getHeaderTokenAuth(), id, request);
    }

    public Call<BaseResponse<Dokument>> getInteractiveManual(String vin) {
        return vehiclesService.getInteractiveManual(ServicesManager.getSession().getHeaderTokenAuth(), vin,
                ServicesManager.getSession().getCountry(), ServicesManager.getSession().getLanguage());
    }

    /**
     * Takes no vehicle key, so the request is identified only by the auth value.
     */
    public Call<ExpensesRemindersResponse> getExpensesReminders() {
        return vehiclesService.getExpensesReminders(ServicesManager.getSession().getHeaderTokenAuth());
    }

    public Call<BaseResponse<AllAlertsResponse>> getAlerts(final String vehicleId) {
        return vehiclesService.getAlerts(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId);
    }

    public Call<ExpensesResponse> getAllExpenses(String vin) {
        return vehiclesService.getAllExpenses(ServicesManager.getSession().getHeaderTokenAuth(), vin);
    }

    /**
     * Expenses are listed and added by VIN, while getFirstExpense and getExpenses take an id
     * instead.
     */
    public Call<AddExpensesResponse> addNewExpense(String vin, ExpensesRequest request) {
        return vehiclesService.addNewExpense(ServicesManager.getSession().getHeaderTokenAuth(), vin, request);
    }

    /**
     * Uses the same request type as addNewExpense, but the path names the expense by its id
     * instead of a VIN.
     */
    public Call<EditExpensesResponse> updateExpense(String expenseId, ExpensesRequest request) {
        return vehiclesService.updateExpense(ServicesManager.getSession().getHeaderTokenAuth(), expenseId, request);
    }

    public Call<ExpenseResponse> getFirstExpense(String id) {
        return vehiclesService.getFirstExpense(ServicesManager.getSession().getHeaderTokenAuth(), id);
    }

    /**
     * year is passed through unchanged; no bounds check is made here.
     */
    public Call<ExpensesResponse> getExpenses(String id, int year) {
        return vehiclesService.getExpenses(ServicesManager.getSession().getHeaderTokenAuth(), id, year);
    }

    /**
     * Delegates to postFuelPrice; with Call<Void> a successful reply has no parsed body, so the
     * caller can only check the status.
     */
    public Call<Void> setFuelService(String id, FuelRequest request) {
        return vehiclesService.postFuelPrice(ServicesManager.getSession().getHeaderTokenAuth(), id, request);
    }

    /**
     * Follows the same pattern as setFuelService but with postGasPrice and a GasRequest body.
     */
    public Call<Void> setGasService(String id, GasRequest request) {
        return vehiclesService.postGasPrice(ServicesManager.getSession().getHeaderTokenAuth(), id, request);
    }

    public Call<MetricsResponse> getMetrics(String vehicleId) {
        return vehiclesService.getMetrics(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId);
    }

    /**
     * The monthly and daily variants share MetricDetailsAllResponse; the monthly one narrows by
     * year only, the daily ones by year and month.
     */
    public Call<MetricDetailsAllResponse> getMetricDataMonthly(String vehicleId, int year) {
        return vehiclesService.getMetricMonthly(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, year);
    }

    public Call<MetricDetailsAllResponse> getMetricDataDaily(String vehicleId, int year, int month) {
        return vehiclesService.getMetricDaily(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, year, month);
    }

    /**
     * Builds exactly the same getMetricDaily call, with the same arguments, as the three-argument
     * getMetricDataDaily.
     */
    public Call<MetricDetailsAllResponse> getMetricsByYearAndMonth(String vehicleId, int year, int month) {
        return vehiclesService.getMetricDaily(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, year
                , month);
    }

    /**
     * The extra metric name selects the four-argument getMetricDaily on the service, so the reply
     * is a MetricDetailsResponse instead of the all-metrics type.
     */
    public Call<MetricDetailsResponse> getMetricDataDaily(String vehicleId, String metric, int year, int month) {
        return vehiclesService.getMetricDaily(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, metric
                , year, month);
    }

    public Call<BaseResponse<List<Trip>>> getTrips(String vehicleId) {
        return vehiclesService.getTrips(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId);
    }

    public Call<BaseResponse<Trip>> getTripDetail(String vehicleId, String tripId) {
        return vehiclesService.getTripDetail(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, tripId);
    }

    /**
     * Scoped to one trip of one vehicle; both ids are passed through unchanged, and the reply is
     * typed as a BaseResponse of Trip.
     */
    public Call<BaseResponse<Trip>> sendFuelPrice(String vehicleId, String tripId, FuelCostRequest price) {
        return vehiclesService.sendFuelPrice(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, tripId,
                price);
    }

    /**
     * Both the vehicle id and the trip id are required to name the trip being removed.
     */
    public Call<ResponseBody> deleteTrip(String vehicleId, String tripId) {
        return vehiclesService.deleteTrip(ServicesManager.getSession().getHeaderTokenAuth(), vehicleId, tripId);
    }

    /**
     * Takes no vehicle or trip key; only the auth value is sent.
     */
    public Call<BaseResponse<LatestFuelPrice>> getLatestFuelPrice() {
        return vehiclesService.getLatestFuelPrice(ServicesManager.getSession().getHeaderTokenAuth());
    }

    public Call<MaintenancePlansResponse> getMaintenancePlans(String vin) {
        return vehiclesService.getMaintenancePlans(ServicesManager.getSession().getHeaderTokenAuth(), vin);
    }

    /**
     * Both mapping-table requests take no arguments beyond the auth value and differ only in
     * service method and response type.
     */
    public Call<MappingTableAlertsResponse> getMappingTableAlerts() {
        return vehiclesService.getMappingTableAlerts(ServicesManager.getSession().getHeaderTokenAuth());
    }


    public Call<MappingTableResponse> getMappingTable() {
        return vehiclesService.getMappingTable(ServicesManager.getSession().getHeaderTokenAuth());
    }
}
