/* Stand-in for the Places compat library (com.google.android.libraries.places.compat), which no registry serves: a place search answering from its own small place list; only the members the app calls. */
package com.google.android.libraries.places.compat;

import java.util.Iterator;

/** What a prediction search task gives: the buffer of predictions. */
public class AutocompletePredictionBufferResponse implements Iterable<AutocompletePrediction> {

    private final AutocompletePredictionBuffer buffer;

    AutocompletePredictionBufferResponse(AutocompletePredictionBuffer buffer) {
        this.buffer = buffer;
    }

    public int getCount() {
        return buffer.getCount();
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return buffer.iterator();
    }

    public void release() {
        buffer.release();
    }
}
