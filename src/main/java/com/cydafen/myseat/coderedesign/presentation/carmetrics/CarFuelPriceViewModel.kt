/*
 * Loads and saves one vehicle's fuel price through remote home-data calls and reports the results
 * through two LiveData fields. Reading posts the fetched cost. Saving first tries an update, and
 * on one specific error falls back to creating the home data. Both success paths post the price,
 * mark the save as done, then write the price to local storage. Other remote errors go to
 * errorMutable from GeneralViewModel. All values are sent with postValue, so the callbacks may run
 * off the main thread.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.CreateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.GetHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateFuelCostInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.UpdateHomeDataInteractor
import com.cydafen.myseat.coderedesign.domain.model.FuelCostParams
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.metrics.HomeData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.endpoints.response.CreateHomeDataResponse
import com.cydafen.myseat.services.endpoints.response.GetHomeDataResponse
import com.cydafen.myseat.services.endpoints.response.UpdateHomeDataResponse

class CarFuelPriceViewModel(
    private val updateHomeDataInteractor: UpdateHomeDataInteractor,
    private val getHomeDataInteractor: GetHomeDataInteractor,
    private val updateFuelCostInteractor: UpdateFuelCostInteractor,
    private val createHomeDataInteractor: CreateHomeDataInteractor

) : GeneralViewModel() {

    /**
     * Becomes true after a successful update or create, and false when the save fails;
     * getFuelPrice never changes it.
     */
    var isFuelPriceSetLiveData: MutableLiveData<Boolean> = MutableLiveData()
    var fuelPriceLiveData: MutableLiveData<Double> = MutableLiveData()



    /**
     * Posts nothing when the response, its data or its fuelCost is null, so observers keep
     * whatever value they last saw.
     */
    fun getFuelPrice(vin: String) {

        getHomeDataInteractor.doAction(vin,
            object : GeneralWSParamsInteractor.LoadDataListener<GetHomeDataResponse>{
                override fun onLoadData(result: GetHomeDataResponse?) {
                    result?.let {
                        it.data?.fuelCost?.let {
                            fuelPriceLiveData.postValue(it.toDouble())
                        }
                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            }
        )


    }

    /**
     * The remote update runs first, and local storage is written only after it succeeds, so the
     * local copy never gets ahead of the backend.
     */
    fun setFuelPrice(fuelPrice: Double, vinNumber: String) {

        updateHomeDataInteractor.doAction(
            HomeData(vinNumber,
                fuelCost = fuelPrice
            ),

            object : GeneralWSParamsInteractor.LoadDataListener<UpdateHomeDataResponse> {
            override fun onLoadData(result: UpdateHomeDataResponse?) {
                // A null result posts nothing and skips the local write, so observers get no
                // success signal even though no error is posted either.
                result?.let {
                    // This posts the requested fuelPrice, the same value local storage below
                    // receives.
                    fuelPriceLiveData.postValue(fuelPrice)
                    isFuelPriceSetLiveData.postValue(true)
                    // The local write is given no error listener, so a storage failure reaches
                    // only this callback, which logs nothing in that case.
                    updateFuelCostInteractor.doAction(
                        FuelCostParams(vinNumber, fuelPrice),
                        object :
                            GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                            override fun onLoadData(result: Unit?) {
                                result?.also {
                                    Log.d(
                                        VehiclesManager::class.java.simpleName,
                                        "FuelPrice updated"
                                    )
                                }
                            }
                        }
                    )


                }
            }
        },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // The backend reports missing home data this way; create it instead
                    if (error.code==500 && error.message=="Code 400") {
                        setFuelPriceFirstTime(
                                HomeData(vinNumber,
                                    fuelCost = fuelPrice
                                )
                        )
                    } else {
                        errorMutable.postValue(error)
                        isFuelPriceSetLiveData.postValue(false)
                    }
            }
        }
        )

    }

    /**
     * Called only from setFuelPrice's fallback. On success it repeats that method's sequence: post
     * the price, set the flag, then write the price locally.
     */
    private fun setFuelPriceFirstTime(homeData: HomeData) {

        createHomeDataInteractor.doAction(
            homeData,
            object : GeneralWSParamsInteractor.LoadDataListener<CreateHomeDataResponse> {
                override fun onLoadData(result: CreateHomeDataResponse?) {
                    // This log runs even when the result is null, in which case nothing below
                    // happens.
                    Log.d("createHomeData", "SERVICE OK")

                    result?.let {

                        fuelPriceLiveData.postValue(homeData.fuelCost)
                        isFuelPriceSetLiveData.postValue(true)
                        updateFuelCostInteractor.doAction(
                            FuelCostParams(homeData.vin,

                                homeData.fuelCost ?: 0.0),
                            object :
                                GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                                override fun onLoadData(result: Unit?) {
                                    result?.also {
                                        Log.d(
                                            VehiclesManager::class.java.simpleName,
                                            "FuelPrice updated"
                                        )
                                    }
                                }
                            }
                        )


                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                    // No retry follows a failed create, so the user sees the error and a false
                    // flag, and the local store keeps its old price.
                    isFuelPriceSetLiveData.postValue(false)
                    Log.d("createHomeData", "SERVICE ERROR")
                }
            }
        )

    }
}
