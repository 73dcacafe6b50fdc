/*
 * Starts a dongle update through DataPlugManager and reports the outcome to the caller's
 * UpdateListener. When the update succeeds, the caller is told first. Then, if a serial was known
 * at the start, the dongle's flags are reset against the stored "DATABASE_VERSION" value, an
 * update-OK modal is sent, and the service is restarted. When the update fails, the caller only
 * receives onUpdateError.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.cydafen.myseat.coderedesign.domain.helpers.dongle.listeners.DatLibraryUpdateListener
import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.service.RestartServiceInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.storage.shared.LoadIntFromSharedPrefInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.oldcode.controller.VehiclesManager

class UpdateDataPlugInteractor(
    private val dataPlugManager: DataPlugManager,
    private val initializeFlagsDataPlugInfoInteractor: InitializeFlagsDataPlugInfoInteractor,
    private val loadIntFromSharedPrefInteractor: LoadIntFromSharedPrefInteractor,
    private val restartServiceInteractor: RestartServiceInteractor,
    private val sendOrRemoveDPUpdateInteractor: SendOrRemoveDPUpdateInteractor
) {

    interface UpdateListener {
        fun onUpdateOk()
        fun onUpdateError()
    }


    fun doAction(listener: UpdateListener) {

        // Captured before the update starts, so the callback works with the serial as it was when
        // doAction was called.
        val dataPlugSerialNumber = dataPlugManager.dongleSerialNumber

        dataPlugManager.updateDataPlug(object : DatLibraryUpdateListener {
            override fun onUpdateOk() {
                listener.onUpdateOk()

                // With a null serial the caller still gets onUpdateOk, but the flag reset, the
                // modal and the service restart are all skipped.
                if (dataPlugSerialNumber != null) {
                    initializeFlagsDataPlugInfoInteractor.doAction(
                        dongleSerialNumber = dataPlugSerialNumber,
                        dbVersion = loadIntFromSharedPrefInteractor.doAction(
                            "DATABASE_VERSION"
                        )
                    )

                    reinitService()
                }
            }

            override fun onUpdateFailed() {
                listener.onUpdateError()
            }
        })
    }

    /**
     * The modal is sent for whichever vehicle is the user's favourite, not for a vehicle tied to
     * this dongle; the restart follows it with the flag true.
     */
    private fun reinitService() {
        sendOrRemoveDPUpdateInteractor.doActionWithoutDelayedProblem(
            modal = ModalType.DATAPLUG_UPDATE_OK,
            vehicle = VehiclesManager.getUserFavouriteVehicle()
        )
        restartServiceInteractor.doAction(true)
    }

}
