/*
 * Declares one Retrofit endpoint that fetches audit data for a country and language and maps it to
 * AuditResponse. Both values are URL-encoded into the path, and neither may be null.
 */
package com.cydafen.myseat.services.endpoints.service;

import com.cydafen.myseat.services.endpoints.response.AuditResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface AuditService {
    @GET("/api/v1/audits/timestamp/{countryCode}/{language}")
    Call<AuditResponse> getAudit(@Header("Authorization") String authorization,
                            @Path(value = "countryCode") String countryCode,
                            @Path(value = "language") String language);
}
