/*
 * Wraps map PolylineOptions with a kind tag. type defaults to ROUTE and can be changed after
 * creation.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics.model

import com.google.android.gms.maps.model.PolylineOptions

class PolylineOptionsSeat(val polylineOptions: PolylineOptions, var type: Type = Type.ROUTE) {
    enum class Type {
        ROUTE, UNDEFINED
    }
}
