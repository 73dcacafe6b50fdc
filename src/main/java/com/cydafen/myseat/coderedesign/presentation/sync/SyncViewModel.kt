/*
 * Checks maintenance mode and runs the legacy home data sync, reporting both to the screen through
 * LiveData. syncData starts a HomeAsyncTask with this view model as its SyncCallback. Success,
 * cancellation and failure all end in the same favourite-dealer lookup in the database, which
 * posts whether a favourite dealer exists and whether dealers changed during the run. The
 * dealersUpdated flag is the state shared between the task callbacks and that lookup, and it is
 * reset after each report. It also opens the modal flows for a missing favourite dealer and for
 * maintenance mode.
 */
package com.cydafen.myseat.coderedesign.presentation.sync

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.maintenanceinit.GetMaintenanceInitInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.tasks.HomeAsyncTask
import com.cydafen.myseat.oldcode.tasks.callback.SyncCallback
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.model.ForceUpdate

class SyncViewModel(
    private val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor,
    private val getMaintenanceInitInteractor: GetMaintenanceInitInteractor
) : GeneralViewModel(),
    SyncCallback {

    /**
     * Set by onDealersUpdated during a sync, then read and cleared in existsFavoriteDealer, so
     * each syncState value covers exactly one sync run.
     */
    var dealersUpdated = false
    val syncState = MutableLiveData<Boolean>()
    val existsFavDealer = MutableLiveData<Boolean>()
    var isMaintenanceEnabled = MutableLiveData<Boolean>()

    ///////////////////////////////////////////////////////////////
    // BUSINESS
    ///////////////////////////////////////////////////////////////

    fun startSync() {
        // Only starts the maintenance check; its result arrives on isMaintenanceEnabled, and the
        // data sync is started on its own through syncData.
        getForceMaintenance()
    }

    fun syncData(context: Context, callSettings: Boolean = true) {
        val homeAsyncTask = HomeAsyncTask(context, ApplicationUtils.getAppCountry())
        homeAsyncTask.callSettings(callSettings)
        // The callback is registered before execute so that every outcome of the task reaches this
        // view model.
        homeAsyncTask.setInterface(this@SyncViewModel)
        homeAsyncTask.execute()
    }

    override fun onSuccess() {
        existsFavoriteDealer()
    }

    override fun onCancelled() {
        existsFavoriteDealer()
    }

    public override fun goTerms() {}

    override fun onDealersUpdated() {
        dealersUpdated = true
    }

    fun updateUserDataFormFlag() {
        SharedPreferencesManager.setBooleanValue(
            "MYSEAT_GO_TO_USER_DATA_FORM", true
        )
    }

    /**
     * A failure takes the same path as success and cancellation, so the screen still gets dealer
     * and sync state.
     */
    override fun onFail(excep: Throwable?) {
        existsFavoriteDealer()
    }

    ///////////////////////////////////////////////////////////////
    // BUSINESS PRIVATE
    ///////////////////////////////////////////////////////////////

    private fun existsFavoriteDealer() {
        getFavoriteDealerDBInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<DealerEntity> {
            override fun onLoadData(result: DealerEntity?) {
                // For example, if a favourite dealer is found and dealers were updated,
                // existsFavDealer gets true and syncState gets true, and the flag then goes back
                // to false.
                existsFavDealer.postValue(result != null)
                syncState.postValue(dealersUpdated)
                // Reset after posting so that a later sync without dealer changes reports false.
                dealersUpdated = false
            }
        })
    }

    ///////////////////////////////////////////////////////////////
    // MAINTENANCE MODE
    ///////////////////////////////////////////////////////////////

    private fun getForceMaintenance() {
        getMaintenanceInitInteractor.doAction(object : GeneralWSInteractor.LoadDataListener<ForceUpdate> {
            override fun onLoadData(result: ForceUpdate?) {
                if (result != null) {
                    isMaintenanceEnabled.postValue(result.isResponseData)
                } else {
                    isMaintenanceEnabled.postValue(false)
                }
            }
        }, object : GeneralWSInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                isMaintenanceEnabled.postValue(false)
            }
        })
    }

    ///////////////////////////////////////////////////////////////
    // MODAL FLOWS
    ///////////////////////////////////////////////////////////////

    fun startModalFavDealerNoExists(activity: Context) {
        // No flags are set, so the modal opens on top of the current back stack.
        val i = ModalParentActivity.makeIntent(activity, ModalFlowEnum.FLOW_NO_FAV_DEALER)
        activity.startActivity(i)
    }

    fun startForceMaintenance(activity: Context) {
        val i = ModalParentActivity.makeIntent(activity, ModalFlowEnum.FLOW_MAINTENANCE_MODE)
        // CLEAR_TASK together with NEW_TASK empties the existing task, so the maintenance modal
        // becomes the only activity and back cannot return to the app.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(i)
    }
}
