/*
 * Exposes the predictive maintenance state from the interactor as LiveData of alert view entities,
 * running each emitted value through the mapper.
 */
package com.cydafen.myseat.coderedesign.presentation.maintenance

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.cydafen.myseat.coderedesign.domain.interactors.maintenance.GetMaintenanceServiceInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.PredictiveMaintenanceMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.maintenance.PredictiveMaintenanceAlert
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel

class PredictiveMaintenanceServiceViewModel(
    private val getMaintenanceServiceInteractor: GetMaintenanceServiceInteractor,
    private val predictiveMaintenanceMapper: PredictiveMaintenanceMapper
) : GeneralViewModel() {

    var maintenanceServiceLiveData: LiveData<PredictiveMaintenanceAlert>

    init {
        // Transformations.map runs the mapper only while the result has an active observer. It
        // re-runs on each new emission from the interactor.
        maintenanceServiceLiveData = Transformations.map(getMaintenanceServiceInteractor.maintenanceServiceState) {
            // A null emission passes through as null instead of reaching the mapper.
            it?.let { predictiveMaintenanceMapper.mapTo(it) }
        }
    }
}
