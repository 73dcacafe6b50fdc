/*
 * Drives a car metrics screen for one vehicle and month. It reads the odometer from local storage
 * and fetches monthly statistics and a page of trips from web services, then exposes the results
 * as LiveData. Statistics and the odometer first land in private LiveData that the loading
 * mediator observes; the mediator copies them into the public totalDistance and metricList and
 * recomputes the loading flag. Chart points sit in a plain list that must be filled before
 * statistics are posted, because building the metric items also rebuilds the chart from that list.
 * getStatisticsFirstInfoData serves the first load and getStatisticsInfoDataSelectedSpinnerMonth
 * serves later month changes.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.helpers.extensions.toArrayList
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.subscriptions.GetSignalsFromDbInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetStatisticsInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetTripsListInfoDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsListDataParam
import com.cydafen.myseat.coderedesign.domain.mapper.BottomInfoListStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.ChartTripInfoListStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.mapper.TopInfoStatisticsViewMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.CarTripMetricsEnumsType
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripMetricDetail
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.TripList
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.TripsDataParam
import com.cydafen.myseat.coderedesign.presentation.carmetrics.enum_.MetricType
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricChartData
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.MetricItem
import com.cydafen.myseat.coderedesign.presentation.carmetrics.model.StatisticsInfoDataModel
import com.cydafen.myseat.coderedesign.presentation.extensions.getIntFromDouble
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDataPlugViewModel
import com.cydafen.myseat.coderedesign.presentation.mapper.MetricChartDataMapper
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.services.endpoints.response.TripsDataResponse
import com.cydafen.myseat.services.endpoints.response.TripsListDataResponse
import java.text.NumberFormat
import java.util.Calendar

class CarMetricsViewModel constructor(
    private val getStatisticsInfoDataInteractor: GetStatisticsInfoDataInteractor,
    private val getTripsListInfoDataInteractor: GetTripsListInfoDataInteractor,
    private val getSignalsFromDbInteractor: GetSignalsFromDbInteractor,
    private val bottomInfoListStatisticsViewMapper: BottomInfoListStatisticsViewMapper,
    private val topInfoStatisticsViewMapper: TopInfoStatisticsViewMapper,
    private val chartTripInfoListStatisticsViewMapper: ChartTripInfoListStatisticsViewMapper,
    private val metricChartDataMapper: MetricChartDataMapper,
    dataPlugManager: DataPlugManager,
) : GeneralDataPlugViewModel(dataPlugManager) {

    /**
     * The "0" defaults fill every figure when the statistics call fails. GET_FIRST_TRIPS is the
     * trip limit used by the first load.
     */
    companion object {
        const val TRIPS_NUMBER_VALUE_DEFAULT: String = "0"
        const val MONTHLT_DISTANCE_VALUE_DEFAULT: String = "0"
        const val AVERAGE_CONSUMPTION_VALUE_DEFAULT: String = "0"
        const val AVERAGE_SPEED_VALUE_DEFAULT: String = "0"
        const val ODOMETER_VALUE_DEFAULT: String = "0"

        const val GET_FIRST_TRIPS: Int = 10
        const val GET_ALL_TRIPS: Int = 0
    }

    /**
     * True while either the odometer text or the metric list is still null. Its two sources are
     * wired in init, and the month-change method sets it directly.
     */
    var loading = MediatorLiveData<Boolean>()

    var firstMetricTimeStamp = MutableLiveData<Long>()
    var tripsList = MutableLiveData<TripList>()
    /**
     * Chart points from the latest statistics response, or the mapper's empty list after an error.
     * updateMetricChartData reads it, including when a metric item is clicked later.
     */
    private var chartTripsList = mutableListOf<TripMetricDetail>()
    var isCarWithTrips = MutableLiveData<Boolean>()
    var totalDistance = MutableLiveData<String>()

    var metricList = MutableLiveData<List<MetricItem>>()
    var metricTypeSelected = MutableLiveData<MetricType>()
    var chartMetricUpdate = MutableLiveData<MetricChartData>()

    /**
     * Staging values that only the loading mediator observes, so every update also refreshes the
     * loading flag.
     */
    private var totalDistanceLiveData = MutableLiveData<String>()
    private var statisticsInfoDataLiveData = MutableLiveData<StatisticsInfoDataModel>()

    /**
     * Shown instead of real figures when the statistics call fails. Its trips number "0" parses to
     * 0 in updateMetricChartData.
     */
    private val statisticsInfoDataModelDefault = StatisticsInfoDataModel(
        tripsNumber = TRIPS_NUMBER_VALUE_DEFAULT,
        monthlyDistance = MONTHLT_DISTANCE_VALUE_DEFAULT,
        avgConsumption = AVERAGE_CONSUMPTION_VALUE_DEFAULT,
        avgSpeed = AVERAGE_SPEED_VALUE_DEFAULT
    )

    /**
     * Each callback first sets the public value synchronously and then evaluates isLoading, so the
     * check already sees the value just set.
     */
    init {
        loading.addSource(totalDistanceLiveData){
            totalDistance.value = it
            loading.postValue(isLoading())
        }

        // getMetrics also posts a distance chart, so every new statistics value refreshes the
        // chart.
        loading.addSource(statisticsInfoDataLiveData){
            metricList.value = getMetrics(it)
            loading.postValue(isLoading())
        }
    }
    /**
     * Cleared and refilled in place, so the field always holds the same list object.
     */
    private fun setChartItems(charItems: List<TripMetricDetail>) {
        chartTripsList.clear()
        chartTripsList.addAll(charItems)
    }

    /**
     * Right after a month reset both values are null, so this returns true. It stays true after
     * only the odometer arrives and becomes false once both are set.
     */
    private fun isLoading(): Boolean {
        return totalDistance.value == null
                || metricList.value == null
    }

    fun getStatisticsFirstInfoData(
        vin: String,
        year: Int,
        month: Int
    ) {
        getOdometerValue(vin) // read from database

        // ws to get the statistics data and be able to show charts
        getStatisticsInfoDataInteractor.doAction(
            TripsDataParam(vin, year, month),
            object :
                GeneralWSParamsInteractor.LoadDataListener<TripsDataResponse?> {
                // A null result posts nothing, so metricList keeps its previous value and loading
                // does not change.
                override fun onLoadData(result: TripsDataResponse?) {
                    if (result != null) {
                        firstMetricTimeStamp.postValue(result.data.firstTrip)
                        isCarWithTrips.postValue(true)
                        // Chart items are stored before the statistics are posted because the
                        // mediator callback runs later and reads chartTripsList through
                        // getMetrics.
                        setChartItems(chartTripInfoListStatisticsViewMapper.mapTo(result))
                        statisticsInfoDataLiveData.postValue(
                            topInfoStatisticsViewMapper.mapTo(result)
                        )
                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    setChartItems(chartTripInfoListStatisticsViewMapper.emptyValueList())
                    isCarWithTrips.postValue(false)
                    // Without a first trip from the server, the current time serves as the first
                    // metric timestamp.
                    val currentData = Calendar.getInstance()
                    firstMetricTimeStamp.postValue(currentData.timeInMillis)
                    statisticsInfoDataLiveData.postValue(statisticsInfoDataModelDefault)
                    errorMutable.postValue(error)
                }

            }
        )
        // The trips request runs whatever the outcome of the statistics call, and its own failure
        // is reported separately.
        getTripsFromBE(vin, year, month, GET_FIRST_TRIPS)

    }

    /**
     * Reloads everything for another month. limit is passed straight through to the trips request.
     */
    fun getStatisticsInfoDataSelectedSpinnerMonth(
        vin: String,
        year: Int,
        month: Int,
        limit: Int
    ) {
        // Clearing both values makes isLoading return true until the odometer and the new
        // statistics have both come back through the mediator.
        loading.postValue(true)
        totalDistance.postValue(null)
        metricList.postValue(null)

        // ws to get the data for top metrics and charts
        getStatisticsInfoDataInteractor.doAction(
            TripsDataParam(vin, year, month),
            object :
                GeneralWSParamsInteractor.LoadDataListener<TripsDataResponse?> {
                // A null result here leaves totalDistance and metricList null, so loading stays
                // true.
                override fun onLoadData(result: TripsDataResponse?) {
                    if (result != null) {
                        setChartItems(chartTripInfoListStatisticsViewMapper.mapTo(result))
                        isCarWithTrips.postValue(true)
                        statisticsInfoDataLiveData.postValue(
                            topInfoStatisticsViewMapper.mapTo(result)
                        )
                        // The odometer is re-read after the response, which refills
                        // the totalDistance value that was cleared above.
                        getOdometerValue(vin)
                    }
                }
            },

            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {

                    // On failure the chart is emptied and an empty trip list is posted. The
                    // odometer is still re-read so that the distance field refills.
                    setChartItems(chartTripInfoListStatisticsViewMapper.emptyValueList())
                    tripsList.postValue(
                        TripList(
                            true,
                            emptyList()
                        )
                    )

                    isCarWithTrips.postValue(false)
                    statisticsInfoDataLiveData.postValue(statisticsInfoDataModelDefault)
                    errorMutable.postValue(error)
                    getOdometerValue(vin)
                }
            }
        )
        getTripsFromBE(vin, year, month, limit)
    }

    /**
     * Fetches one page of trips for the given month and posts it with the server's hasMore flag. A
     * null result is ignored, and a failure only posts the error.
     */
    private fun getTripsFromBE(
        vin: String,
        year: Int,
        month: Int,
        limit: Int
    ) {
        getTripsListInfoDataInteractor.doAction(
            TripsListDataParam(vin, year, month, limit),
            object :
                  GeneralWSParamsInteractor.LoadDataListener<TripsListDataResponse?> {
                override fun onLoadData(result: TripsListDataResponse?) {
                    if (result != null) {
                        tripsList.postValue(
                            TripList(
                                hasMore = result.data.hasMore,
                                trips = bottomInfoListStatisticsViewMapper.mapTo(result)
                            )
                        )
                    }
                }
            },
            object :
                GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            }
        )
    }

    /**
     * The vin is set on the interactor before doAction because doAction takes only the listener. A
     * result always yields a string, so the totalDistance side of isLoading clears once the read
     * completes.
     */
    fun getOdometerValue(vin: String) {
        getSignalsFromDbInteractor.setVin(vin)
        getSignalsFromDbInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<DongleMetricsEntity?> {
            override fun onLoadData(result: DongleMetricsEntity?) {
                // A missing entity or distance falls back to "0". Otherwise the integer is grouped
                // by the default locale, for example 12345 becomes "12,345" in an English locale.
                totalDistanceLiveData.postValue(
                    result?.totalDistance?.getIntFromDouble()?.toInt()
                        ?.let { NumberFormat.getIntegerInstance().format(it) }
                        ?: "0"
                )
            }
        })
    }

    /**
     * Distance is the item marked selected, so the chart is built for distance right away. Each
     * click posts its type and rebuilds the chart with that metric's title, except TRIP, which
     * posts only the selection. The click lambdas capture this data, but at click time they read
     * the current chartTripsList.
     */
    private fun getMetrics(data: StatisticsInfoDataModel): List<MetricItem> {
        updateMetricChartData(
            carTripMetricsEnumsType = CarTripMetricsEnumsType.DISTANCE,
            titleValue = data.monthlyDistance,
            tripsNumber = data.tripsNumber
        )
        return listOf(
            MetricItem(
                type = MetricType.TRIP,
                value = data.tripsNumber,
                selected = false,
                onClick = { metricTypeSelected.postValue(MetricType.TRIP) }),
            MetricItem(
                type = MetricType.DISTANCE_TRAVELLED,
                value = data.monthlyDistance,
                selected = true,
                onClick = {
                    metricTypeSelected.postValue(MetricType.DISTANCE_TRAVELLED)
                    updateMetricChartData(
                        carTripMetricsEnumsType = CarTripMetricsEnumsType.DISTANCE,
                        titleValue = data.monthlyDistance,
                        tripsNumber = data.tripsNumber
                    )
                }),
            MetricItem(
                type = MetricType.AVERAGE_CONSUMPTION,
                value = data.avgConsumption,
                selected = false,
                onClick = {
                    metricTypeSelected.postValue(MetricType.AVERAGE_CONSUMPTION)
                    updateMetricChartData(
                        carTripMetricsEnumsType = CarTripMetricsEnumsType.CONSUME,
                        titleValue = data.avgConsumption,
                        tripsNumber = data.tripsNumber
                    )
                }),
            MetricItem(
                type = MetricType.AVERAGE_SPEED,
                value = data.avgSpeed,
                selected = false,
                onClick = {
                    metricTypeSelected.postValue(MetricType.AVERAGE_SPEED)
                    updateMetricChartData(
                        carTripMetricsEnumsType = CarTripMetricsEnumsType.VEL_AVERAGE,
                        titleValue = data.avgSpeed,
                        tripsNumber = data.tripsNumber
                    )
                })
        )
    }

    private fun updateMetricChartData(
        carTripMetricsEnumsType: CarTripMetricsEnumsType,
        titleValue: String,
        tripsNumber: String
    ) {
        // The mapper receives a one-entry map from the metric type to the chart points converted
        // with toArrayList.
        val chartData = metricChartDataMapper.mapTo(
            mapOf(
                carTripMetricsEnumsType to chartTripsList.toArrayList()
            )
        )
        chartData.titleValue = titleValue
        // "12" sets 12. An empty or non-numeric string leaves whatever trips number the mapper
        // produced.
        tripsNumber.toIntOrNull()?.let {
            chartData.tripsNumber = it
        }
        chartMetricUpdate.postValue(chartData)
    }
}
