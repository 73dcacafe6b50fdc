/*
 * Starts the background service that talks to the data plug, either through ApplicationUtils or by
 * sending an Intent for DataPlugService directly. The two entry points are independent, and
 * neither one calls the other.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.dongle

import android.content.Context
import android.content.Intent
import android.os.Build

import com.cydafen.myseat.coderedesign.domain.interactors.vehicle.GetVehiclesWithDataPlugInteractor
import com.cydafen.myseat.coderedesign.presentation.service.DataPlugService
import com.cydafen.myseat.coderedesign.presentation.utils.ApplicationUtils
import com.cydafen.myseat.coderedesign.presentation.utils.PermissionUtils

class StartDongleServiceInteractor(
    var context: Context,
    private val applicationUtils: ApplicationUtils,
    private var getVehiclesWithDataPlugInteractor: GetVehiclesWithDataPlugInteractor,
    private var permissionUtils: PermissionUtils
) {

    fun doAction(onlySubscribeToAlerts: Boolean) {
        applicationUtils.startDongleService(onlySubscribeToAlerts)
    }

    fun doActionOnlyMock(onlySubscribeToAlerts: Boolean) {
        // The running check keeps a service that is already up from being started a second time.
        if (!applicationUtils.isMyServiceRunning(DataPlugService::class.java)) {
            val intent = Intent(context, DataPlugService::class.java)
            // From Android 8.0 (API 26) a background app must use startForegroundService, and the
            // service must then call startForeground soon after. Older versions use plain
            // startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }
}
