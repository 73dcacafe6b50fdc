/*
 * Lets the user search for a place by name and returns the chosen place to the calling screen.
 * Each change to the query text calls the view model's getPlacesByName, and the observer of its
 * placeList LiveData refreshes the adapter with the suggestions. Tapping a suggestion looks up its
 * place id through the Places geo data client. The first result is wrapped as a
 * SearchedDealerPlaceItem and set as the PLACE_EXTRA result, and the screen finishes. Back and the
 * toolbar home arrow return RESULT_CANCELED instead.
 */
package com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step1

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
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
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerPlaceItem
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.PlaceAutocompleteEntityView
import com.cydafen.myseat.coderedesign.domain.viewentity.general.BaseItem
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.extensions.observe
import com.cydafen.myseat.coderedesign.presentation.general.GeneralGoogleApiActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchDealerPlaceViewModel
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchPlaceDealerAdapter
import com.cydafen.myseat.oldcode.utils.Log
import kotlinx.android.synthetic.main.activity_search_place.*
import net.norlanex.localresmanager.ResourceManager
import org.koin.android.viewmodel.ext.android.viewModel
import java.io.Serializable

class SearchPlaceActivity : GeneralGoogleApiActivity(), SearchPlaceDealerAdapter.SearchListener {

    private val res = ResourceManager.getInstance(this)
    private val searchDealerPlaceViewModel: SearchDealerPlaceViewModel by viewModel()
    private var isSearchingPlaces = false
    /**
     * The list shown by the adapter, shared by the query listener and the observer; the observer
     * swaps in a fresh list on each emission, so suggestions from earlier queries never pile up.
     */
    private var placeList: MutableList<PlaceAutocompleteEntityView>? = null
    private lateinit var searchAdapter: SearchPlaceDealerAdapter
    private var searchedText: String? = null

    companion object {
        /**
         * Callers must compare the result code against this value (1), not RESULT_OK, to detect a
         * selected place.
         */
        var RESULT_CODE_SELECTED_PLACE = 1
        val PLACE_EXTRA = "PLACE_EXTRA"

        val TAG: String = SearchPlaceActivity::class.java.canonicalName
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_place
    }


    override fun initResources() {
        // Must be created here, before any query: onQueryTextChange and addPlacesToList cast this
        // property, and a null would fail the cast.
        placeList = ArrayList()

        //Toolbar search view
        search.queryHint = getResString("myseat_interactivemanual_text_searchhint")
        searchAdapter = SearchPlaceDealerAdapter(this, this)
        dealersPlacesRV.layoutManager = LinearLayoutManager(this)
        dealersPlacesRV.adapter = searchAdapter
        // Opens the search field right away so the user can type without tapping the icon first.
        search.onActionViewExpanded()

        val searchEditTextUnderline = Typeface.createFromAsset(assets, "fonts/seat_bcn_regular.ttf")
        val searchEditText = search.findViewById<View>(R.id.search_src_text) as EditText
        searchEditText.typeface = searchEditTextUnderline
        search.setIconifiedByDefault(false)
        // The magnifier icon is removed and re-added so it becomes the last child of its row. Then
        // maxWidth 0 with adjustViewBounds and a null drawable make it draw nothing.
        val magImage = search.findViewById<ImageView>(R.id.search_mag_icon) as ImageView
        val linearLayout = magImage.parent as ViewGroup
        linearLayout.removeView(magImage)
        linearLayout.addView(magImage)
        magImage.adjustViewBounds = true
        magImage.maxWidth = 0
        magImage.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        magImage.setImageDrawable(null)
    }

    override fun onClickImplementation() {
        super.onClickImplementation()
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(s: String?): Boolean {
                // Clearing the query empties the suggestions locally without calling the view
                // model.
                if (s.equals("")) {
                    placeList?.clear()
                    searchAdapter.setList(placeList as MutableList<BaseItem>)
                } else {
                    searchedText = s
                    // Every non-empty keystroke sends a new request, and googleApiClient must
                    // already be non-null here or the !! throws.
                    searchDealerPlaceViewModel.getPlacesByName(
                        baseContext,
                        searchedText!!,
                        googleApiClient!!
                    )
                }
                return true
            }
        })
        val searchView = search.findViewById<View>(R.id.search_src_text) as EditText
        // Returning false leaves the keyboard's action key to its default handling.
        searchView.setOnEditorActionListener { _, _, _ -> false }
    }

    override fun observeData() {
        super.observeData()

        // A null emission leaves the fresh list empty but does not refresh the adapter.
        observe(this, searchDealerPlaceViewModel.placeList) { viewEntity ->
            this.placeList = ArrayList()
            viewEntity?.let { addPlacesToList(it) }

        }
    }

    private fun addPlacesToList(viewEntityList: List<PlaceAutocompleteEntityView>) {
        Log.i("ADD PLACES", "add new places")
        isSearchingPlaces = false
        // An empty result also skips setList, so the adapter keeps showing the previous
        // suggestions until a non-empty result arrives.
        if (viewEntityList.size > 0) {
            placeList?.addAll(viewEntityList)
            searchAdapter.setList(placeList as MutableList<BaseItem>)
        }
    }

    override fun setToolbar() {
        super.setToolbar()
        setSupportActionBar(toolbar_search)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.d("GOOGLE API", "Connection failed")
    }

    override fun onConnected(bundle: Bundle?) {
        Log.d("GOOGLE API", "Connected")
    }

    override fun onConnectionSuspended(i: Int) {
        Log.d("GOOGLE API", "Connection suspended")
    }

    /**
     * The tapped item is cast to PlaceAutocompleteEntityView to get the autocomplete's place id.
     * The lookup then runs asynchronously, and the screen stays open until it succeeds.
     */
    override fun onItemClickListener(dealerPlaceItem: DealerPlaceItem) {
        val intent = Intent()

        val placeAutocomplete = dealerPlaceItem as PlaceAutocompleteEntityView
        // Uses the application context, so the client is not tied to this activity's lifecycle.
        val geoDataClient = Places.getGeoDataClient(MySeatApplication.getContext()!!)
        geoDataClient.getPlaceById(placeAutocomplete.placeAutocomplete.placeId.toString()).addOnSuccessListener { places ->
            try {
                // Only the first entry of the returned buffer is used; its coordinates feed the
                // latitude and longitude of the result item.
                if (places.get(0) != null) {
                    Log.d("PLACE", places.get(0).latLng)
                    val place = places.get(0)
                    val searchedDealerPlaceItem = SearchedDealerPlaceItem(
                        place.id,
                        place.name.toString(),
                        place.address.toString(),
                        place.latLng.latitude,
                        place.latLng.longitude
                    )
                    searchedDealerPlaceItem.type = SearchedDealerPlaceItem.TYPE_PLACE
                    intent.putExtra(
                        SearchPlaceActivity.PLACE_EXTRA,
                        searchedDealerPlaceItem as Serializable
                    )
                    setResult(
                        SearchPlaceActivity.RESULT_CODE_SELECTED_PLACE,
                        intent
                    )
                    // The buffer is released only after its data has been copied into
                    // searchedDealerPlaceItem, because its entries are not usable after release.
                    places.release()
                    finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? = null


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home arrow is routed through onBackPressed so it also reports
            // RESULT_CANCELED.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed(), because finishing the activity delivers
        // whatever result is set at that moment.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }


    /**
     * Hands the loading view to the base class.
     */
    override fun getLoader(): View? {
        return loading
    }
}
