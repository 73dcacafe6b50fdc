/*
 * Lets the user type a dealer or place name and returns the chosen one to the calling activity.
 * Each non-blank text change asks the view model for dealers by name. When the dealers arrive they
 * replace the shown list, and a Google Places search for the same text starts unless one is
 * already pending. Places are then appended after the dealers. searchedText, placesSearchedText
 * and isSearchingPlaces let this class start a new places request only when none is pending, and
 * re-run it when the text has moved on. Tapping a dealer that has a partnerId, or a place whose
 * details load, finishes the screen with a SearchedDealerPlaceItem under DEALER_PLACE.
 */
package com.cydafen.myseat.coderedesign.presentation.register.dealers.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.libraries.places.compat.Places
import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerPlaceItem
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.PlaceAutocompleteEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralGoogleApiActivity
import com.cydafen.myseat.database.entities.DealerEntity
import com.cydafen.myseat.oldcode.utils.Log
import kotlinx.android.synthetic.main.activity_search_dealer.*
import org.koin.android.viewmodel.ext.android.viewModelByClass

class SearchDealerPlaceActivity : GeneralGoogleApiActivity(), SearchPlaceDealerAdapter.SearchListener {

    companion object {
        private val TAG = "SearchDealerPlaceActivity"
        /**
         * Result code passed to setResult for a selection; back navigation uses RESULT_CANCELED
         * instead.
         */
        var RESULT_CODE_SELECTED_DEALER_PLACE = 1
        val DEALER_PLACE = "DEALER_PLACE"
    }

    private lateinit var searchAdapter: SearchPlaceDealerAdapter
    private val searchDealerPlaceViewModel: SearchDealerPlaceViewModel by viewModelByClass(SearchDealerPlaceViewModel::class)
    /**
     * After the first dealer result this is the same list object as dealerList, so places appended
     * here also show up in dealerList.
     */
    private var dealerPlaceList: MutableList<BaseItem>? = null
    /**
     * True from the moment a places request is sent until its result is observed; while true, new
     * dealer results do not start another places request.
     */
    private var isSearchingPlaces: Boolean = false
    private var dealerList: MutableList<DealerEntityView>? = null
    private var placeList: List<PlaceAutocompleteEntityView>? = null
    /**
     * Latest non-blank query; clearing the field does not reset it.
     */
    private var searchedText: String = ""
    /**
     * Text used by the most recent places request; if it differs from searchedText when places
     * arrive, they are stale.
     */
    private var placesSearchedText: String = ""

    override fun initResources() {
        search.queryHint = getResString("myseat_newci_searchdealer_placeholder_search")
        searchAdapter = SearchPlaceDealerAdapter(this, this)
        dealersPlacesRV.layoutManager = LinearLayoutManager(this)
        dealersPlacesRV.adapter = searchAdapter
        // Expands the search field at once, so the user can type without tapping the icon first.
        search.onActionViewExpanded()
        search.setIconifiedByDefault(false)
        // Hide the magnifier icon inside the SearchView
        val searchIcon = search.findViewById(R.id.search_mag_icon) as ImageView

        // The icon stays in the layout but is moved to the last position and given zero width with
        // no image, so it takes no space.
        val linearLayoutSearchView = searchIcon.parent as ViewGroup
        linearLayoutSearchView.removeView(searchIcon)
        linearLayoutSearchView.addView(searchIcon)
        searchIcon.adjustViewBounds = true
        searchIcon.maxWidth = 0
        searchIcon.setImageDrawable(null)
        val linLayoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        searchIcon.setLayoutParams(linLayoutParam)
    }

    override fun onClickImplementation() {
        super.onClickImplementation()

        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Blank text empties the shown list in place; any other text starts a dealer lookup,
            // which leads to a places lookup.
            override fun onQueryTextChange(dealerPlaceName: String?): Boolean {
                if (dealerPlaceName.isNullOrBlank()) {
                    dealerPlaceList?.let {
                        it.clear()
                        searchAdapter.setList(it)
                    }
                } else {
                    searchedText = dealerPlaceName
                    searchDealerPlaceViewModel.getDealersByName(searchedText)
                }
                // Returning true marks the change as handled.
                return true
            }
        })
        val searchEditText = search.findViewById(R.id.search_src_text) as EditText
        // Returning false leaves editor actions to their default handling.
        searchEditText.setOnEditorActionListener { v, actionId, event -> false }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return SeatAnalyticsScreen("SearchDealer_GDPR", "Group_Id")
    }

    /**
     * Toolbar
     */

    override fun getLayoutId(): Int {
        return R.layout.activity_search_dealer
    }

    override fun setToolbar() {
        super.setToolbar()
        setSupportActionBar(toolbar_search)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun observeData() {
        super.observeData()
        // Results that arrive after the field was cleared are ignored, so the emptied list is not
        // filled again.
        observe(searchDealerPlaceViewModel.dealerList) { result ->
            val searchText = search.query.toString()
            if (!searchText.contentEquals("")) {
                    dealerList = result
                    dealerList?.let { addDealersToList(it) }
            }
        }

        // The flag is cleared before the empty-text check, so a result for cleared text still
        // frees the way for the next places request.
        observe(searchDealerPlaceViewModel.placeList) { result ->
            isSearchingPlaces = false
            val searchText = search.query.toString()
            if (!searchText.contentEquals("")) {
                    placeList = result
                    placeList?.let { addPlacesToList(it) }
            }
        }
    }

    override fun getLoader(): View? {
        return loading
    }

    private fun addPlacesToList(places: List<PlaceAutocompleteEntityView>) {
        Log.i("ADD PLACES", "add new places")
        isSearchingPlaces = false
        // Example: places are requested for "ba", then the user types "bar". Dealers for "bar"
        // arrive while the request is pending, so no new request starts. When the "ba" places
        // arrive, "ba" differs from "bar", so they are dropped and "bar" is requested.
        if (placesSearchedText != searchedText) {
            // These places belong to earlier text; search again for the current text instead.
            if (googleApiClient != null) {
                placesSearchedText = searchedText
                searchDealerPlaceViewModel.getPlacesByName(MySeatApplication.getContext(), searchedText, googleApiClient!!)
                isSearchingPlaces = true
            }
            return
        }
        // Places go after the dealers, or after the no-results row. dealerPlaceList has already
        // been set because places are only requested after dealers have been shown.
        if (places.size > 0) {
            dealerPlaceList!!.addAll(places)
            searchAdapter.setList(dealerPlaceList!!)
        }
    }

    private fun addDealersToList(dealers: MutableList<DealerEntityView>) {
        //No dealers
        if (dealers.size == 0) {
            val noResults = DealerEntity()
            noResults.name = this.getResString("myseat_newci_searchdealer_text_noresults")
            dealers.add(DealerEntityView(noResults))
        }
        // The cast keeps the same list instance rather than copying it.
        dealerPlaceList = dealers as MutableList<BaseItem>
        searchAdapter.setList(dealerPlaceList!!)
        //Search Places
        if (!isSearchingPlaces) {
            if (googleApiClient != null) {
                val context = MySeatApplication.getContext()
                placesSearchedText = searchedText
                searchDealerPlaceViewModel.getPlacesByName(context, searchedText, googleApiClient!!)
                isSearchingPlaces = true
            }
        }
    }

    /**
     * GoogleApiClient.ConnectionCallbacks
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d("GOOGLE API", "Connection failed")
    }

    override fun onConnected(bundle: Bundle?) {
        Log.d("GOOGLE API", "Connected")
    }

    override fun onConnectionSuspended(cause: Int) {
        Log.d("GOOGLE API", "Connection suspended")
    }

    /**
     * SearchListener
     */

    override fun onItemClickListener(dealerPlaceItem: DealerPlaceItem) {
        val intent = Intent()
        var searchedDealerPlaceItem: SearchedDealerPlaceItem?
        if (dealerPlaceItem is DealerEntityView) {
            // A dealer without a partnerId produces no result, and the screen stays open.
            if (dealerPlaceItem.dealerEntity.partnerId != null) {
                Log.d("ITEM CLICKED", "dealerItem")
                val id = dealerPlaceItem.dealerEntity.partnerId
                val name = dealerPlaceItem.dealerEntity.name
                val address = dealerPlaceItem.dealerEntity.address
                val latitude = dealerPlaceItem.dealerEntity.latitude
                val longitude = dealerPlaceItem.dealerEntity.longitude
                searchedDealerPlaceItem = SearchedDealerPlaceItem(id, name, address, latitude, longitude)
                searchedDealerPlaceItem.type = SearchedDealerPlaceItem.TYPE_DEALER
                intent.putExtra(SearchDealerPlaceActivity.DEALER_PLACE, searchedDealerPlaceItem)
                setResult(SearchDealerPlaceActivity.RESULT_CODE_SELECTED_DEALER_PLACE, intent)
                finish()
                // finish() does not end this method, so the event is still tracked.
                trackEvent(searchedText)
            }
        } else {
            // Every item that is not a dealer is treated as a place. Its details are fetched
            // asynchronously by placeId, because the autocomplete entry has no coordinates.
            val placeItem = dealerPlaceItem as PlaceAutocompleteEntityView
            val context = MySeatApplication.getContext()!!
            val placesResult = com.google.android.libraries.places.compat.Places.getGeoDataClient(context)
                    .getPlaceById(placeItem.placeAutocomplete.placeId.toString())

            // Only success is handled; on failure, or when the first entry is null or reading it
            // throws, nothing is returned and the screen stays open.
            placesResult.addOnSuccessListener { places ->
                try {
                    // Only the first place in the returned buffer is used.
                    if (places.get(0) != null) {
                        val myPlace = places.get(0)
                        Log.d("PLACE", myPlace.latLng)
                        val id = places.get(0).getId()
                        val name = places.get(0).name.toString()
                        val address = places.get(0).address.toString()
                        val latitude = places.get(0).latLng.latitude
                        val longitude = places.get(0).latLng.longitude
                        searchedDealerPlaceItem = SearchedDealerPlaceItem(id, name, address, latitude, longitude)
                        searchedDealerPlaceItem!!.type = SearchedDealerPlaceItem.TYPE_PLACE
                        intent.putExtra(SearchDealerPlaceActivity.DEALER_PLACE, searchedDealerPlaceItem)
                        setResult(SearchDealerPlaceActivity.RESULT_CODE_SELECTED_DEALER_PLACE, intent)
                        finish()
                        trackEvent(searchedText)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The place buffer is released on every path once it has been read.
                    places.release()
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar Up button behaves like back, so it also reports a cancelled result.
        return if (id == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Set before super so the caller receives RESULT_CANCELED when this activity finishes.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun trackEvent(searchName: String) {
        // Logs a "SearchMap" event with this screen's name and the text that led to the selection.
        trackEvent("SearchMap", hashMapOf<String, String>("screenName" to "SearchDealer_GDPR", "resultSearch" to searchName))
    }
}
