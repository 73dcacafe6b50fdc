/*
 * Holds LiveData for one alert looked up by code, the formatted last-update time, an offer found
 * by tag and the favourite dealer. Each database load goes through an interactor callback that
 * posts its result with postValue, so the callback may run off the main thread. offerImageUrl is a
 * plain field set before the offer is posted, so offer observers can read it when they fire. The
 * car status screen uses only updatedTime and getLastUpdatedTime.
 */
package com.cydafen.myseat.coderedesign.presentation.home.carstatus

import androidx.lifecycle.MutableLiveData
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertByCodeDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.GetAlertsDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.offers.GetOfferFromTagDBInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.OfferMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.offers.Offer
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.TextFormatterUtils
import com.cydafen.myseat.database.entities.AlertEntity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.database.entities.OfferEntity
import com.cydafen.myseat.oldcode.controller.URLSManager
import com.cydafen.myseat.oldcode.utils.ApplicationUtils
import net.norlanex.localresmanager.ResourceManager

class CarStatusViewModel(

        private val getAlertsDBInteractor: GetAlertsDBInteractor,
        private val getAlertByCodeDBInteractor: GetAlertByCodeDBInteractor,

        private val getOfferFromTagDBInteractor: GetOfferFromTagDBInteractor,

        private val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor,

        private val offerMapper: OfferMapper,
        private val textFormatterUtils: TextFormatterUtils
) : GeneralViewModel() {

    var alertEntity: MutableLiveData<AlertEntity> = MutableLiveData()

    var updatedTime: MutableLiveData<String> = MutableLiveData()

    var offerMutableLiveData: MutableLiveData<Offer> = MutableLiveData()
    /**
     * Assigned only when a loaded offer has images. It otherwise keeps its previous value, which
     * is initially empty.
     */
    var offerImageUrl: String = ""

    val dealerEntity: MutableLiveData<DealerEntity> = MutableLiveData()

    fun getAlertByCode(code: Int){
        // The loaded alert is posted even when null, so observers must handle a missing alert.
        getAlertByCodeDBInteractor.doAction(code, object: GeneralStorageDBWithParamsInteractor.LoadDataListener<AlertEntity?>{
            override fun onLoadData(alertEntity: AlertEntity?) {
                this@CarStatusViewModel.alertEntity.postValue(alertEntity)
            }

        })
    }

    fun getLastUpdatedTime(resourceManager: ResourceManager) {
        // Formatting happens synchronously on the caller's thread; only the delivery is posted.
        updatedTime.postValue(textFormatterUtils.getAlertLastUpdate(resourceManager))
    }

    /**
     * Function to get the Offer from a tag
     */
    fun getOfferFromTag(alertTag: String?) {
        getOfferFromTagDBInteractor.doAction(alertTag, object: GeneralStorageDBWithParamsInteractor.LoadDataListener<OfferEntity> {
            override fun onLoadData(offerEntity: OfferEntity?) {
                // No offer found means nothing is posted, and observers keep the previous offer.
                if (offerEntity != null) {
                    val offer = offerMapper.mapTo(offerEntity)
                    val urlServer = URLSManager.getBaseUrl(ApplicationUtils.getAppCountry())

                    val imagesArray = ArrayList(offer.imagesList)

                    if (imagesArray.isNotEmpty()) {
                        val urlImage: String?

                        //we need the second image. In case it doesn't exist, we get the first image
                        if(imagesArray.size > 1) {
                            // With three images, index 1 (the second) is used; with exactly one,
                            // index 0.
                            urlImage = imagesArray[1].imageUrl

                        } else {
                            urlImage = imagesArray[0].imageUrl
                        }

                        var urlImageFinal : String? = urlImage
                        // The check only looks for "jpg" anywhere in the URL: "img/a" becomes
                        // "img/a.jpg", while "img/a.jpeg" or "img/a.JPG" stay unchanged.
                        if(urlImage != null && !urlImage.contains("jpg")) {
                            urlImageFinal += ".jpg"
                        }
                        // The final URL is null only when the chosen image had no URL, giving an
                        // empty string. Otherwise the country's base URL is prefixed.
                        offerImageUrl = if (urlImageFinal != null) urlServer + urlImageFinal else ""
                    }

                    offerMutableLiveData.postValue(offer)
                }
            }
        })
    }

    fun getFavoriteDealer() {
        getFavoriteDealerDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<DealerEntity> {
            override fun onLoadData(dealerEntity: DealerEntity?) {
                // The dealer is posted as loaded, null included.
                this@CarStatusViewModel.dealerEntity.postValue(dealerEntity)
            }

        })
    }

}
