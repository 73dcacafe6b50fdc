/*
 * Response whose payload is a list of app entries.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.SeatApps;

import java.util.List;

public class SeatAppsResponse extends BaseResponse<List<SeatApps>>{
}
