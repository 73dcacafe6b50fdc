/* Stand-in for the Places compat library (com.google.android.libraries.places.compat), which no registry serves: a place search answering from its own small place list; only the members the app calls. */
package com.google.android.libraries.places.compat;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches and looks up places in its own small list (cities around Spain and Europe). A search
 * matches places whose name or address has a word starting with each typed word (case and
 * accents aside); places inside the given bounds come first.
 */
public class GeoDataClient {

    private static final int MAX_PREDICTIONS = 5;

    private static final Place[] PLACES = {
            place("local:barcelona", "Barcelona", "Barcelona, Spain", 41.3874, 2.1686),
            place("local:madrid", "Madrid", "Madrid, Spain", 40.4168, -3.7038),
            place("local:martorell", "Martorell", "Martorell, Barcelona, Spain", 41.4745, 1.9305),
            place("local:valencia", "Valencia", "Valencia, Spain", 39.4699, -0.3763),
            place("local:sevilla", "Sevilla", "Sevilla, Spain", 37.3891, -5.9845),
            place("local:zaragoza", "Zaragoza", "Zaragoza, Spain", 41.6488, -0.8891),
            place("local:bilbao", "Bilbao", "Bilbao, Biscay, Spain", 43.2630, -2.9350),
            place("local:malaga", "Málaga", "Málaga, Spain", 36.7213, -4.4214),
            place("local:a-coruna", "A Coruña", "A Coruña, Galicia, Spain", 43.3623, -8.4115),
            place("local:lisboa", "Lisboa", "Lisboa, Portugal", 38.7223, -9.1393),
            place("local:paris", "Paris", "Paris, France", 48.8566, 2.3522),
            place("local:berlin", "Berlin", "Berlin, Germany", 52.5200, 13.4050),
            place("local:munchen", "München", "München, Bayern, Germany", 48.1351, 11.5820),
            place("local:milano", "Milano", "Milano, Lombardia, Italy", 45.4642, 9.1900),
            place("local:roma", "Roma", "Roma, Lazio, Italy", 41.9028, 12.4964),
    };

    GeoDataClient(Context context) {
    }

    private static Place place(String id, String name, String address, double lat, double lng) {
        return new Place(id, name, address, new LatLng(lat, lng));
    }

    /** The places matching query, those inside bounds (when given) first, at most five. */
    public Task<AutocompletePredictionBufferResponse> getAutocompletePredictions(String query, LatLngBounds bounds,
                                                                                AutocompleteFilter filter) {
        String[] words = AutocompletePrediction.fold(query == null ? "" : query).trim().split("[\\s,]+");
        List<AutocompletePrediction> inside = new ArrayList<>();
        List<AutocompletePrediction> outside = new ArrayList<>();
        for (Place place : PLACES) {
            if (matches(place, words)) {
                AutocompletePrediction prediction = new AutocompletePrediction(place, words);
                if (bounds != null && bounds.contains(place.getLatLng())) {
                    inside.add(prediction);
                } else {
                    outside.add(prediction);
                }
            }
        }
        inside.addAll(outside);
        List<AutocompletePrediction> result = inside.subList(0, Math.min(MAX_PREDICTIONS, inside.size()));
        return Tasks.forResult(new AutocompletePredictionBufferResponse(new AutocompletePredictionBuffer(result)));
    }

    private static boolean matches(Place place, String[] words) {
        String[] placeWords = AutocompletePrediction.fold(place.getName() + " " + place.getAddress()).split("[\\s,]+");
        boolean any = false;
        for (String word : words) {
            if (word.isEmpty()) {
                continue;
            }
            any = true;
            boolean found = false;
            for (String placeWord : placeWords) {
                if (placeWord.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return any;
    }

    /** The places with these ids; fails when one is not in the list. */
    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        List<Place> found = new ArrayList<>();
        for (String id : placeIds) {
            Place match = null;
            for (Place place : PLACES) {
                if (place.getId().equals(id)) {
                    match = place;
                }
            }
            if (match == null) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Unknown place id " + id)));
            }
            found.add(match);
        }
        return Tasks.forResult(new PlaceBufferResponse(found));
    }
}
