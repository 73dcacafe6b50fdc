package com.cydafen.myseat.coderedesign.domain.interactors.help

import android.content.Context
import com.cydafen.myseat.oldcode.controller.RoadAssistanceManager

/**
 * Registers the user's call to road assistance with the backend, with the car's position when
 * known (null coordinates otherwise).
 */
class RoadAssistanceInteractor(private val context: Context) {

    fun doAction(latitude: Double?, longitude: Double?) {
        RoadAssistanceManager.sendAssistanceCallInfo(latitude, longitude)
    }
}
