package com.cydafen.myseat.coderedesign.presentation.carmetrics

import androidx.lifecycle.viewModelScope
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.metrics.TripsReportFlowInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripsReportData
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.DateUtils
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Requests the trips report file of a vehicle for a period of whole days (from the first moment of
 * the first day to the last moment of the last); each status of the request replaces the current
 * value of reportStatus.
 */
class CarMetricsDownloadViewModel(
    private val tripsReportFlowInteractor: TripsReportFlowInteractor,
    private val dateUtils: DateUtils
) : GeneralViewModel() {

    val reportStatus = MutableStateFlow<Resource<File>>(Resource.idle())

    fun downloadReport(reportData: TripsReportData) {
        viewModelScope.launch {
            tripsReportFlowInteractor
                .getData(reportData.copy(
                    dateFrom = dateUtils.getFirstTimeOfDate(reportData.dateFrom),
                    dateTo = dateUtils.getLastTimeOfDate(reportData.dateTo)))
                .collect { status ->
                    reportStatus.value = status
                }
        }
    }
}
