/*
 * Holds the vehicle, year, month and limit that GetTripsListInfoDataInteractor sends in its
 * trips-list request.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

class TripsListDataParam(var vin: String, var year: Int, var month: Int, var limit: Int)
