/*
 * Drives the car-naming step of vehicle registration and the data plug checks that go with it. A
 * registration goes to the web service first. Only on success is the local record rebuilt, the
 * favourite VIN set and stored, and then three follow-ups start: sending settings, setting the PQ
 * flag and fetching URLs, and loading home data. Results reach the screen only through LiveData
 * posted from callbacks. Errors go to errorMutable, inherited from GeneralViewModel, either with
 * fixed codes 1 and 2 or with the service's own error.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import androidx.lifecycle.MutableLiveData

import com.mivanix.datlib.CymlibException
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.parking.DeleteParkingLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.user.GetUserProfileInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.DeleteVehicleByVinDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehicleUrlsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreAllCarsAsUnpairedInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.StoreVehicleDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.UpdateExtraVehicleFieldsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.VehicleRegistrationInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.UserVehiclesEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.VehicleRequestCarRegisterMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterFlowEnum
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.general.SignalsViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.database.entities.UserEntity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.oldcode.utils.VinUtils
import com.cydafen.myseat.services.endpoints.request.SettingsRequest
import com.cydafen.myseat.services.endpoints.request.VehicleRegistrationRequest
import com.cydafen.myseat.services.endpoints.response.BaseResponse
import com.cydafen.myseat.services.model.VehicleUrlResponse

import java.io.IOException

import net.norlanex.localresmanager.ResourceManager

/**
 * Holds no data of its own beyond the three LiveData fields and a mapper. Everything else is
 * reached through the injected interactors, carRegisterData, dataPlugManager and the static
 * VehiclesManager and ApplicationUtils.
 */
class ChangeCarNameViewModel(private val getUserProfileInteractor: GetUserProfileInteractor,
                             private val vehicleRegistrationInteractor: VehicleRegistrationInteractor,
                             private val storeVehicleDBInteractor: StoreVehicleDBInteractor,
                             private val updateCustomerSettingsInteractor: UpdateCustomerSettingsInteractor,
                             private val updateExtraVehicleFieldsInteractor: UpdateExtraVehicleFieldsInteractor,
                             private val deleteVehicleByVinDBInteractor: DeleteVehicleByVinDBInteractor,
                             private val vehicleRequestCarRegisterMapper: VehicleRequestCarRegisterMapper,
                             private val carRegisterData: CarRegisterData,
                             private val dataPlugManager: DataPlugManager,
                             private val textFormatterUtils: TextFormatterUtils,
                             private val getVehicleUrlsInteractor: GetVehicleUrlsInteractor,
                             private val storeAllCarsAsUnpairedInteractor: StoreAllCarsAsUnpairedInteractor,
                             private val deleteParkingLocationDBInteractor: DeleteParkingLocationDBInteractor,
                             private val checkDPUpdateInteractor: CheckDPUpdateInteractor,
                             private val signalsViewModel: SignalsViewModel) : GeneralViewModel() {
    /**
     * Posted only when the user profile loads with name1 set and carRegisterData carries a VIN
     * with a model; otherwise it stays unset.
     */
    var defaultCarName: MutableLiveData<String> = MutableLiveData()
    /**
     * One registerVehicle call can post true up to three times: after settings, after the PQ check
     * for a paired car, and after URLs. postValue keeps only the latest value when several arrive
     * before the main thread runs, so observers should treat this as a signal, not a counter.
     */
    var updateVehicleResponse: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Set only for paired vehicles whose data plug signals were read without an exception.
     */
    var userVehicleEntityView: MutableLiveData<UserVehiclesEntityView> = MutableLiveData()
    private var vehicleMapper: UserVehiclesEntityMapper = UserVehiclesEntityMapper()

    /**
     * Reads the stored user asynchronously. A null user or a missing name, VIN or model ends the
     * call silently, with nothing posted and no error.
     */
    fun getDefaultCarName(resourceManager: ResourceManager) {
        getUserProfileInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<UserEntity> {
            override fun onLoadData(result: UserEntity?) {

                result?.let {
                    if (it.name1 != null && carRegisterData.vin != null && carRegisterData.vin?.model != null) {
                        defaultCarName.postValue(textFormatterUtils.getDefaultVehicleName(resourceManager, it.name1, carRegisterData.vin!!.model))
                    }
                }
            }
        })
    }

    /**
     * The request is mapped once from carRegisterData and then reused, first for the web call and
     * later for the local store.
     */
    fun registerVehicle() {
        val request: VehicleRegistrationRequest = vehicleRequestCarRegisterMapper.map(carRegisterData)

        vehicleRegistrationInteractor.doAction(request, object : GeneralWSParamsInteractor.LoadDataListener<Boolean?> {
            override fun onLoadData(result: Boolean?) {

                // The service's Boolean result is not read; reaching this callback is what counts
                // as success. The pairing fields are set after the web call, so they affect only
                // the local copy.
                request.paired = false
                // For example, a data plug flow whose manager returns no serial stores paired =
                // true with the literal placeholder "dongleId" in place of a serial.
                if (carRegisterData.registerFlow == CarRegisterFlowEnum.DATA_PLUG_FLOW || MockConstants.isMockEnabled()) {
                    //isMockEnabled -> to use the app without having a real data plug
                    request.paired = true
                    request.dongleId = dataPlugManager.getDongleSerialNumber()

                    if (request.dongleId == null) {
                        request.dongleId = "dongleId"
                    }
                }
                // Clears any local record for this VIN before the new one is stored, then makes
                // this VIN the favourite.
                deleteVehicleByVinDBInteractor.doAction(request.vin)
                ApplicationUtils.setFavouriteVin(request.vin)
                // The follow-ups run only once the local store reports back, because
                // updatePqMqbTypeCar looks the vehicle up by VIN in VehiclesManager.
                storeVehicleDBInteractor.doAction(request, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                    override fun onLoadData(result: Unit?) {
                        sendFavoriteVehicleToWS(request)
                        updatePqMqbTypeCar(request)
                        signalsViewModel.getHomeData(request.vin)
                    }
                })
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            // The service's own error is dropped and replaced by code 1 with a fixed message.
            override fun onError(error: SeatError) {
                errorMutable.postValue(SeatError(1, "Vehicle register error"))
            }
        })
    }

    /**
     * The web call takes Unit, so it carries no vehicle data here. Only on success is the carName
     * from carRegisterData copied onto the entity and the entity stored locally; a failure posts
     * code 2 and leaves the stored name as it was.
     */
    fun updateExtraVehicleFields(userVehiclesEntityView: UserVehiclesEntityView) {
        updateExtraVehicleFieldsInteractor.doAction(Unit, object : GeneralWSParamsInteractor.LoadDataListener<Unit> {
            override fun onLoadData(result: Unit?) {
                userVehiclesEntityView.userVehiclesEntity.carName = carRegisterData.carName
                storeVehicleDBInteractor.doAction(userVehiclesEntityView, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Unit> {
                    override fun onLoadData(result: Unit?) {
                        updateVehicleResponse.postValue(true)
                    }
                })
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMutable.postValue(SeatError(2, "Vehicle update error"))
            }
        })
    }

    /**
     * The last field of the settings request is passed as null. Country, settings id and
     * notification flag come from ApplicationUtils, and the car's VIN marks the favourite.
     */
    fun sendFavoriteVehicleToWS(car: VehicleRegistrationRequest) {
        val request = SettingsRequest(ApplicationUtils.getAppCountry(), car.vin, ApplicationUtils.getSettingsId(), ApplicationUtils.isNotificationActive(), null)

        updateCustomerSettingsInteractor.doAction(request, object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {
            override fun onLoadData(result: Boolean?) {
                // Data plug alerts are reset before true is posted, so observers see the reset
                // already done.
                signalsViewModel.resetDataPlugAlerts()
                updateVehicleResponse.postValue(true)
            }

        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMutable.postValue(error)
            }

        })
    }

    /**
     * Runs synchronously on the caller's thread after the local store. The view is mapped before
     * isVinPq is changed, so any effect of the new flag on the posted view depends on mapItem.
     */
    internal fun updatePqMqbTypeCar(vehicleRegistrationRequest: VehicleRegistrationRequest) {
        val userVehiclesEntity = VehiclesManager.getVehicleByVin(vehicleRegistrationRequest.vin)
        val userVehiclesEntityView = vehicleMapper.mapItem(userVehiclesEntity)
        if (userVehiclesEntity.isPaired) {
            try {
                // isVinPq is true only when the dongle code from the supported signals equals 1.
                // For example, a code of 2 stores false, posts the view and posts true.
                userVehiclesEntity.isVinPq = VinUtils.getDongleCodeCar(dataPlugManager.getSupportedSignalsDataPlug()) == 1
                VehiclesManager.storeUserVehicle(userVehiclesEntity)
                userVehicleEntityView.postValue(userVehiclesEntityView)
                updateVehicleResponse.postValue(true)
            } catch (e: IOException) {
                // When reading signals fails, the flag is forced to false and stored, but neither
                // userVehicleEntityView nor updateVehicleResponse is posted.
                userVehiclesEntity.isVinPq = false
                VehiclesManager.storeUserVehicle(userVehiclesEntity)
            } catch (e: CymlibException) {
                userVehiclesEntity.isVinPq = false
                VehiclesManager.storeUserVehicle(userVehiclesEntity)
            }
        }
        // URLs are requested for every vehicle, whether paired or not and whether the PQ check
        // succeeded or failed.
        updateFavouriteUrls(userVehiclesEntityView)
    }

    /**
     * A null response is ignored, with nothing stored or posted. A non-null one stores its data
     * against the entity and posts true.
     */
    private fun updateFavouriteUrls(userVehiclesEntityView: UserVehiclesEntityView) {
        getVehicleUrlsInteractor.doAction(userVehiclesEntityView.userVehiclesEntity, object : GeneralWSParamsInteractor.LoadDataListener<BaseResponse<VehicleUrlResponse>> {
            override fun onLoadData(result: BaseResponse<VehicleUrlResponse>?) {
                result?.let {
                    VehiclesManager.storeVehiclesUrl(userVehiclesEntityView.userVehiclesEntity, it.data)
                    updateVehicleResponse.postValue(true)
                }
            }
        }, object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMutable.postValue(error)
            }
        })
    }

    /**
     * Removes the stored parking location; the Boolean result is received and ignored.
     */
    fun deleteParkingLocation() {
        deleteParkingLocationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<Boolean> {
            override fun onLoadData(result: Boolean?) {
            }
        })
    }

    /**
     * Does nothing unless a connected VIN and the stored data plug info flag are both present. It
     * then passes false, the vehicle found for that VIN and the stored flag to the update check.
     */
    fun checkDPVersion() {
        if (dataPlugManager.dataPlugView.vinCarConnected != null
                && dataPlugManager.dataPlugView.vinCarConnected!!.value != null
                && dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.value != null) {
            checkDPUpdateInteractor.doAction(false, VehiclesManager.getVehicleByVin(dataPlugManager.dataPlugView.vinCarConnected!!.value as String), dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.value as Boolean)
        }
    }

    /**
     * Same as the other overload, except that the caller supplies the update flag, so only the
     * connected VIN must be present.
     */
    fun checkDPVersion(needUpdate: Boolean) {
        if (dataPlugManager.dataPlugView.vinCarConnected != null
                && dataPlugManager.dataPlugView.vinCarConnected!!.value != null) {
            checkDPUpdateInteractor.doAction(false, VehiclesManager.getVehicleByVin(dataPlugManager.dataPlugView.vinCarConnected!!.value as String), needUpdate)
        }
    }

    /**
     * Reports whether the mapping table needs updating. A missing flag counts as no update needed;
     * otherwise the stored value is cast to Boolean.
     */
    fun needUpdateMappingTable(): Boolean {
        if (dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.value == null) {
            return false
        }
        return dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.value as Boolean
    }
}
