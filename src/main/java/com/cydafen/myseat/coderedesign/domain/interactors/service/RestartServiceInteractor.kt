/*
 * Resets the data plug manager and then, only when start is true, starts the dongle service again,
 * so the reset always comes first.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.service

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.domain.interactors.dongle.StartDongleServiceInteractor

class RestartServiceInteractor constructor(
    private val dataPlugManager: DataPlugManager,
    private val startDongleServiceInteractor: StartDongleServiceInteractor
) {
    fun doAction(start: Boolean) {
        dataPlugManager.reset()
        if (start) {
            // The false argument is handed unchanged to the start interactor, which decides what
            // it means.
            startDongleServiceInteractor.doAction(false)
        }
    }
}
