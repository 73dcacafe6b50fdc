/*
 * Fetches one trip by its identifier from the connected-car service and turns the response into
 * display-ready trip info. doAction builds the request from the adapter and passes it, with both
 * listeners, to callWebService. The base class's generic parameters pair the String input with the
 * raw TripDetailResponse and the TripInfoData that mapper produces from it.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.metrics

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.presentation.component.model.TripInfoData
import com.cydafen.myseat.coderedesign.presentation.component.model.TripPositionData
import com.cydafen.myseat.coderedesign.presentation.utils.NumberUtils
import com.cydafen.myseat.oldcode.utils.TimestampUtils
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.response.TripDetailResponse

class GetTripDetailWSInteractor(private val connectedCarAdapter: ConnectedCarAdapter): GeneralWSParamsInteractor<String,
        TripInfoData, TripDetailResponse>() {
    override fun doAction(
            param: String,
            listener: LoadDataListener<in TripInfoData>,
            listenerError: LoadErrorListener) {
        val call = connectedCarAdapter.getTripById(param)
        callWebService(call, listener, listenerError)
    }

    /**
     * Each position is copied into a new list as a latitude and longitude pair; when data or its
     * positions are null, the list stays empty. The start time is formatted with the "d MMMM"
     * pattern, giving a day number then a month name. Consumption and cost go through the
     * formatter overload with an extra argument of 1, while distance and average speed use the
     * single-argument form. Start and drive time are passed through unformatted.
     */
    override fun mapper(data: TripDetailResponse): TripInfoData {
        val positionList: ArrayList<TripPositionData> = ArrayList()
        data.data?.positions?.forEach {
            positionList.add(TripPositionData(it.latitude, it.longitude))
        }
        return TripInfoData(
                data.data.id,
                positionList,
                TimestampUtils.getTimeFormat("d MMMM", data.data.start),
                NumberUtils.formatDoubleToString(data.data.distance),
                NumberUtils.formatDoubleToString(data.data.consumption, 1),
                NumberUtils.formatDoubleToString(data.data.tripCost, 1),
                data.data.start,
                data.data.driveTime,
                NumberUtils.formatDoubleToString(data.data.averageSpeed))
    }
}
