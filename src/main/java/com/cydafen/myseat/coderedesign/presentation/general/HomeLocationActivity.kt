/*
 * Base activity for tabbed home screens that turns a location-permission answer into a one-shot
 * location lookup. The system's permission result is forwarded to the injected
 * LocationSeatManager, with this activity as listener, and the manager calls back into the
 * accepted, accepted-in-foreground or rejected handler. Acceptance sends a ShareLocation tracking
 * event and starts a current-location request with this activity as change listener, while
 * rejection sends the matching event. The first location delivered stops further updates and is
 * handed to updateMapDealersFromLocation.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.location.Location
import android.view.View
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisGeneralConstants
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.android.inject

/**
 * This class meant to be parent class of all Home screens locations.
 */

@Suppress("SENSELESS_COMPARISON")
open class HomeLocationActivity : TabParentActivity(), LocationSeatManager.LocationChangeInterface,
    PermissionUtils.PermissionListener {

    /**
     * Reports this screen as a sync screen for every subclass that does not override it.
     */
    override fun isSyncScreen(): Boolean {
        return true
    }


    override fun getLoader(): View? {
        return null
    }


    // region Location

    private val locationSeatManager : LocationSeatManager by inject()
    private val permissionUtils : PermissionUtils by inject()

    override fun onLocationChange(location: Location) {
        // Updates stop before the location is used, so only the first fix after each
        // obtainCurrentLocation call reaches the dealer update.
        locationSeatManager.stopReceivingLocation()
        updateMapDealersFromLocation(location)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The super call runs first so the base class still sees the result before the manager
        // picks a permission callback.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        locationSeatManager.onRequestPermissionsResult(this, requestCode, grantResults, this)
    }

    override fun onPermissionLocationAccepted(willAskAgain: Boolean) {
        trackEvent(
                "ShareLocation", hashMapOf(
                "screenName" to "FavouriteDealer_GDPR",
                KpisGeneralConstants.LOCATION_ALLOW to "geolocation"
        ),true)
        locationSeatManager.obtainCurrentLocation(this, this, contentSection = "Dealers")
        permissionLocationAccepted()
    }

    override fun onPermissionLocationAcceptedInForeground(willAskAgain: Boolean) {
        // Shows the go-to-settings modal and then runs the normal accepted path, so tracking and
        // the location request still happen.
        startActivity(ModalParentActivity.makeIntentWithContentSection(this, ModalFlowEnum.FLOW_PERMISSIONS_GO_TO_SETTINGS, "Dealers"))
        onPermissionLocationAccepted(willAskAgain)
    }

    override fun onPermissionLocationRejected(willAskAgain: Boolean) {
        permissionLocationRejected()
        trackEvent(
                "ShareLocation", hashMapOf(
                "screenName" to "FavouriteDealer_GDPR",
                KpisGeneralConstants.LOCATION_DONT_ALLOW to "Dont_geolocation"
        ),true)
    }
    // endregion
}
