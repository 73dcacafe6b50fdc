/*
 * Declares the Retrofit endpoints for vehicle data keyed by VIN: configuration, measurement
 * series, warnings, fingerprint upload and measurement upload. Unlike the other services, each
 * method sends a User-ID header instead of RequestId, and the paths carry no /api version prefix.
 * Typed replies come wrapped in VcfBaseResponse, while uploads return an unparsed body.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.request.FingerPrintBodyRequest;
import com.cydafen.myseat.services.endpoints.request.MeasurementsListRequest;
import com.cydafen.myseat.services.endpoints.response.VcfBaseResponse;
import com.cydafen.myseat.services.model.ConfigResponse;
import com.cydafen.myseat.services.model.WarningsResponse;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface VcfService {
    /**
     * The reply arrives wrapped, so the ConfigResponse itself is read from inside VcfBaseResponse.
     */
    @GET("/vehicles/{vin}/config")
    Call<VcfBaseResponse<ConfigResponse>> config(@Header("Authorization") String authorization,
                                        @Header("User-ID") String userId,
                                        @Path(value = "vin") String vin);

    /**
     * The semanticIds query is fixed in the annotation and sent as written, so callers can vary
     * only the VIN. The reply is left as an unparsed body that the caller must close.
     */
    @GET("/vehicles/{vin}/series/measurements?semanticIds=SEMANTICS_ID")
    Call<ResponseBody> mesurementsSemanticsID(@Header("Authorization") String authorization,
                                              @Header("User-ID") String userId,
                                              @Path(value = "vin") String vin);

    @GET("/vehicles/{vin}/warnings")
    Call<VcfBaseResponse<ArrayList<WarningsResponse>>> warnings(@Header("Authorization") String authorization,
                                                                @Header("User-ID") String userId,
                                                                @Path(value = "vin") String vin);

    /**
     * Uses PUT with a list body, so the whole fingerprint list for the VIN goes out in one
     * request.
     */
    @PUT("/fingerprints/{vin}")
    Call<ResponseBody> fingerprints(@Header("Authorization") String authorization,
                                    @Header("User-ID") String userId,
                                    @Path(value = "vin") String vin,
                                    @Body ArrayList<FingerPrintBodyRequest> body);

    /**
     * Uses POST, unlike the fingerprint PUT above, to send a list of measurements for the VIN in
     * one request.
     */
    @POST("/vehicles/{vin}/measurements")
    Call<ResponseBody> measurements(@Header("Authorization") String authorization,
                                    @Header("User-ID") String userId,
                                    @Path(value = "vin") String vin,
                                    @Body ArrayList<MeasurementsListRequest> body);

}
