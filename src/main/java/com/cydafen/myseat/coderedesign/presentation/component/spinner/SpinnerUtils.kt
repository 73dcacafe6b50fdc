/*
 * Integer ids used to tell apart which screen a spinner selection belongs to.
 */
package com.cydafen.myseat.coderedesign.presentation.component.spinner

const val SPINNER_ID_TRIPS_FRAGMENT = 0
const val SPINNER_ID_COST_MONITOR = 1
const val SPINNER_ID_TRIP_DETAIL = 322
const val SPINNER_ID_MAINTENANCE_ACTIVITY_CAR_AGE = 3
const val SPINNER_ID_MAINTENANCE_ACTIVITY_CAR_MILEAGE = 4
