/* Stand-in for the Places compat library (com.google.android.libraries.places.compat), which no registry serves: a place search answering from its own small place list; only the members the app calls. */
package com.google.android.libraries.places.compat;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The predictions of one search. */
public class AutocompletePredictionBuffer implements Result, Iterable<AutocompletePrediction> {

    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBuffer(List<AutocompletePrediction> predictions) {
        this.predictions = new ArrayList<>(predictions);
    }

    @Override
    public Status getStatus() {
        return Status.RESULT_SUCCESS;
    }

    public int getCount() {
        return predictions.size();
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }

    /** Frees the predictions; the buffer is empty afterwards. */
    public void release() {
        predictions.clear();
    }
}
