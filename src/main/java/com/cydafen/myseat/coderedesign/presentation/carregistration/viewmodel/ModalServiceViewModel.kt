/*
 * Starts the dongle background service by calling its interactor with false on each request; it
 * holds no state and posts nothing to observers.
 */
package com.cydafen.myseat.coderedesign.presentation.carregistration.viewmodel

import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewModel

class ModalServiceViewModel(
    private var startDongleServiceInteractor: StartDongleServiceInteractor

) : GeneralViewModel() {

    fun startServiceBackground() {
        startDongleServiceInteractor.doAction(false)
    }
}
