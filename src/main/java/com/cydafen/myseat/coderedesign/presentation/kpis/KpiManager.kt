/*
 * Gives screens one entry point for analytics: screen views, user status and events are each
 * forwarded to KpiTrackScreen, KpiUserStatus or KpiTrackEvent inside executeInBackground, which is
 * inherited from GeneralTaskInteractor. The two extra trackEvent overloads turn a key/parameter
 * form or a TrackEventModel into the full-argument trackEvent, so every event reaches
 * KpiTrackEvent.trackEvent through that one method. The three collaborators are mutable
 * constructor properties, and each lambda reads them only when it runs.
 */
package com.cydafen.myseat.coderedesign.presentation.kpis

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralTaskInteractor
import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.coderedesign.domain.viewentity.general.TrackEventModel
import com.cydafen.myseat.coderedesign.domain.viewentity.general.trackEventModelOf
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class KpiManager(var kpiUserStatus: KpiUserStatus,
                 var kpiTrackScreen: KpiTrackScreen,
                 var kpiTrackEvent: KpiTrackEvent) : GeneralTaskInteractor(){

    fun trackScreen(seatAnalyticsScreen: SeatAnalyticsScreen) {
        executeInBackground{
            kpiTrackScreen.trackScreen(seatAnalyticsScreen)
        }
    }

    /**
     * Takes no arguments, so whatever KpiUserStatus reports comes from its own sources rather than
     * from the caller.
     */
    fun trackUserStatus() {
        executeInBackground{
            kpiUserStatus.trackUserStatus()
        }
    }

    /**
     * Every flag defaults to false and every nullable to null, so a caller names only what it
     * wants added. The arguments go on unchanged and in the same order, and map is passed by
     * reference, not copied here.
     */
    fun trackEvent(nameAction: String,
                   map: HashMap<String, String>,
                   addUserId: Boolean = false,
                   addFavouriteVehicle: Boolean = false,
                   addConnectedVehicle: Boolean = false,
                   addDealerFavInfo: Boolean = false,
                   addLanguageAndCountry: Boolean = false,
                   addDataPlugId: Boolean = false,
                   addDongleSerialNumber: Boolean = false,
                   addVinCar: Boolean = false,
                   addVinCodeAndModelYearFavCar: Boolean = false,
                   addAdquisitionDateVehicle: Boolean = false,
                   addLoginStatus: Boolean = false,
                   vehicle: UserVehiclesEntity? = null,
                   contentSection: String? = null,
                   timeConexion: String? = null){

        executeInBackground{
            kpiTrackEvent.trackEvent(
                    nameAction,
                    map,
                    addUserId,
                    addFavouriteVehicle,
                    addConnectedVehicle,
                    addDealerFavInfo,
                    addLanguageAndCountry,
                    addDataPlugId,
                    addDongleSerialNumber,
                    addVinCar,
                    addVinCodeAndModelYearFavCar,
                    addAdquisitionDateVehicle,
                    addLoginStatus,
                    vehicle,
                    contentSection,
                    timeConexion
            )
        }
    }

    /** The book-appointment modal's form: its flags stand, in order, for the first add* flags, toValue for contentSection. */
    fun trackEvent(key: String, parameters: Map<String, Any?>, isLongPress: Boolean = false, isClick: Boolean = false,
                   force: Boolean = false, toValue: String?) =
        trackEvent(trackEventModelOf(key, parameters, toValue, isLongPress, isClick, force))

    /** The screens' other forms come here with their model (see trackEventModelOf). */
    fun trackEvent(model: TrackEventModel) = with(model) {
        // with(model) turns the model's properties into arguments matched by position to the full
        // overload, so reordering either parameter list alone would silently swap same-typed
        // Boolean flags.
        trackEvent(nameAction, map, addUserId, addFavouriteVehicle, addConnectedVehicle, addDealerFavInfo,
            addLanguageAndCountry, addDataPlugId, addDongleSerialNumber, addVinCar, addVinCodeAndModelYearFavCar,
            addAdquisitionDateVehicle, addLoginStatus, vehicle, contentSection, timeConexion)
    }

}
