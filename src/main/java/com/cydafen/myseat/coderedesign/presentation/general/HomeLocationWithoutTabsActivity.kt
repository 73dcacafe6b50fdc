/*
 * Base activity for home screens without tabs that runs the same location-permission flow as the
 * tabbed variant. Permission results go to the injected LocationSeatManager with this activity as
 * listener, and the manager then calls the accepted, accepted-in-foreground or rejected handler.
 * Acceptance sends a ShareLocation tracking event and requests the current location, while
 * rejection sends the matching event. Here a received location only stops updates and is not used
 * further.
 */
package com.cydafen.myseat.coderedesign.presentation.general

import android.location.Location
import android.view.View
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.kpis.screendata.KpisGeneralConstants
import com.cydafen.myseat.coderedesign.presentation.location.LocationSeatManager
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils
import org.koin.android.ext.android.inject

/**
 * This class meant to be parent class of all Home screens locations.
 *
 *
 * Use this parent class when it doesn't have tabs.
 */

@Suppress("SENSELESS_COMPARISON")
open class HomeLocationWithoutTabsActivity : GeneralActivity(), LocationSeatManager.LocationChangeInterface,
        PermissionUtils.PermissionListener {
    // region Location

    private val locationSeatManager : LocationSeatManager by inject()
    private val permissionUtils : PermissionUtils by inject()


    /**
     * These defaults give no analytics screen, a layout id of 0 and no loader; since the class is
     * open, screens built on it can override them to supply real values.
     */
    override fun getAnalyticsScreenName(): SeatAnalyticsScreen? {
        return null
    }



    override fun getLayoutId(): Int {
        return 0
    }
    override fun getLoader(): View? {
        return null
    }
    // endregion
    override fun initResources() {
    }

    override fun onLocationChange(location: Location) {
        // Only ends the location updates; the delivered location itself is dropped.
        locationSeatManager.stopReceivingLocation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Super runs first, then the manager maps the grant results onto one of the permission
        // callbacks below.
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
        // Opens the go-to-settings modal and then falls through to the accepted path for tracking
        // and the location request.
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
}
