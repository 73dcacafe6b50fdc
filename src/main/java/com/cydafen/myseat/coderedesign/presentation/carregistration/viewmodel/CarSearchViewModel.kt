/*
 * Drives the manual search for a data plug, and the connection to it, during car registration, and
 * reports results through LiveData that the screen observes. searchDevices sets the shared
 * connection state to manual connecting and resets the current connection. It then starts a
 * search: success posts isSearchOk and failure goes to the inherited error stream. connect asks
 * the same search interactor to set up a connection and reports success or failure in isConnectOk.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import android.app.Activity
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugResetConnectionInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugSearchInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugStateConstants
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralDataPlugViewModel

class CarSearchViewModel(private val dataPlugSearchInteractor: DataPlugSearchInteractor,
                         private val dataPlugResetConnectionInteractor : DataPlugResetConnectionInteractor,
                         dataPlugManager: DataPlugManager) : GeneralDataPlugViewModel(dataPlugManager) {

    val isSearchOk = MutableLiveData<Boolean>()
    val isConnectOk = MutableLiveData<Boolean>()

    fun searchDevices(activity: Activity, isFormService : Boolean) {

        // This state goes to the view held by the shared DataPlugManager, so every observer of
        // that manager sees it, not only this view model.
        dataPlugManager.dataPlugView.stateConnection.postValue(DataPlugStateConstants.CONNECTING_MANUAL)

        // The reset is called before the search is started, so the search begins after any
        // existing connection has been dropped.
        dataPlugResetConnectionInteractor.doAction()
        dataPlugSearchInteractor
            .doAction(activity, object :
                DataPlugSearchInteractor.OnDataPlugSearchListener {

                override fun onFoundAndConnectedOk() {
                    isSearchOk.postValue(true)
                }

                override fun onError(seatError: SeatError) {
                    Log.d("CarSearchViewModel", seatError.message)
                    // Search failures go to errorMutable from the base class, so isSearchOk is
                    // only ever posted true here.
                    errorMutable.postValue(seatError)
                }
            }, isFormService)
    }

    fun connect() {
        dataPlugSearchInteractor.establishConnection(object : DataPlugSearchInteractor.OnDataPlugSearchListener{
            override fun onFoundAndConnectedOk() {
                isConnectOk.postValue(true)
            }

            override fun onError(seatError: SeatError) {
                // Unlike searchDevices, a failure here is posted as false on isConnectOk and the
                // SeatError is dropped.
                isConnectOk.postValue(false)
            }

        })
    }
}
