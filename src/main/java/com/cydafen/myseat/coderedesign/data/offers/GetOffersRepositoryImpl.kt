/*
 * Fetches offers from the web service and stores them, or reads the saved offers from the
 * database, and reports the outcome through one shared state flow. getData maps the parameter to a
 * request and runs the call through the call adapter. It saves a successful result through
 * OfferManager only when an OFFERS audit exists for the app country, and a failed save turns the
 * result into an error. Both methods return the same stateRegister, so collectors see the latest
 * value written by whichever method ran last.
 */
package com.cydafen.myseat.coderedesign.data.offers

import com.cydafen.myseat.coderedesign.data.base.old.BaseAbstractGetParamWSRepository
import com.cydafen.myseat.coderedesign.data.mapper.GetOffersRequestMapper
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.repository.offers.GetOffersRepository
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager
import com.cydafen.myseat.oldcode.controller.OfferManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import com.cydafen.myseat.services.endpoints.adapter.OffersAdapter
import com.cydafen.myseat.services.endpoints.request.GetOffersRequest
import com.cydafen.myseat.services.endpoints.response.BaseResponse
import com.cydafen.myseat.services.endpoints.response.OfferResponse
import com.cydafen.myseat.services.model.Audit
import com.cydafen.myseat.services.model.AuditEntity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

class GetOffersRepositoryImpl(
    adapter: OffersAdapter,
    mapper: GetOffersRequestMapper,
    callAdapter: GetOffersCallAdapter,
    private val offerManager: OfferManager
) : BaseAbstractGetParamWSRepository<GetOffersData, GetOffersRequest, List<OfferEntity>, BaseResponse<List<OfferResponse>>, OffersAdapter>(
    adapter = adapter,
    mapper = mapper,
    callAdapter = callAdapter
), GetOffersRepository {

    /**
     * Starts as idle. As a StateFlow it keeps only the latest value and skips a new value that
     * equals the current one.
     */
    private val stateRegister = MutableStateFlow<Resource<List<OfferEntity>>>(Resource.idle())

    override suspend fun getData(parameter: GetOffersData): Flow<Resource<List<OfferEntity>>> {
        val request = mapper.map(parameter)
        val calls = adapter.getOffers(request)

        // collect suspends until the call adapter's flow completes, so getData returns only after
        // every emission has been written to stateRegister.
        callAdapter.callWebService(calls).collect { response ->
            var result = response
            if (response.status == Resource.Status.SUCCESS) {
                // Offers are stored only when an OFFERS audit exists for the app country
                (response.data)?.let { data ->
                    getAuditOfferInDB()?.let {
                        // A failed save still carries the fetched data, so the caller gets the
                        // offers along with the error.
                        if (!offerManager.saveOffers(data)) result = Resource.error(ErrorState.UNKNOWN, data)
                    }
                }
            }
            stateRegister.value = result
        }

        return stateRegister
    }

    /**
     * An empty table yields an error with no data, so "no offers stored" reads as a failure.
     */
    override suspend fun getDataFromDB(): Flow<Resource<List<OfferEntity>>> {
        val offers = offerManager.getAllOffers()
        stateRegister.value =
            if (offers.isNotEmpty()) Resource.success(offers) else Resource.error(ErrorState.UNKNOWN)
        return stateRegister
    }

    /**
     * Returns the last audit whose entityCode matches OFFERS in any letter case, for example
     * "offers". It returns null when getAudits gives null or nothing matches, and it skips any
     * entry that AuditEntity.fromEntityCode does not recognise.
     */
    private fun getAuditOfferInDB(): Audit? {
        var result: Audit? = null
        DatabaseUpdatesManager.getAudits(ApplicationUtils.getAppCountry())?.let { audits ->
            for (auditInfo in audits) {
                AuditEntity.fromEntityCode(auditInfo.entityCode)?.let {
                    if (auditInfo.entityCode.equals("OFFERS", ignoreCase = true)) {
                        result = auditInfo
                    }
                }
            }
        }
        return result
    }
}
