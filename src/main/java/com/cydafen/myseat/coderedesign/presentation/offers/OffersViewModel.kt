/*
 * Supplies the offers screen with offers and the favourite dealer. getAllOffers fetches offers for
 * the app's current country and language, and getAllOffersFromDb reads stored offers. Both write
 * into the same offersState flow, so the value from whichever collector emits last is the one
 * shown. The favourite dealer arrives through a listener callback and is posted to favDealer.
 */
package com.cydafen.myseat.coderedesign.presentation.offers

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.ErrorState
import com.cydafen.myseat.coderedesign.domain.helpers.Resource
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOffersInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.OffersMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.general.GetOffersData
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class OffersViewModel(
    private val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor,
    private val getAllOffersInteractor: GetOffersInteractor,
    private val offersMapper: OffersMapper
) : GeneralViewModel() {


    /**
     * Set only when the lookup returns a dealer; a null result leaves the previous value in place.
     */
    var favDealer = MutableLiveData<DealerEntity>()

    /**
     * Starts idle. Each emission from either loader replaces it: non-null data becomes success
     * with mapped offers, and any emission with null data, whatever its status, becomes an UNKNOWN
     * error.
     */
    var offersState =
        MutableStateFlow<Resource<List<Offer>>>(Resource.idle())

    fun getAllOffers() {
        val country = ApplicationUtils.getAppCountry()
        val lang = ApplicationUtils.getAppLanguage()

        val data = GetOffersData(country, lang)

        // This job is not kept or cancelled, so repeated calls run parallel collectors that all
        // write offersState.
        viewModelScope.launch(Dispatchers.IO) {
            getAllOffersInteractor.getAllOffers(data).collect {
                it.data?.let { response ->
                    offersState.value =
                        Resource.success(offersMapper.mapTo(response))
                } ?: run {
                    offersState.value = Resource.error(ErrorState.UNKNOWN, null)
                }
            }
        }
    }

    /**
     * Kept so that each new database load cancels the previous collection before starting.
     */
    private var offersFromDbJob: Job? = null

    fun getAllOffersFromDb() {
        offersFromDbJob?.cancel()
        offersFromDbJob = viewModelScope.launch(Dispatchers.IO) {
            getAllOffersInteractor.getAllOffersFromDB().collect {
                it.data?.let { response ->
                    offersState.value =
                        Resource.success(offersMapper.mapTo(response))
                } ?: run {
                    offersState.value = Resource.error(ErrorState.UNKNOWN, null)
                }
            }
        }
    }

    fun hasVehicles(): Boolean {
        return ApplicationUtils.getFavouriteVin() != null
    }

    fun getFavDealer() {
        getFavoriteDealerDBInteractor.doAction(object :
            GeneralStorageDBInteractor.LoadDataListener<DealerEntity> {
            override fun onLoadData(result: DealerEntity?) {
                // postValue can be called from any thread.
                result?.let { favDealer.postValue(it) }
            }
        })
    }
}
