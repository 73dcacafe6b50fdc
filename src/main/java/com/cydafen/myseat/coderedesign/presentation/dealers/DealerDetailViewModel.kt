/*
 * Backs the dealer detail screen by exposing the stored favourite dealer and running the
 * mark-as-favourite chain. Marking a dealer first saves it through the local database interactor.
 * That save's callback fetches the customer from the web service, and the fetch's callback sends
 * the customer back with the dealer's partnerId as preferred dealer. Each step starts only from
 * the previous step's listener, so the callbacks fix the order. Results reach the view through
 * favoriteDealer and favoriteDealerSuccess, while web-service errors go to the inherited
 * errorMutable.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers

import androidx.lifecycle.MutableLiveData

import com.cydafen.myseat.coderedesign.domain.interactors.account.GetCustomerInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.account.UpdateCustomerWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.IsFavDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralWSParamsInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.error.SeatError
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.services.endpoints.request.UpdateCustomerRequest
import com.cydafen.myseat.services.model.CustomerDetail

class DealerDetailViewModel(private val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor,
                            private val getCustomerInteractor: GetCustomerInteractor,
                            private val saveFavoriteDealerDBInteractor: SaveFavoriteDealerDBInteractor,
                            private val updateCustomerWSInteractor: UpdateCustomerWSInteractor,
                            private val isFavDealerDBInteractor: IsFavDealerDBInteractor)
    : GeneralViewModel() {

    /**
     * Receives the favourite dealer read from the database, or null when the interactor reports
     * none.
     */
    var favoriteDealer: MutableLiveData<DealerEntity> = MutableLiveData()
    /**
     * Holds the Boolean returned by the customer update call; only the last step of
     * markAsFavourite posts it, never the local save.
     */
    var favoriteDealerSuccess: MutableLiveData<Boolean> = MutableLiveData()

    fun loadFavoriteDealer() {

        getFavoriteDealerDBInteractor.doAction(
                object : GeneralStorageDBInteractor.LoadDataListener<DealerEntity> {

                    override fun onLoadData(result: DealerEntity?) {
                        // postValue can be called from any thread, and LiveData delivers the value
                        // to observers on the main thread.
                        favoriteDealer.postValue(result)
                    }

                })

    }

    fun markAsFavourite(dealerEntity: DealerEntity) {

        saveFavoriteDealerDBInteractor.doAction(
                dealerEntity,
                object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Boolean> {

                    // The backend step starts from this callback, so it runs only after the local
                    // save has answered; the Boolean itself is not inspected.
                    override fun onLoadData(result: Boolean?) {
                        // Save dealer id in back-end
                        getCustomerFromBackend(dealerEntity)

                    }

                })

    }

    private fun getCustomerFromBackend(dealerEntity: DealerEntity) {

        getCustomerInteractor.doAction(
                object : GeneralWSInteractor.LoadDataListener<CustomerDetail?> {

                    override fun onLoadData(result: CustomerDetail?) {

                        updateCustomer(dealerEntity, result)

                    }

                },
                object : GeneralWSInteractor.LoadErrorListener {

                    override fun onError(error: SeatError) {

                        // A failed fetch ends the chain here, so updateCustomer is not reached and
                        // favoriteDealerSuccess is not posted.
                        errorMutable.postValue(error)

                    }

                })

    }

    private fun updateCustomer(dealerEntity: DealerEntity, result: CustomerDetail?) {

        // The request carries the fetched customer with its vehicle list emptied and
        // preferredDealer set to the dealer's partnerId; if the fetch returned null, the safe
        // calls skip both assignments and null is passed into the request.
        result?.vehicles = listOf()
        result?.preferredDealer = dealerEntity.partnerId

        updateCustomerWSInteractor.doAction(
                UpdateCustomerRequest(result),
                object : GeneralWSParamsInteractor.LoadDataListener<Boolean> {

                    override fun onLoadData(result: Boolean?) {
                        favoriteDealerSuccess.postValue(result)
                    }

                },
                object : GeneralWSParamsInteractor.LoadErrorListener {

                    override fun onError(error: SeatError) {

                        errorMutable.postValue(error)

                    }

                })

    }


    fun isFavoriteThisDealer(dealerEntity: DealerEntity?): Boolean {

        // Answers synchronously from the database interactor, and a null dealer returns false
        // without calling it.
        if (dealerEntity == null)
            return false

        return isFavDealerDBInteractor.doAction(dealerEntity)
    }


}
