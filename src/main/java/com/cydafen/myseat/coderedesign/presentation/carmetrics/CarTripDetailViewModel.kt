/*
 * Loads trip data for the trip-detail screen through four interactors, each called with a data
 * listener and an error listener that posts the SeatError to errorMutable. getTripsList first
 * starts a fuel-cost lookup and then requests the month's trips, which it publishes as spinner
 * entries. getTripById fetches one trip, stamps it with the fuel price cached in fuelPrice and
 * posts it to tripInfoData. The fuel lookup and the trip fetch are not chained, so a trip
 * delivered before the fuel cost arrives carries the default 1.0.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.DeleteTripDetailInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripDetailWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripsListInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsListDataParam
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData
import com.cydafen.myseat.coderedesign.presentation.component.model.TripInfoData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse
import com.cydafen.myseat.services.endpoints.response.TripsListDataResponse

class CarTripDetailViewModel(
    private val getTripDetailWSInteractor: GetTripDetailWSInteractor,
    private val getTripsListInfoDataInteractor: GetTripsListInfoDataInteractor,
    private val deleteTripDetailInteractor: DeleteTripDetailInteractor,
    private val getHomeDataInteractor: GetHomeDataInteractor,
) : GeneralViewModel() {

    companion object {
        private const val DEFAULT_FUEL_COST_VALUE = 1.0
        private const val TRIP_LIST_DEFAULT_LIMIT = 0
    }
    /**
     * Each entry pairs a trip id with its start formatted as "d MMMM", and these are the choices
     * the detail screen offers.
     */
    var listTripDetail = MutableLiveData<ArrayList<SpinnerData>>()
    var tripInfoData = MutableLiveData<TripInfoData>()
    /**
     * Written only by getFuelPrice's listener and read in getTripById; an error response leaves
     * the previous value in place.
     */
    private var fuelPrice = DEFAULT_FUEL_COST_VALUE
    fun getTripsList(vinNumber: String, year: Int, month: Int) {
        // Starts the fuel request before the trips request without waiting for it, so the two
        // responses can arrive in either order.
        getFuelPrice(vinNumber)
        getTripsListInfoDataInteractor.doAction(
            param = TripsListDataParam(vinNumber, year, month, TRIP_LIST_DEFAULT_LIMIT),
            listener = object : GeneralWSParamsInteractor.LoadDataListener<TripsListDataResponse> {
                override fun onLoadData(result: TripsListDataResponse?) {
                    val list: ArrayList<SpinnerData> = arrayListOf()
                    // A null result, data or trips list leaves the list empty, and that empty list
                    // is still posted, replacing any earlier entries.
                    result?.data?.trips?.forEach { tripItemData ->
                        list.add(SpinnerData(tripItemData.id, TimestampUtils.getTimeFormat("d MMMM", tripItemData.start)))
                    }
                    // Reverses the order the server returned; for example, trips A, B, C become C,
                    // B, A.
                    list.reverse()
                    // postValue lets the listener publish from a background thread, and observers
                    // receive the value on the main thread.
                    listTripDetail.postValue(list)
                }
            },
            listenerError = object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) = errorMutable.postValue(error)
            }
        )
    }
    fun getTripById(tripId: String) {
        getTripDetailWSInteractor.doAction(
            param = tripId,
            listener = object : GeneralWSParamsInteractor.LoadDataListener<TripInfoData> {
                override fun onLoadData(result: TripInfoData?) {
                    // A null result posts nothing, so observers keep showing the previously loaded
                    // trip.
                    result?.let {
                        // Overwrites whatever fuel price the fetched object carried with the
                        // cached value before publishing it.
                        it.fuelPrice = fuelPrice
                        tripInfoData.postValue(it)
                    }
                }
            },
            listenerError = object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) = errorMutable.postValue(error)
            }
        )
    }

    fun deleteTrip(value: TripInfoData?) {
        // A null trip or null id sends an empty string as the id to delete.
        val id = value?.id.orEmpty()
        deleteTripDetailInteractor.doAction(
            param = id,
            listener = object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
                override fun onLoadData(result: Boolean?) {
                    TODO("Not yet implemented")
                }
            },
            listenerError = object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) = errorMutable.postValue(error)
            }
        )
    }

    private fun getFuelPrice(carVin: String) {
        getHomeDataInteractor.doAction(
            param = carVin,
            listener = object : GeneralWSParamsInteractor.LoadDataListener<GetHomeDataResponse> {
                override fun onLoadData(result: GetHomeDataResponse?) {
                    // A response without data or fuelCost resets the price to the 1.0 default
                    // instead of keeping the previous value.
                    fuelPrice = result?.data?.fuelCost ?: DEFAULT_FUEL_COST_VALUE
                }
            },
            listenerError = object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) = errorMutable.postValue(error)
            }
        )
    }
}
