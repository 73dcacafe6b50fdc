package com.cydafen.myseat.coderedesign.data.carmetrics

import com.cydafen.myseat.coderedesign.data.base.old.BaseAbstractGetParamWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.TripsReportRequestMapper
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.carmetrics.TripsReportRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.carmetrics.TripsReportData
import com.cydafen.myseat.services.endpoints.adapter.ConnectedCarAdapter
import com.cydafen.myseat.services.endpoints.request.TripsReportRequest
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Implementation of TripsReportRepository
 * Handles mapping from param object to finalRequest object used by WS Adapter to
 * get data from ConnectedCar WS and the mapping to get the domain response.
 */
class TripsReportRepositoryImpl(
    adapter: ConnectedCarAdapter,
    mapper: TripsReportRequestMapper,
    callAdapter: TripsReportCallAdapter
) : BaseAbstractGetParamWSRepository<TripsReportData, TripsReportRequest, File, ResponseBody, ConnectedCarAdapter>(adapter, mapper, callAdapter),
    TripsReportRepository {

    /**
     * One flow shared by every getData call on this instance; each new request overwrites the
     * value seen by earlier collectors.
     */
    private val stateRegister: MutableStateFlow<Resource<File>> = MutableStateFlow(Resource.idle())

    /**
     * Returns before the web service call finishes. Collectors first get the current value (idle
     * at the start of each call), then the resources the call adapter emits. A StateFlow keeps only the
     * latest value, so quick successive states can be skipped.
     */
    override suspend fun getData(parameter: TripsReportData): Flow<Resource<File>> {
        val request : TripsReportRequest = mapper.map(parameter)
        val call : Call<ResponseBody> = adapter.tripsReport(request)
        stateRegister.value = Resource.idle()

        // The call runs in GlobalScope and pushes each result into stateRegister
        GlobalScope.launch {
            callAdapter.callWebService(call).collect { resource ->
                stateRegister.value = resource
            }
        }
        return stateRegister
    }
}
