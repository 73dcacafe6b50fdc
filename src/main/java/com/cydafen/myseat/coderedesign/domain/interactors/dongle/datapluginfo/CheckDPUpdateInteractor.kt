/*
 * Decides, for one vehicle, whether to start a data plug update or to send a one-time notification
 * about it. Both paths read stored flags through the other interactors, keyed by the decrypted
 * pinDongle. An authorized record takes precedence over needUpdate. Otherwise the notification
 * goes out only once, because showNotificationLogical then marks the record as shown.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class CheckDPUpdateInteractor(
    private val sendOrRemoveDPUpdateInteractor: SendOrRemoveDPUpdateInteractor,
    private val showedNotifDataPlugInteractor: ShowedNotifDataPlugInteractor,
    private val isShowedNotifiDataPlugInteractor: IsShowedNotifiDataPlugInteractor,
    private val isAuthorizeToUpdateDataPlugInfoInteractor: IsAuthorizeToUpdateDataPlugInfoInteractor,
    private val updateDataPlugInteractor: UpdateDataPlugInteractor
) {

    fun doAction(
        isMockMode: Boolean = false,
        vehicle: UserVehiclesEntity?,
        needUpdate: Boolean
    ) {

        // A null vehicle skips both branches, so the call does nothing.
        if (vehicle != null && isAuthorizeToUpdateDataPlugInfoInteractor.doAction(
                CryptoUtils.getInstance().decrypt(vehicle.pinDongle)
            )
        ) {
            executeUpdate(vehicle!!)

        } else {
            if (vehicle != null && needUpdate &&
                !isShowedNotifiDataPlugInteractor.doAction(CryptoUtils.getInstance().decrypt(vehicle.pinDongle))
            ) {
                showNotificationLogical(isMockMode, vehicle!!)
            }
        }


    }

    private fun showNotificationLogical(isMockMode: Boolean = false, vehicle: UserVehiclesEntity) {
        // Sends the DATAPLUG_NEW_DATAPLUG modal first, then sets showedNotification. As a result,
        // the next doAction with needUpdate true does not send it again.
        sendOrRemoveDPUpdateInteractor.doAction(
            isMockMode,
            ModalType.DATAPLUG_NEW_DATAPLUG,
            vehicle
        )
        if (CryptoUtils.getInstance().decrypt(vehicle.pinDongle) != null) {
            showedNotifDataPlugInteractor.doAction(
                CryptoUtils.getInstance().decrypt(vehicle.pinDongle),
                true
            )
        }
    }

    private fun executeUpdate(vehicle: UserVehiclesEntity) {
        // Both listener callbacks are empty, so this class does not act on whether the update
        // succeeds or fails.
        updateDataPlugInteractor.doAction(object :
            UpdateDataPlugInteractor.UpdateListener {
            override fun onUpdateOk() {
            }

            override fun onUpdateError() {
            }
        })

    }
}
