/*
 * Response whose payload is one weather object.
 */
package com.cydafen.myseat.services.endpoints.response;

import com.cydafen.myseat.services.model.Weather;

public class WeatherResponse extends BaseResponse<Weather> {
}
