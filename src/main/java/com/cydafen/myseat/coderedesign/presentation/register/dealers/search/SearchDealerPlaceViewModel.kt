/*
 * Looks up dealers by name in the local database and place suggestions through a Google API
 * client, and exposes each result set as observable LiveData. Each lookup hands its query and a
 * listener to an interactor. When the listener receives a non-null list, it maps the storage
 * entities to view entities and posts them, so observers are updated even if the callback runs off
 * the main thread.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers.search

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.common.api.GoogleApiClient
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealesByNameDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetPlacesByNameInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskWithParamsAndGoogleApiInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import com.cydafen.myseat.coderedesign.domain.mapper.PlaceAutocompleteEntityMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.PlaceAutocompleteEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.database.entities.PlaceAutocomplete

class SearchDealerPlaceViewModel(
    private val getDealersByNameDBInteractor: GetDealesByNameDBInteractor,
    private val getPlacesByNameInteractor: GetPlacesByNameInteractor,
    private val placeEntityMapper: PlaceAutocompleteEntityMapper,
    private val dealerEntityMapper: DealerEntityMapper
) : GeneralViewModel() {

    /**
     * Holds the latest mapped dealer matches and stays unset until the first non-null database
     * result arrives.
     */
    val dealerList = MutableLiveData<MutableList<DealerEntityView>>()
    val placeList = MutableLiveData<MutableList<PlaceAutocompleteEntityView>>()


    fun getDealersByName(dealerPlace: String) {
        getDealersByNameDBInteractor.doAction(
            dealerPlace,
            object : GeneralStorageDBWithParamsInteractor.LoadDataListener<List<DealerEntity>?> {
                override fun onLoadData(result: List<DealerEntity>?) {
                    // A null result is ignored rather than posted, so observers keep the previous
                    // list, while an empty list is still posted.
                    if (result != null) {
                        dealerList.postValue(dealerEntityMapper.map(result) as MutableList<DealerEntityView>)
                    }
                }
            }
        )
    }

    /**
     * The caller supplies the context and the Google API client, which are passed straight on to
     * the interactor together with the query text.
     */
    fun getPlacesByName(mContext: Context, place: String, mGoogleApi: GoogleApiClient) {
        getPlacesByNameInteractor.doAction(
            mContext,
            mGoogleApi,
            place,
            object : GeneralTaskWithParamsAndGoogleApiInteractor.LoadDataListener<List<PlaceAutocomplete>?> {
                override fun onLoadData(result: List<PlaceAutocomplete>?) {
                    if (result != null) {
                        // The mapped list is cast to MutableList to match the LiveData type, and
                        // postValue lets this run from a background callback.
                        placeList.postValue(placeEntityMapper.map(result) as MutableList<PlaceAutocompleteEntityView>)
                    }
                }
            }
        )
    }

}
