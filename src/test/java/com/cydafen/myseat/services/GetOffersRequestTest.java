/*
 * Pins the JSON Gson writes for GetOffersRequest: the first constructor argument under
 * countryCode, the second under languageCode, in that order and with no other non-null fields.
 */
package com.cydafen.myseat.services;

import static org.junit.Assert.assertEquals;

import com.cydafen.myseat.services.endpoints.request.GetOffersRequest;
import com.google.gson.Gson;

import org.junit.Test;

/** The offers request as Gson writes it. */
public class GetOffersRequestTest {

    @Test
    public void theCountryAndLanguageGoUnderTheirOwnKeys() {
        String json = new Gson().toJson(new GetOffersRequest("ES", "es"));

        assertEquals("{\"countryCode\":\"ES\",\"languageCode\":\"es\"}", json);
    }
}
