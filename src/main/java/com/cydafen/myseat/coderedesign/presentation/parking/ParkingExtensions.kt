/*
 * Extension functions that switch the parking screen between its map and a location prompt, and
 * build a pipe-separated "parkingInfo" string for analytics. The show functions flip the same four
 * views in opposite directions, so the map group and the permissions holder are never both
 * visible. The two prompt variants differ only in which button they show and the label it gets.
 * The three tracking functions share one format: optional minutes until the alert, then the photo
 * count, then a notes flag, sent under the "Parking" content section.
 */
package com.cydafen.myseat.coderedesign.presentation.parking

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.cydafen.myseat.R
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.DataPlugGetVehicleIdentificationNumberInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.presentation.component.SeatMoreButton
import com.cydafen.myseat.coderedesign.presentation.extensions.getResString
import com.cydafen.myseat.database.entities.ParkingEntity
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Needs the fragment's view to exist: each view!! throws if this runs before the view is created
 * or after it is destroyed.
 */
fun ParkingFragment.showMap() {
    view!!.findViewById<View>(R.id.parkingPermissionsHolder).visibility = View.GONE
    view!!.findViewById<View>(R.id.parkingMapHolder).visibility = View.VISIBLE
    view!!.findViewById<View>(R.id.parkingLocationDetailCard).visibility = View.VISIBLE
    view!!.findViewById<ImageView>(R.id.parkingToolbarCustomIV).visibility = View.VISIBLE
    generalActivity?.trackScreen(SeatAnalyticsScreen("Parking", "Parking"))
}

fun ParkingFragment.showLocationPermissions() {
    view!!.findViewById<View>(R.id.parkingPermissionsHolder).visibility = View.VISIBLE
    view!!.findViewById<View>(R.id.parkingMapHolder).visibility = View.GONE
    view!!.findViewById<View>(R.id.parkingLocationDetailCard).visibility = View.GONE
    view!!.findViewById<ImageView>(R.id.parkingToolbarCustomIV).visibility = View.GONE
    // Exactly one of the two prompt buttons stays visible; showLocationServices sets the mirror
    // image.
    view!!.findViewById<SeatMoreButton>(R.id.locationPermissionsBtn).visibility = View.VISIBLE
    view!!.findViewById<SeatMoreButton>(R.id.locationServicesBtn).visibility = View.GONE
    view!!.findViewById<SeatMoreButton>(R.id.locationPermissionsBtn).text =
        getResString("myseat_newci_parking_permission_title")
    // Hides the share button because no parking location is shown while the prompt is up.
    showShareButton(false)
}

fun ParkingFragment.showLocationServices() {
    view!!.findViewById<View>(R.id.parkingPermissionsHolder).visibility = View.VISIBLE
    view!!.findViewById<View>(R.id.parkingMapHolder).visibility = View.GONE
    view!!.findViewById<View>(R.id.parkingLocationDetailCard).visibility = View.GONE
    view!!.findViewById<ImageView>(R.id.parkingToolbarCustomIV).visibility = View.GONE
    view!!.findViewById<SeatMoreButton>(R.id.locationServicesBtn).visibility = View.VISIBLE
    view!!.findViewById<SeatMoreButton>(R.id.locationPermissionsBtn).visibility = View.GONE
    view!!.findViewById<SeatMoreButton>(R.id.locationServicesBtn).text =
        getResString("myseat_newci_parking_title_enable")
    showShareButton(false)
}

/**
 * True only when the map holder is GONE while location permission is granted, such as after
 * showLocationServices or before showMap has run.
 */
fun ParkingFragment.isMapHide(): Boolean {
    return if (view!!.findViewById<View>(R.id.parkingMapHolder).visibility == View.GONE &&
        permissionUtils.isLocationPermissionGranted(activity as Activity)
    ) {
        true
    } else false
}

/**
 * photoNumber is nullable; a null is appended as the text "null", giving "photo_null".
 */
fun ParkingFragment.trackAction(action: String, screenName: String, photoNumber: Int? = 0, photoNote: Boolean = false) {
    var trackData = StringBuilder()

    parkingViewModel.getParkingAlertTime().let { time ->
        if (time > 0) {
            // Reads getParkingAlertTime a second time instead of using time.
            val diffInMsec: Long = Date(
                parkingViewModel.getParkingAlertTime()
            ).time - Date(System.currentTimeMillis()).time
            // toMinutes truncates toward zero: an alert 90,000 ms ahead gives 1, producing
            // "1|photo_2|notes_Yes" for two photos with a note; an alert already past gives a
            // negative count.
            val diffInMin = TimeUnit.MILLISECONDS.toMinutes(diffInMsec)
            trackData.append("$diffInMin|")
        }
    }

    trackData.append("photo_").append(photoNumber)

    if (photoNote)
        trackData.append("|notes_Yes")
    else
        trackData.append("|notes_No")

    generalActivity?.trackEvent(
        action,
        hashMapOf(
            "screenName" to screenName,
            "parkingInfo" to trackData.toString()
        ),
        true,
        true,
        addDealerFavInfo = true,
        addVinCodeAndModelYearFavCar = true,
        addLanguageAndCountry = true,
        addDataPlugId = true,
        addLoginStatus = true,
        contentSection = "Parking"
    )
}

/**
 * Builds the same format from a stored entity: the photo count is the size of photosList.
 */
fun ParkingViewModel.trackEvent(parkingInfo: ParkingEntity, action: String) {
    var trackData = StringBuilder()

    parkingInfo.alarmTime.let { time ->
        if (time > 0) {
            val diffInMsec: Long =
                Date(parkingInfo.alarmTime).time - Date(System.currentTimeMillis()).time
            val diffInMin = TimeUnit.MILLISECONDS.toMinutes(diffInMsec)
            trackData.append("$diffInMin|")
        }
    }

    trackData.append("photo_").append(parkingInfo.photosList.size)

    parkingInfo.notes.let { notes ->
        if (!notes.isNullOrBlank())
            trackData.append("|notes_Yes")
        else
            trackData.append("|notes_No")
    }

    // Unlike the fragment version, this sends through kpiManager and also sets
    // addConnectedVehicle.
    kpiManager.trackEvent(
        action,
        hashMapOf(
            "screenName" to "Parking",
            "parkingInfo" to trackData.toString()
        ),
        true,
        true,
        addDealerFavInfo = true,
        addVinCodeAndModelYearFavCar = true,
        addConnectedVehicle = true,
        addLanguageAndCountry = true,
        addDataPlugId = true,
        addLoginStatus = true,
        contentSection = "Parking"
    )
}

/**
 * Same string as the ParkingViewModel version, built the same way from the entity.
 */
fun DataPlugGetVehicleIdentificationNumberInteractor.trackEvent(parkingInfo: ParkingEntity, action: String) {
    var trackData = StringBuilder()

    parkingInfo.alarmTime.let { time ->
        if (time > 0) {
            val diffInMsec: Long =
                Date(parkingInfo.alarmTime).time - Date(System.currentTimeMillis()).time
            val diffInMin = TimeUnit.MILLISECONDS.toMinutes(diffInMsec)
            trackData.append("$diffInMin|")
        }
    }

    trackData.append("photo_").append(parkingInfo.photosList.size)

    parkingInfo.notes.let { notes ->
        if (!notes.isNullOrBlank())
            trackData.append("|notes_Yes")
        else
            trackData.append("|notes_No")
    }

    // Passes the same flags as the ParkingViewModel version except addDataPlugId, which is left
    // out here.
    kpiManager.trackEvent(
        action,
        hashMapOf(
            "screenName" to "Parking",
            "parkingInfo" to trackData.toString()
        ),
        true,
        true,
        addDealerFavInfo = true,
        addVinCodeAndModelYearFavCar = true,
        addConnectedVehicle = true,
        addLanguageAndCountry = true,
        addLoginStatus = true,
        contentSection = "Parking"
    )
}
