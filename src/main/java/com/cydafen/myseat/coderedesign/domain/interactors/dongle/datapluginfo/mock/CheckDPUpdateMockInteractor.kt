/*
 * Decides, for one vehicle, whether the dongle goes down the update path or gets a one-time "new
 * dataplug" notification. Each lookup uses the serial decrypted from vehicle.pinDongle.
 * Authorization is checked first, so an authorized dongle never reaches the notification branch,
 * even when needUpdate is true. When the vehicle is null, nothing happens.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.mock

import com.example.security.CryptoUtils
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveDPUpdateInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsAuthorizeToUpdateDataPlugInfoInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.IsShowedNotifiDataPlugInteractor
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.datapluginfo.ShowedNotifDataPlugInteractor
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.database.entities.UserVehiclesEntity

class CheckDPUpdateMockInteractor(
    private val sendOrRemoveDPUpdateInteractor: SendOrRemoveDPUpdateInteractor,
    private val showedNotifDataPlugInteractor: ShowedNotifDataPlugInteractor,
    private val isShowedNotifiDataPlugInteractor: IsShowedNotifiDataPlugInteractor,
    private val isAuthorizeToUpdateDataPlugInfoInteractor: IsAuthorizeToUpdateDataPlugInfoInteractor
) {

    fun doAction(
        isMockMode: Boolean = false,
        vehicle: UserVehiclesEntity?,
        needUpdate: Boolean
    ) {
        // The authorization check runs first, and a true result sends the vehicle to executeUpdate
        // instead of the notification logic.
        if (
            vehicle != null &&
            isAuthorizeToUpdateDataPlugInfoInteractor.doAction(CryptoUtils.getInstance().decrypt(vehicle.pinDongle))
        )
        //TODO Definir como va a ser
            executeUpdate(vehicle)
        else if (vehicle != null) {
            // For example, if needUpdate is true and no notification has been recorded, the first
            // call sends one; a later call finds the flag set by showNotificationLogical and does
            // nothing.
            if (
                needUpdate &&
                !isShowedNotifiDataPlugInteractor.doAction(
                    dataPlugSerialNumber = CryptoUtils.getInstance().decrypt(vehicle.pinDongle)
                )
            )
                showNotificationLogical(
                    vehicle = vehicle,
                    isMockMode = isMockMode
                )
        }

    }

    /**
     * Sends the modal with isMockMode passed through, then records the shown flag for the
     * decrypted serial. Doing it in this order means the flag is set only after the send call
     * returns.
     */
    private fun showNotificationLogical(isMockMode: Boolean = false, vehicle: UserVehiclesEntity) {
        sendOrRemoveDPUpdateInteractor.doAction(isMockMode, ModalType.DATAPLUG_NEW_DATAPLUG, vehicle)
        showedNotifDataPlugInteractor.doAction(
            dataPlugSerialNumber = CryptoUtils.getInstance().decrypt(vehicle.pinDongle),
            showedNotification = true
        )
    }

    private fun executeUpdate(vehicle: UserVehiclesEntity) {}

}
