/*
 * Runs an autocomplete query for the text on the background thread given by the base, waits for it
 * with a time limit, and reports the predictions to the listener as PlaceAutocomplete items. Any
 * exception, the timeout included, ends in null, so the listener is called once either way.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dealers

import android.content.Context
import android.text.TextPaint
import android.text.style.CharacterStyle
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsAndGoogleApiInteractor
import com.cydafen.myseat.database.entities.PlaceAutocomplete
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.compat.Places
import java.util.concurrent.TimeUnit

/**
 * The place predictions for a text, from the places service; null when they could not be had.
 */
class GetPlacesByNameInteractor :
    GeneralTaskWithParamsAndGoogleApiInteractor<List<PlaceAutocomplete>?, String>() {

    companion object {
        const val AUTOCOMPLETE_TIMEOUT_SECONDS = 10L
    }

    /**
     * A style that changes nothing, so the primary and secondary texts come back without the
     * matched parts highlighted.
     */
    private val plainStyle = object : CharacterStyle() {
        override fun updateDrawState(tp: TextPaint?) {
        }
    }

    override fun taskToExecuteInBackground(
        mContext: Context,
        mGoogleApiClient: GoogleApiClient,
        param: String,
        listener: LoadDataListener<List<PlaceAutocomplete>?>
    ) {
        // Null bounds and a null filter leave the query unrestricted by area or place type.
        val task = Places.getGeoDataClient(mContext).getAutocompletePredictions(param, null, null)
        val places = try {
            val buffer = Tasks.await(task, AUTOCOMPLETE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            val result = buffer.map {
                PlaceAutocomplete(it.placeId, it.getPrimaryText(plainStyle), it.getSecondaryText(plainStyle))
            }
            // The buffer is released only after the texts have been copied out of its items.
            buffer.release()
            result
        } catch (e: Exception) {
            null
        }
        listener.onLoadData(places)
    }
}
