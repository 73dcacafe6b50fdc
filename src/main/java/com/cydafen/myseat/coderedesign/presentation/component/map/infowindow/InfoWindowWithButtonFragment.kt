/*
 * Shows a custom info window with a button over Google Map markers whose snippet holds a dealer
 * serialized as JSON, then acts on the chosen dealer. initializeInfoWindow must run once the
 * fragment's view exists and the map is ready. It inflates the window, binds its views and
 * registers both the adapter and the touch listener. Each time a window opens, the adapter fills
 * it from the marker's snippet and hands that marker to the listener. A confirmed tap then decodes
 * the same snippet and passes the dealer to dealerSelected, which tracks an event and branches on
 * selectDealerEnum.
 */
package com.cydafen.myseat.coderedesign.presentation.component.map.infowindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.viewentity.dealer.DealerEntityView
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailActivity
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.coderedesign.presentation.general.GeneralFragment
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerActivity
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerEnum
import com.cydafen.myseat.coderedesign.presentation.register.dealers.SelectDealerViewModel
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.UpdateAccountViewModel
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import com.cydafen.myseat.database.entities.DealerEntity

import kotlin.TypeCastException

import net.norlanex.localresmanager.ResourceManager

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

abstract class InfoWindowWithButtonFragment : GeneralFragment() {

    private val permissionUtils: PermissionUtils by inject()
    val selectDealerViewModel: SelectDealerViewModel by viewModel()
    val updateAccountViewModel: UpdateAccountViewModel by viewModel()

    internal open val res: ResourceManager = ResourceManager.getInstance(activity)

    /**
     * Set this before initializeInfoWindow, because the button label is chosen from it there;
     * STANDARD falls through to only saving the favorite dealer.
     */
    var selectDealerEnum: SelectDealerEnum = SelectDealerEnum.STANDARD

    var infoWindow: ViewGroup? = null
    var infoButton: Button? = null
    var title: TextView? = null
    var type: TextView? = null
    var description: TextView? = null
    var infoButtonListener: OnInfoWindowElemTouchListener? = null
    var dealerSelected: DealerEntity? = null
    private var infoButtonClickable: Button? = null


    fun initializeInfoWindow(googleMap: GoogleMap) {
        // Requires the fragment's view, otherwise this throws.
        val mapWrapperLayout = view!!.findViewById<MapWrapperLayout>(R.id.mapWrapperLayout)
        // 60dp is converted to pixels first, e.g. at density 2.0 it becomes 120.
        mapWrapperLayout.init(googleMap, getPixelsFromDp(activity!!, 60f))
        // Inflated without a parent and reused for every marker, so each window overwrites the
        // previous one's texts.
        infoWindow = layoutInflater.inflate(R.layout.item_info_dealer, null) as ViewGroup
        infoButton = infoWindow?.findViewById<View>(R.id.itemInfoDealerButton) as Button
        // Touches are received by this second button, not by infoButton, which is only passed to
        // the listener's constructor.
        infoButtonClickable = infoWindow?.findViewById<View>(R.id.itemInfoDealerButtonClickable) as Button
        title = infoWindow?.findViewById<View>(R.id.itemInfoDealerTitle) as TextView
        type = infoWindow?.findViewById<View>(R.id.itemInfoDealerType) as TextView
        description = infoWindow?.findViewById<View>(R.id.itemInfoDealerDescription) as TextView

        // The label is fixed here once; changing selectDealerEnum later does not relabel the
        // button.
        infoButton?.text = if (selectDealerEnum == SelectDealerEnum.FROM_HOME) getResString("myseat_socialseat_button_moreinfo") else res.getText("myseat_searchdealer_button_select")

        buttonEvents(googleMap)
    }

    private fun buttonEvents(googleMap: GoogleMap) {
        // Setup the click listener for the button
        infoButtonListener = object : OnInfoWindowElemTouchListener(infoButton, resources.getDrawable(R.drawable.button_rounded_orange_background), resources.getDrawable(R.drawable.button_rounded_orange_background)) {
            override fun onClickConfirmed(v: View, marker: Marker?) {
                // The marker comes from setMarker in getInfoWindow, so a click before any window
                // has opened would fail here.
                dealerSelected(Gson().fromJson(marker!!.snippet, DealerEntity::class.java), true)
            }
        }
        infoButtonClickable?.setOnTouchListener(infoButtonListener)

        googleMap.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
            override fun getInfoWindow(marker: Marker): View? {

                // Markers without a snippet get null from both adapter methods, so the map shows
                // its default window.
                if (marker.snippet == null) {
                    return null
                }
                val dealerEntity = Gson().fromJson(marker.snippet, DealerEntity::class.java)
                title?.text = dealerEntity.name
                type?.text = res.getText("myseat_newci_registerdealer_text_type")
                description?.text = dealerEntity.fullAddress
                // Keeps the listener pointed at the marker whose window is currently shown, so the
                // click decodes the right dealer.
                infoButtonListener?.setMarker(marker)
                // Tells the wrapper layout which marker and view are active so it can position
                // touches over the window.
                view!!.findViewById<MapWrapperLayout>(R.id.mapWrapperLayout).setMarkerWithInfoWindow(marker, infoWindow)
                return infoWindow
            }

            override fun getInfoContents(marker: Marker): View? {
                return null
            }
        })
    }

    private fun getPixelsFromDp(context: Context, dp: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 60 × 1.5 + 0.5 = 90.5
        // gives 90.
        return (dp * scale + 0.5f).toInt()
    }


    fun dealerSelected(dealerEntity: DealerEntity, fromInfoWindow: Boolean) {
        // The tracked event name depends only on whether location permission is granted.
        val event = if (permissionUtils.isLocationPermissionGranted(activity ?: throw TypeCastException("null cannot be cast to non-null type android.app.Activity"))) "FavouriteGeoDealerSelectedMap" else "FavouriteNotGeoDealerSelectedMap"
        getGeneralActivity()?.trackEvent(event,
                hashMapOf("screenName" to "SelectDealer_GDPR",
                        "dealerName" to dealerEntity.name,
                        "dealerPostalCode" to dealerEntity.zipCode))

        if (selectDealerEnum == SelectDealerEnum.FROM_HOME) {
            dealerSelected = dealerEntity
            // Stores the dealer and opens its detail screen, expecting a result.
            getGeneralActivity()?.startActivityForResult(DealerDetailActivity.newInstance(activity!!, dealerSelected!!), DealerDetailActivity.ACTIVITY_RESULT)
        } else if (selectDealerEnum == SelectDealerEnum.RETURN_DEALER_AND_NO_CHANGE_FAV) {
            // Only hands the dealer back when hosted by SelectDealerActivity; otherwise nothing
            // happens.
            if (activity is SelectDealerActivity) (activity as SelectDealerActivity).passDealerToBackActivity(DealerEntityView(dealerEntity))
        } else if (selectDealerEnum == SelectDealerEnum.FROM_NO_DEALER_EXISTS) {
            // Adds the dealer to the account and pushes customer settings before saving it as
            // favorite.
            updateAccountViewModel.addDealer(dealerEntity)
            updateAccountViewModel.updateCustomerSettings()
            selectDealerViewModel.saveFavoriteDealer(dealerEntity)
        } else {
            selectDealerViewModel.saveFavoriteDealer(dealerEntity)
        }
    }
}
