/*
 * Backs the dealer-selection step of registration. Each load method hands a listener to a database
 * interactor, and when that listener fires it posts the result into one of the LiveData fields the
 * screen observes. Location searches copy a LatLng into a Location and pick one of two
 * interactors, sorting by name when the caller says no user location is known. The nearest-dealer
 * and favorite-dealer lookups both write to the same dealer field, so observers see whichever
 * result arrives last. Saving reports through onDealerSaved, and the two navigation methods start
 * the next activity.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.cydafen.myseat.coderedesign.domain.interactors.country.GetCountryInformationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetAllDealersDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealersByLocationWithoutFavFirstDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetNearestDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBWithParamsInteractor
import com.cydafen.myseat.coderedesign.domain.mapper.DealerEntityMapper
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.LocationWithBoundsEntityView
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity
import com.cydafen.myseat.database.entities.CountryEntity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager

class SelectDealerViewModel(
    private val getAllDealersDBInteractor: GetAllDealersDBInteractor,
    private val getCountryInformationDBInteractor: GetCountryInformationDBInteractor,
    private val getNearestDealerDBInteractor: GetNearestDealerDBInteractor,
    private val getDealersByLocationDBInteractor: GetDealersByLocationDBInteractor,
    private val getDealersByLocationWithoutFavFirstDBInteractor: GetDealersByLocationWithoutFavFirstDBInteractor,
    private val getFavoriteDealerDBInteractor: GetFavoriteDealerDBInteractor,
    private val saveFavoriteDealerDBInteractor: SaveFavoriteDealerDBInteractor,
    private val dealerEntityMapper: DealerEntityMapper
) : GeneralViewModel() {
    /**
     * Filled only by getAllDealers. The location searches post to dealerList instead, so the two
     * lists can differ in content and order.
     */
    val completeDealerList: MutableLiveData<List<DealerEntityView>> = MutableLiveData()
    val dealerList: MutableLiveData<List<DealerEntityView>> = MutableLiveData()
    val countryLocation: MutableLiveData<Location> = MutableLiveData()
    /**
     * Shared by searchNearestDealerByLocation and getFavoriteDealer. The favorite lookup can post
     * null here, while the nearest search never does.
     */
    val dealer: MutableLiveData<DealerEntity> = MutableLiveData()
    /**
     * Holds the save interactor's Boolean as it is passed through, which may be null.
     */
    val onDealerSaved: MutableLiveData<Boolean> = MutableLiveData()

    fun getAllDealers(){
        getAllDealersDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<List<DealerEntity>> {
            override fun onLoadData(result: List<DealerEntity>?) {
                // A null result posts nothing, so observers keep the previously delivered full
                // list.
                result?.let {
                    completeDealerList.postValue(dealerEntityMapper.map(it))
                }
            }
        })
    }

    /**
     * withoutFav defaults to false, which routes the search to getDealersByLocationDBInteractor.
     * locationIsNull only affects ordering afterwards, not which interactor runs.
     */
    fun searchDealersByLocation(locationAsLatLng: LatLng, latLngBounds: LatLngBounds, withoutFav:Boolean=false, locationIsNull: Boolean){
        // Only latitude and longitude are copied into the Location. The bounds travel beside it in
        // LocationWithBoundsEntityView.
        val location = Location("")
        location.latitude = locationAsLatLng.latitude
        location.longitude = locationAsLatLng.longitude
        if(withoutFav){
            getDealersByLocationWithoutFavFirstDBInteractor.doAction(LocationWithBoundsEntityView(location, latLngBounds), object : GeneralStorageDBWithParamsInteractor.LoadDataListener<MutableList<DealerEntityView>> {
                override fun onLoadData(result: MutableList<DealerEntityView>?) {
                    // Unlike getAllDealers, a null result is posted as is rather than skipped.
                    dealerList.postValue(filterIfNullLocation(result,locationIsNull))
                }
            })
        }else{
            getDealersByLocationDBInteractor.doAction(LocationWithBoundsEntityView(location, latLngBounds), object : GeneralStorageDBWithParamsInteractor.LoadDataListener<MutableList<DealerEntityView>> {
                override fun onLoadData(result: MutableList<DealerEntityView>?) {
                    dealerList.postValue(filterIfNullLocation(result,locationIsNull))
                }
            })
        }
    }

    fun searchNearestDealerByLocation(location: Location){
        getNearestDealerDBInteractor.doAction(location, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<DealerEntity> {
            override fun onLoadData(result: DealerEntity?) {
                result?.let {
                    // The value is posted from a task on the main looper. A null result skips this
                    // entirely, leaving dealer unchanged.
                    Handler(Looper.getMainLooper()).post(object: Runnable {
                        override fun run() {
                            dealer.postValue(it)
                        }
                    })
                }
            }
        })
    }

    fun getCountryInformation(){
        getCountryInformationDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<CountryEntity> {
            override fun onLoadData(result: CountryEntity?) {
                result?.let {
                    // Only the country's location is exposed. A null country leaves
                    // countryLocation untouched.
                    countryLocation.postValue(result.location)
                }
            }
        })
    }

    fun getFavoriteDealer(){
        getFavoriteDealerDBInteractor.doAction(object : GeneralStorageDBInteractor.LoadDataListener<DealerEntity> {
            override fun onLoadData(result: DealerEntity?) {
                // A null favorite is posted too, which clears any dealer set earlier by the
                // nearest search.
                dealer.postValue(result)
            }
        })
    }

    fun saveFavoriteDealer(dealerEntity: DealerEntity){
        saveFavoriteDealerDBInteractor.doAction(dealerEntity, object : GeneralStorageDBWithParamsInteractor.LoadDataListener<Boolean> {
            override fun onLoadData(result: Boolean?) {
                // A null Boolean from the interactor is forwarded as well, so observers must
                // handle null as well as true and false.
                Handler(Looper.getMainLooper()).post(object: Runnable {
                    override fun run() {
                        onDealerSaved.postValue(result)
                    }
                })
            }
        })
    }

    fun goToHomeActivity(context: Context){
        // All three stored flags are set to true before the home intent is built and started.
        SharedPreferencesManager.setBooleanValue("MYSEAT_DATA_PROTECTION", true)
        SharedPreferencesManager.setBooleanValue("MYSEAT_LOGIN_DONE", true)
        SharedPreferencesManager.setBooleanValue("MYSEAT_SELECT_FAV_DEALER", true)
        val intent = HomeActivity.makeIntent(context)
        // CLEAR_TASK together with NEW_TASK empties the current task first, so pressing back from
        // home cannot return to the registration screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun goToFavouriteDealer(context: Context){
        // No flags are set here, so this screen stays on the back stack beneath
        // FavoriteDealerActivity.
        val intent = FavoriteDealerActivity.makeIntent(context)

        context.startActivity(intent)
    }

    // Without a known user location, dealers are listed alphabetically by name
    private fun filterIfNullLocation(result: MutableList<DealerEntityView>?, locationIsNull: Boolean): MutableList<DealerEntityView>? {
        // With a known location the interactor's order is kept untouched.
        if(!locationIsNull) return result
        // Sorting is skipped for null, empty or single-entry lists, which are returned as they
        // are. For example, names Zeta, Alpha become Alpha, Zeta.
        if (!result.isNullOrEmpty() && result?.size!! > 1){
            // sortBy reorders the list in place, so the caller posts the same list instance it
            // passed in.
            result.sortBy { it.dealerEntity.name }
        }
        return result
    }
}
