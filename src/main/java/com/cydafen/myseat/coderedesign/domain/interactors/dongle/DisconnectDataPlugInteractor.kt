/*
 * Disconnects the data plug by asking ApplicationUtils to stop the dongle service, with no direct
 * call on DataPlugManager.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import android.content.Context

import com.cydafen.myseat.coderedesign.domain.helpers.manager.DataPlugManager
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils

class DisconnectDataPlugInteractor(
    var context: Context, var dataPlugManager: DataPlugManager,
    private val applicationUtils: ApplicationUtils
) {

    fun doAction() {
        applicationUtils.stopDongleService()
    }

}
