package com.cydafen.myseat.oldcode.ui.listener;

import com.cydafen.myseat.oldcode.ui.adapter.PlaceArrayAdapter;

import java.util.ArrayList;

/**
 * Listener for place autocomplete results.
 */
public interface PlaceAutocompleteBufferListener {

    /**
     * Fired when new results are added.
     * @param results the added values.
     */
    void onResultsAdded(ArrayList<PlaceArrayAdapter.PlaceAutocomplete> results);
}
