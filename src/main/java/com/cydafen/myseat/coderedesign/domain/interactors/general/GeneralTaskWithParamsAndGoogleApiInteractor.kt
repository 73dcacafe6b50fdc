/*
 * Base for background tasks that need a context, a Google API client and a parameter: doAction
 * starts a global coroutine that calls the subclass's taskToExecuteInBackground, which reports its
 * result through the listener.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.general

import android.content.Context
import com.google.android.gms.common.api.GoogleApiClient
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

abstract class GeneralTaskWithParamsAndGoogleApiInteractor<Model, Param>{
    interface LoadDataListener<in Model>{
        fun onLoadData(result : Model)
    }

    fun doAction(mContext : Context, googleApiClient: GoogleApiClient, param : Param, listener: LoadDataListener<Model>) {
            GlobalScope.async {
                taskToExecuteInBackground(mContext, googleApiClient, param, listener)
            }
    }


    abstract fun taskToExecuteInBackground(mContext : Context, mGoogleApiClient: GoogleApiClient ,param : Param, listener: LoadDataListener<Model>)
}
