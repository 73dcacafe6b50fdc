/*
 * Produces Retrofit calls for dealer searches and for booking an appointment with one dealer.
 * Searches can go by country, by region within a country, by nearest count or by radius around a
 * coordinate. The four searches send the session's basic auth header, while booking sends the
 * token auth header plus a fixed key, so only booking depends on the user's token.
 */
package com.cydafen.myseat.services.endpoints.adapter;

import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.DealerBookAppointmentRequest;
import com.cydafen.myseat.services.endpoints.response.DealersResponse;
import com.cydafen.myseat.services.endpoints.service.DealersService;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class DealersAdapter extends BaseAdapter {

    private final DealersService dealersService = createService(DealersService.class);

    public Call<DealersResponse> getDealersByCountry(String countryCode) {
        return dealersService.getDealersByCountry(ServicesManager.getSession().getHeaderBasicAuth(), countryCode);
    }

    public Call<DealersResponse> getDealersByCity(String countryCode, String addressRegion) {
        return dealersService.getDealersByCity(ServicesManager.getSession().getHeaderBasicAuth(), countryCode, addressRegion);
    }

    /**
     * Coordinates and size pass through unchecked. size is an int count here, while radius in
     * getDealersByRadius is a double, and the service defines their units.
     */
    public Call<DealersResponse> getDealersByNum(double latitud, double longitude, int size) {
        return dealersService.getDealersByNum(ServicesManager.getSession().getHeaderBasicAuth(),
                latitud,
                longitude,
                size);
    }

    public Call<DealersResponse> getDealersByRadius(double latitud, double longitude, double radius) {
        return dealersService.getDealersByRadius(ServicesManager.getSession().getHeaderBasicAuth(),
                latitud,
                longitude,
                radius);
    }

    public Call<ResponseBody> bookAppointment(String dealerId, DealerBookAppointmentRequest dealerBookAppointmentRequest) {
        // The literal "dealers_book" sits between the header and the dealer id on every booking
        // call.
        return dealersService.bookAppointment(ServicesManager.getSession().getHeaderTokenAuth(), "dealers_book", dealerId, dealerBookAppointmentRequest);
    }
}
