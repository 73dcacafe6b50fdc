/*
 * Loads the user's stored vehicles, orders them, removes duplicates and publishes them through
 * userVehiclesEntityList. It also runs the chains that follow choosing a favourite car or
 * unpairing one. Choosing a favourite is a sequence of callbacks: a customer settings request, an
 * optional vehicle store, a fetch and store of the car's URLs, a vin information lookup and a
 * stored offers filter, ending with a delayed reload of the list. Results arrive in interactor
 * callbacks or on Timer threads, so LiveData is always updated with postValue, and failures go to
 * the inherited errorMutable. Shared state lives outside the class: the favourite vin in
 * ApplicationUtils, paired cars in VehiclesManager and the connected vin in the data plug manager.
 */
package com.cydafen.myseat.coderedesign.presentation.garage

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOffersInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.StoreOffersFilterDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetUserVehiclesDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVinInformationInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehiclesUrlDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.OffersFilterEntity
import com.cydafen.myseat.coderedesign.domain.viewentity.vehicle.StorageVehicleEntity
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDataPlugViewModel
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.database.sharedpreferences.interfaces.ISeatSharedPreferences
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.Log
import com.cydafen.myseat.services.endpoints.request.SettingsRequest
import com.cydafen.myseat.services.endpoints.response.BaseResponse
import com.cydafen.myseat.services.endpoints.response.VINResponse
import com.cydafen.myseat.services.model.VehicleUrlResponse

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class GarageViewModel constructor(
    private val getUserVehiclesDBInteractor: GetUserVehiclesDBInteractor,
    private val storeVehicleDBInteractor: StoreVehicleDBInteractor,
    private val userVehiclesEntityMapper: UserVehiclesEntityMapper,
    private val storeVehiclesUrlDBInteractor: StoreVehiclesUrlDBInteractor,
    private val updateCustomerSettingsInteractor: UpdateCustomerSettingsInteractor,
    private val storeOffersFilterDBInteractor: StoreOffersFilterDBInteractor,
    private val getVehicleUrlsInteractor: GetVehicleUrlsInteractor,
    private val getVinInformationInteractor: GetVinInformationInteractor,
    private val restartServiceInteractor: RestartServiceInteractor,
    private val signalsViewModel: SignalsViewModel,
    private val seatSharedPreferences: ISeatSharedPreferences,
    private val getAllOffersInteractor: GetOffersInteractor,
    dataPlugManager: DataPlugManager
) : GeneralDataPlugViewModel(dataPlugManager) {

    /**
     * Ordered, de-duplicated garage list; a new value is posted after every reload.
     */
    var userVehiclesEntityList: MutableLiveData<List<UserVehiclesEntityView>> =
        MutableLiveData()

    /**
     * Receives true once an unpair has finished, whether or not a retry was needed.
     */
    var unPairCar = MutableLiveData<Boolean>()

    /**
     * The stored country's information; the garage takes its compatibility link from it.
     */
    val countryInformation: CountryEntity?
        @JvmName("countryInformationOrNull") get() = CountriesInformationManager.getCountryInformation()

    /**
     * Runs the database load on a one-shot Timer thread after delay milliseconds (300 by default).
     * Each call creates its own Timer, so calls made close together each trigger their own load
     * and post.
     */
    fun getUserVehicles(delay: Long = 300L) {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    getUserVehiclesAll()
                } finally {
                    // Cancelling inside finally ends the Timer thread even when the load throws;
                    // otherwise the thread would stay alive.
                    timer.cancel()
                }
            }
        }, delay)
    }

    private fun getUserVehiclesAll() {
        getUserVehiclesDBInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<List<UserVehiclesEntity>> {
            override fun onLoadData(result: List<UserVehiclesEntity>?) {

                result?.let {
                    // The list is sorted in place below, so the mapper's result must be a mutable
                    // list at run time for this cast to succeed.
                    val vehiclesEntityList = userVehiclesEntityMapper.map(it) as MutableList<UserVehiclesEntityView>

                    // sortByDescending on a Boolean puts true first, so paired cars lead the list.
                    if (vehiclesEntityList.size > 1) {
                        vehiclesEntityList.sortByDescending {
                            it.userVehiclesEntity.isPaired
                        }
                    }

                    // The sort is stable, so this second pass moves the connected car to the front
                    // and keeps the paired-first order among the rest. Example: [A unpaired, B
                    // paired, C paired and connected] becomes [B, C, A] after the first sort and
                    // [C, B, A] after this one.
                    if (dataPlugManager.dataPlugView.vinCarConnected.value != null && vehiclesEntityList.size > 1) {
                        vehiclesEntityList.sortByDescending {
                            it.userVehiclesEntity.vin.contentEquals(dataPlugManager.dataPlugView.vinCarConnected.value!!)
                        }
                    }

                    // Every entry whose vin matches the stored favourite is flagged, duplicates
                    // included.
                    vehiclesEntityList.forEach { item ->
                        if (item.userVehiclesEntity.vin.contentEquals(ApplicationUtils.getFavouriteVin())) {
                            item.isSelected = true
                        }
                    }

                    // Runs after the sorts, so when no favourite matches, the car chosen is the
                    // connected or paired one at the head of the list.
                    markFirstCarAsFavoriteIfIsNecessary(vehiclesEntityList)

                    // De-duplication comes last, so the sorted order decides which copy of a
                    // repeated vin survives.
                    userVehiclesEntityList.postValue(getListWithoutDuplicates(vehiclesEntityList))
                }
            }
        })
    }

    /**
     * Keeps the first entry for each vin, in input order, and drops later ones with a quadratic
     * scan. Example: [X1 (vin a), Y (vin b), X2 (vin a)] gives [X1, Y]. An empty input gives an
     * empty list.
     */
    @VisibleForTesting
    internal fun getListWithoutDuplicates(vehiclesEntityList: List<UserVehiclesEntityView>): List<UserVehiclesEntityView> {
        val result = ArrayList<UserVehiclesEntityView>()
        vehiclesEntityList.forEach {
            if (!existsInList(result, it)) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Linear search by vin content that returns as soon as a match is found.
     */
    private fun existsInList(
        list: List<UserVehiclesEntityView>,
        vehicle: UserVehiclesEntityView
    ): Boolean {
        if (list.isEmpty())
            return false
        list.forEach {
            if (it.userVehiclesEntity.vin.contentEquals(vehicle.userVehiclesEntity.vin))
                return true
        }
        return false
    }

    /**
     * Clears the paired flag and stores the vehicle. If VehiclesManager still reports a paired car
     * afterwards, a delayed second pass runs; otherwise unPairCar is posted at once. A null
     * argument, or one with a null entity, throws at the !! before anything is stored.
     */
    fun unpairCarInDatabase(userVehiclesEntityView: UserVehiclesEntityView?) {
        if (userVehiclesEntityView?.userVehiclesEntity?.isPaired!!) {
            userVehiclesEntityView.userVehiclesEntity.isPaired = false
        } else {
            userVehiclesEntityView.userVehiclesEntity.isPaired = false
        }

        storeVehicleDBInteractor.doAction(userVehiclesEntityView,
            object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                override fun onLoadData(result: Unit?) {
                    if (VehiclesManager.getPairedCar() != null) {
                        repeatUnpairCarInDatabase(userVehiclesEntityView)
                    } else {
                        unPairCar.postValue(true)
                    }
                }
            })
    }

    /**
     * Waits 8000 ms on a Timer thread, then clears the flag on VehiclesManager's own copy of the
     * car and stores it there. return@forEach only skips to the next element, so when several
     * paired cars share the vin, the last one is the one updated.
     */
    private fun repeatUnpairCarInDatabase(userVehiclesEntityView: UserVehiclesEntityView) {
        userVehiclesEntityView.userVehiclesEntity.isPaired = false
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val vehicles = VehiclesManager.getPairedCars()
                var carFinded: UserVehiclesEntity? = null
                if (vehicles != null) {
                    vehicles.forEach {
                        if (it.vin.contentEquals(userVehiclesEntityView.userVehiclesEntity.vin)) {
                            carFinded = it
                            return@forEach
                        }
                    }

                    carFinded?.let {
                        it.isPaired = false
                        VehiclesManager.storeUserVehicle(it)
                    }
                }
                // Posted whether or not the car was found, so the screen always gets its
                // completion signal.
                unPairCar.postValue(true)
                timer.cancel()
            }
        }, 8000)
    }

    /**
     * Sends the chosen vin to the server as the favourite. The local favourite vin is only saved
     * after the server accepts it, and offers and home data are refreshed at the same point. With
     * isFromDelete the vehicle is stored before its URLs are fetched; otherwise the chain starts
     * at the URL fetch. Either way, the service restart is requested straight away, without
     * waiting for the chain to finish.
     */
    fun setFavourite(userVehiclesList: List<UserVehiclesEntity>?, car: UserVehiclesEntityView, isFromDelete: Boolean) {
        val settingsRequest = SettingsRequest(
            ApplicationUtils.getAppCountry(),
            car.userVehiclesEntity.vin,
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.isNotificationActive(),
            null
        )
        updateCustomerSettingsInteractor.doAction(settingsRequest,
            object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
                override fun onLoadData(result: Boolean?) {
                    Log.d(GarageActivity.TAG, "On setFavourite LoadData")
                    updateOffers()
                    ApplicationUtils.setFavouriteVin(car.userVehiclesEntity.vin)
                    signalsViewModel.getHomeData(car.userVehiclesEntity.vin)
                    if (isFromDelete) {
                        storeUserVehicleEntity(car, userVehiclesList, isFromDelete)
                    } else {
                        updateFavouriteUrls(car, userVehiclesList, isFromDelete)
                    }

                    restartService()

                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                    // The service is restarted on failure as well, so the connection is reset on
                    // both outcomes.
                    restartService()
                }
            })
    }

    /**
     * Launches the offers fetch on the IO dispatcher and returns without waiting; the result is
     * not used here.
     */
    private fun updateOffers() {
        val getOffersData =
            GetOffersData(ApplicationUtils.getAppCountry(), ApplicationUtils.getAppLanguage())
        GlobalScope.launch(Dispatchers.IO) {
            getAllOffersInteractor.getAllOffers(getOffersData)
        }
    }

    /**
     * Only a car whose paired flag is exactly true triggers the call; a null or unpaired car does
     * nothing.
     */
    fun unpairCarInService(userVehiclesEntityView: UserVehiclesEntityView?) {
        if (userVehiclesEntityView?.userVehiclesEntity?.isPaired == true) {
            restartServiceInteractor.doAction(false)
        }
    }

    /**
     * Passes true to the restart interactor, while resetConnection and unpairCarInService pass
     * false.
     */
    fun restartService() {
        restartServiceInteractor.doAction(true)
    }

    fun resetConnection() {
        restartServiceInteractor.doAction(false)
    }

    /**
     * Stores the vehicle and only then moves on to the URL step, keeping the chain in order.
     */
    private fun storeUserVehicleEntity(
        userVehiclesEntityView: UserVehiclesEntityView,
        userVehiclesList: List<UserVehiclesEntity>?, isFromDelete: Boolean
    ) {
        storeVehicleDBInteractor.doAction(userVehiclesEntityView,
            object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                override fun onLoadData(result: Unit?) {
                    Log.d(GarageActivity.TAG, "On storeUserVehicleEntity LoadData")
                    updateFavouriteUrls(userVehiclesEntityView, userVehiclesList, isFromDelete)
                }
            })
    }

    /**
     * A null response ends the chain silently. Otherwise the URLs are kept in VehiclesManager's
     * memory and in the database, and only after the database write completes does the chain move
     * on to the vin lookup.
     */
    private fun updateFavouriteUrls(
        userVehiclesEntityView: UserVehiclesEntityView,
        userVehiclesList: List<UserVehiclesEntity>?, isFromDelete: Boolean
    ) {
        getVehicleUrlsInteractor.doAction(
            userVehiclesEntityView.userVehiclesEntity,
            object : GeneralWSParamsInteractor.LoadDataListener<BaseResponse<VehicleUrlResponse>> {
                override fun onLoadData(result: BaseResponse<VehicleUrlResponse>?) {
                    result?.let {
                        VehiclesManager.storeVehiclesUrl(userVehiclesEntityView.userVehiclesEntity, it.data)
                        storeVehiclesUrlDBInteractor.doAction(
                            StorageVehicleEntity(
                                userVehiclesEntityView,
                                it.data
                            ),
                            object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                                override fun onLoadData(result: Unit?) {
                                    Log.d(GarageActivity.TAG, "On updateFavouriteUrls LoadData")
                                    getVINInformation(
                                        userVehiclesEntityView,
                                        userVehiclesList,
                                        isFromDelete
                                    )
                                }
                            })
                    }
                }

            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    // A failure here stops the chain, so the list is not reloaded.
                    errorMutable.postValue(error)
                }
            })
    }

    /**
     * A null response ends the chain without storing an offers filter or reloading the list;
     * errors are posted like the other web calls.
     */
    @VisibleForTesting
    internal fun getVINInformation(
        userVehiclesEntityView: UserVehiclesEntityView,
        userVehiclesList: List<UserVehiclesEntity>?, fromDelete: Boolean
    ) {
        getVinInformationInteractor.doAction(
            userVehiclesEntityView.userVehiclesEntity.vin,
            object : GeneralWSParamsInteractor.LoadDataListener<VINResponse?> {
                override fun onLoadData(result: VINResponse?) {
                    Log.d(GarageActivity.TAG, "On getVINInformation LoadData")
                    result?.let {
                        storeOffersFilterEntity(
                            OffersFilterEntity(
                                userVehiclesEntityView,
                                it
                            )
                        )
                    }
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                    errorMutable.postValue(error)
                }
            })
    }

    /**
     * The final step of the favourite chain: once the filter is stored, the garage list is
     * reloaded with the default 300 ms delay so the new selection shows.
     */
    private fun storeOffersFilterEntity(offersFilterEntity: OffersFilterEntity) {
        storeOffersFilterDBInteractor.doAction(offersFilterEntity,
            object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                override fun onLoadData(result: Unit?) {
                    Log.d(GarageActivity.TAG, "On storeOffersFilterEntity LoadData")
                    getUserVehicles()
                }
            })
    }

    /**
     * Uses == rather than contentEquals, but for two Strings both compare content. If no entry
     * matches the favourite vin and the list is not empty, the first entry is flagged, stored and
     * sent silently. Example: favourite "V9" with vins [V1, V2] flags V1, stores it and sends V1.
     */
    @VisibleForTesting
    internal fun markFirstCarAsFavoriteIfIsNecessary(vehiclesEntityList: List<UserVehiclesEntityView>) {
        var isFavoriteExists = false
        vehiclesEntityList.forEach {
            if (it.userVehiclesEntity.vin == ApplicationUtils.getFavouriteVin()) {
                isFavoriteExists = true
            }
        }

        if (!isFavoriteExists && !vehiclesEntityList.isEmpty()) {
            vehiclesEntityList[0].isSelected = true
            storeVehicleDBInteractor.doAction(vehiclesEntityList[0],
                object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                    override fun onLoadData(result: Unit?) {
                        // Reads index 0 again when the store completes, so it relies on the list
                        // not being changed in the meantime.
                        sendFavoriteVehicleSilentMode(vehiclesEntityList[0].userVehiclesEntity.vin)
                    }
                })
        }
    }

    /**
     * Builds the same settings request as setFavourite but ignores both success and failure. It
     * changes neither the local favourite nor the error LiveData.
     */
    private fun sendFavoriteVehicleSilentMode(vin: String) {
        val settingsRequest = SettingsRequest(
            ApplicationUtils.getAppCountry(),
            vin,
            ApplicationUtils.getSettingsId(),
            ApplicationUtils.isNotificationActive(),
            null
        )
        updateCustomerSettingsInteractor.doAction(settingsRequest,
            object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
                override fun onLoadData(result: Boolean?) {
                }
            },
            object : GeneralWSParamsInteractor.LoadErrorListener {
                override fun onError(error: SeatError) {
                }
            })
    }

    fun getCountryInformation(): CountryEntity = CountriesInformationManager.getCountryInformation()

    /**
     * Acts only while the global mock flag is set: it clears the flag first, then tells the data
     * plug manager to stop mocking. A second call does nothing.
     */
    fun disableMocks() {
        if (MockConstants.MOCK_SERVER_ENABLE) {
            MockConstants.MOCK_SERVER_ENABLE = false
            dataPlugManager.disableMock()
        }
    }

    /**
     * Reads the same key that setParkingNotificationClicked writes; it is false until a value has
     * been saved.
     */
    fun isParkingNotification(): Boolean =
        seatSharedPreferences.getBooleanValue("PARKING_MENU_NOTIFICATION_SHOW", false)

    fun setParkingNotificationClicked(isParkingNotificationClicked: Boolean) {
        seatSharedPreferences.saveBooleanValue(
            "PARKING_MENU_NOTIFICATION_SHOW",
            isParkingNotificationClicked
        )
    }
}
