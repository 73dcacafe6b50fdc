/*
 * Detects a fuel refill by comparing each new fuel reading with the last reading stored for that
 * VIN in shared preferences. It then reports the refill as a system notification when the app is
 * not in the foreground, or as a dialog activity otherwise. The refill is also recorded as an
 * in-app notification entry in both cases. The check has to run on every reading so that the
 * stored baseline stays current.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.coderedesign.presentation.notifications.AddNotificationsViewModel
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity
import com.cydafen.myseat.database.entities.DongleMetricsEntity
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager
import com.cydafen.myseat.oldcode.ui.dialog.FuellRefilledDialog
import com.cydafen.myseat.oldcode.utils.NotificationUtils
import net.norlanex.localresmanager.ResourceManager

class RefuelUtils {

    /**
     * Minimum rise between two consecutive readings that counts as a refill.
     */
    val TANK_LITRES_TO_SHOW_PUSH = 10

    fun checkIfTankRefuelNotificationIsNeeded(value: String, vinCar: String): Boolean {
        var result = false
        // A non-numeric value throws NumberFormatException before the stored reading is touched.
        val newValue = java.lang.Double.parseDouble(value)

        // Returns 0.0 when no reading has been stored yet for this VIN.
        val oldValue = SharedPreferencesManager.getDoubleValue(getKeyFuelData(vinCar), 0.0)

        // For example, stored 20.5 and new 32.0 give a rise of 11.5, which is at least 10, so the
        // method returns true. A stored 0.0, such as a first reading, never reports a refill. Each
        // branch stores newValue, so drops and small rises also become the new baseline.
        if (newValue - oldValue >= TANK_LITRES_TO_SHOW_PUSH) {
            if (oldValue != 0.0) {
                SharedPreferencesManager.setDoubleValue(getKeyFuelData(vinCar), newValue)
                result = true
            } else {
                SharedPreferencesManager.setDoubleValue(getKeyFuelData(vinCar), newValue)
            }
        } else {
            SharedPreferencesManager.setDoubleValue(getKeyFuelData(vinCar), newValue)
        }

        return result
    }

    private fun getKeyFuelData(vinCar: String?): String {
        // Callers in this class pass a non-null VIN, so the key is always the base name followed
        // by "_" and the VIN.
        return if (vinCar == null) "DONGLE_VALUE_FUEL" else "DONGLE_VALUE_FUEL"+"_"+vinCar
    }

    fun showAlertDialogRefilledFuelTank(dongleMetricsEntity: DongleMetricsEntity) {
        val resourceManager = ResourceManager.getInstance(MySeatApplication.getContext())

        val title = resourceManager.getString("myseat_costmonitor_text_title")
        val body = resourceManager.getString("myseat_alarmpush_text_tankrefill")

        // Outside the foreground the user gets a system notification that opens the cost monitor
        // detail for this VIN.
        if (isInBackground()) {
            NotificationUtils.notifyUser(MySeatApplication.getContext(),
                    title,
                    body,
                    CostMonitorDetailActivity.makeIntent(MySeatApplication.getContext(), true, dongleMetricsEntity.vin),
                    NotificationUtils.SEAT_NOTIF_COST_MONITOR_ID)
        } else {
            showFuellRefillDialog(dongleMetricsEntity, MySeatApplication.getContext())
        }
        // Runs in both branches, so each refill is also recorded with the same title and body.
        val addNotificationViewModel = AddNotificationsViewModel()
        addNotificationViewModel.addNotificationDongleDataEntity(dongleMetricsEntity,
                title,
                body, dongleMetricsEntity.vin)
    }

    private fun showFuellRefillDialog(dongleMetricsEntity: DongleMetricsEntity, context: Context) {

        val intent = FuellRefilledDialog.makeIntent(context, dongleMetricsEntity.vin)
        // Starting an activity from the application context requires NEW_TASK.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }


    private fun isInBackground(): Boolean {
        val myProcess = ActivityManager.RunningAppProcessInfo()
        // Fills the passed object with the state of the calling process.
        ActivityManager.getMyMemoryState(myProcess)
        // Any importance other than FOREGROUND counts as background, including a merely visible
        // app.
        return myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

}
