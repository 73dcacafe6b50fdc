/*
 * Base ViewModel that collects errors reported through interactor listener callbacks into
 * errorMutable, where views can observe them. generalFlowMutable is exposed for subclasses and
 * views but is not written here.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GeneralFlowMutable
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError

open class GeneralViewModel : ViewModel() {

    //---RUNTIME VARIABLES---//
    val errorMutable: MutableLiveData<SeatError> = MutableLiveData()
    val generalFlowMutable: MutableLiveData<GeneralFlowMutable> = MutableLiveData()

    //---LISTENERS---//
    fun getErrorListener(): GeneralWSInteractor.LoadErrorListener {
        return object : GeneralWSInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                // postValue hands the error to the main thread later, so getErrorCode called right
                // after onError can still return the previous error's code.
                errorMutable.postValue(error)
            }
        }
    }

    fun getErrorListenerParams(): GeneralWSParamsInteractor.LoadErrorListener {
        return object : GeneralWSParamsInteractor.LoadErrorListener {
            override fun onError(error: SeatError) {
                errorMutable.postValue(error)
            }
        }
    }

    //---FUNCTIONS---//
    fun getErrorCode(): Int? {
        return errorMutable.value?.code
    }

    fun isBackendError(error: SeatError?): Boolean {
        return if (error == null) {
            false
        } else {
            // Only codes from 400 to 499 count, so 404 gives true while 500 gives false.
            error.code in 400..499
        }
    }
}
