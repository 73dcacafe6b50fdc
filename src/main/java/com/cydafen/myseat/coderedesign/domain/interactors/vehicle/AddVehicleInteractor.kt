/*
 * Each step is a cold Flow. Collecting it builds a block object that holds this interactor and
 * emits into the collector, so nothing runs until collection and collecting again repeats the
 * step. The blocks and their collectors use the public dependencies here and call
 * finishRegistration once the PQ/MQB type is stored. State lives outside the class: the VIN/PIN in
 * CarRegisterSharedRepository, vehicle URLs in VehiclesManager and the mapping table timestamp in
 * SharedPreferencesManager.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.vehicle

import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerSettingsFlowInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.CheckDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.model.CarVinPin
import com.cydafen.myseat.coderedesign.domain.repository.car.CarRegisterSharedRepository
import com.cydafen.myseat.coderedesign.domain.repository.car.UpdatePqMqbTypeCarRepository
import com.cydafen.myseat.coderedesign.domain.repository.dataplug.IsDataPlugConnectedRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.CarRegisterData
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.AuditEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Adds a car: registers it with the backend, sends it as the favourite vehicle, stores its PQ/MQB
 * type, then finishes (PIN kept, URLs fetched and, with the DataPlug connected, the dongle service,
 * the alarm and the DataPlug update check started). See RegisterVehicleBlock and its collectors.
 */
class AddVehicleInteractor(
    val dataPlugManager: DataPlugManager,
    private val startDongleServiceInteractor: StartDongleServiceInteractor,
    private val schedulerUtils: ISchedulerUtils,
    private val carRegisterSharedRepository: CarRegisterSharedRepository,
    private val isDataPlugConnectedRepository: IsDataPlugConnectedRepository,
    val vehicleRegistrationFlowInteractor: VehicleRegistrationFlowInteractor,
    val updateCustomerSettingsFlowInteractor: UpdateCustomerSettingsFlowInteractor,
    private val updatePqMqbTypeCarRepository: UpdatePqMqbTypeCarRepository,
    private val getVehicleUrlsInteractor: GetVehicleUrlsInteractor,
    private val checkDPUpdateInteractor: CheckDPUpdateInteractor
) {

    /**
     * Read anew on every access; missing data or any value other than true counts as not
     * connected, so a failed repository check skips the DataPlug steps.
     */
    val isDataPlugConnected: Boolean
        get() = isDataPlugConnectedRepository.isDongleConnected().data == true

    /**
     * Inside the flow builder, this is the collector, hence the labelled this to hand the
     * interactor to the block.
     */
    fun registerVehicle(car: CarRegisterData): Flow<Resource<Boolean>> = flow {
        RegisterVehicleBlock(this@AddVehicleInteractor, car).collectInto(this)
    }

    /**
     * A new SendFavoriteVehicleBlock is built for each collection, as in registerVehicle.
     */
    fun sendFavoriteVehicle(car: CarRegisterData): Flow<Resource<Boolean>> = flow {
        SendFavoriteVehicleBlock(this@AddVehicleInteractor, car).collectInto(this)
    }

    fun updatePqMqbTypeCar(car: CarRegisterData): Flow<Resource<UserVehiclesEntityView>> =
        updatePqMqbTypeCarRepository.updatePqMqbTypeCar(car)

    /**
     * True when the backend's mapping table is newer than the one stored (its audit date is
     * after the stored mapping table timestamp).
     */
    fun isMappingTableOutdated(): Boolean {
        // Takes the last matching audit in list order; a null audit list or no mapping table entry
        // returns false, meaning not outdated.
        val mappingTableAudit = DatabaseUpdatesManager.getAudits(ApplicationUtils.getAppCountry())
            ?.lastOrNull { AuditEntity.fromEntityCode(it.entityCode) == AuditEntity.MAPPING_TABLE }
            ?: return false
        // The comparison is strict: an audit date of 1500 against a stored 1000 gives true, and
        // equal values give false.
        return mappingTableAudit.lastModifiedDate >
                SharedPreferencesManager.getLongValue(SharedPreferencesManager.MY_SEAT_TIMESTAMP_MAPPING_TABLE)
    }

    /**
     * Internal so that collectors in this module, such as PqMqbUpdateCollector after a successful
     * PQ/MQB update, can call it.
     */
    internal fun finishRegistration(car: CarRegisterData, vehicleView: UserVehiclesEntityView?) {
        // Runs before the null check, so VIN and PIN are kept even without a vehicle view; null
        // values become empty strings.
        carRegisterSharedRepository.setData(CarVinPin(car.vinCar.orEmpty(), car.pin.orEmpty()))
        val vehicle = vehicleView?.userVehiclesEntity ?: return
        // A null result stores nothing and the error listener does nothing, so a URL failure does
        // not change how the registration ends.
        getVehicleUrlsInteractor.doAction(
            vehicle,
            { result -> result?.let { VehiclesManager.storeVehiclesUrl(vehicle, it.data) } },
            GeneralWSParamsInteractor.LoadErrorListener { }
        )
        // Runs in this order: the dongle service starts, then the alarm is set, then the update
        // check runs for the vehicle.
        if (isDataPlugConnected) {
            startDongleServiceInteractor.doAction(false)
            schedulerUtils.setAlarm()
            // A null storeDataPlugInfo value is passed as false.
            checkDPUpdateInteractor.doAction(
                dataPlugManager.isMockEnabled(),
                vehicle,
                dataPlugManager.subscriptionReceivedDataObject.storeDataPlugInfo.value ?: false
            )
        }
    }
}
