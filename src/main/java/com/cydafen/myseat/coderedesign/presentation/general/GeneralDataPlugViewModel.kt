/*
 * Serves as a base ViewModel for screens tied to the data plug. Web-service errors reach
 * errorMutable through the listener that getErrorListener builds. Data-plug state is read through
 * the injected DataPlugManager on each call.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.dataplug.DataPlugView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError

open class GeneralDataPlugViewModel(val dataPlugManager: DataPlugManager) : ViewModel() {


    val errorMutable = MutableLiveData<SeatError>()

    fun getErrorListener() : GeneralWSInteractor.LoadErrorListener {
        return object : GeneralWSInteractor.LoadErrorListener{
            override fun onError(error: SeatError) {
                // postValue lets onError run off the main thread; only the latest error posted
                // before delivery reaches observers.
                errorMutable.postValue(error)
            }
        }
    }

    fun getErrorCode() :Int? {
        // Null until an error has been delivered to errorMutable; afterwards it keeps the last
        // code until another error replaces it.
        return errorMutable.value?.code
    }

    fun getDataPlugView () : DataPlugView {
        return dataPlugManager.getDataPlugView()
    }


    /**
     * Null when the manager's vinCarConnected LiveData has no value yet.
     */
    fun getVinConnectInDataPlugCar(): String? = dataPlugManager.getDataPlugView().vinCarConnected.value
}
