package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.database.entities.UserVehiclesEntity
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import net.norlanex.localresmanager.ResourceManager

/**
 * Tells the user about a DataPlug update (new version available, update done): stores the
 * notification for the vehicle, replacing the vehicle's earlier DataPlug update notification, and
 * when the app is in the foreground shows the DataPlug modal.
 */
class SendOrRemoveDPUpdateInteractor(private val context: Context) {

    companion object {
        /**
         * Lets the screen that found the update settle before the modal covers it.
         */
        const val MODAL_DELAY_MILLIS = 2000L
        private val DATAPLUG_NOTIFICATION_TYPES = listOf(
            ModalType.DATAPLUG_NEW_DATAPLUG.name,
            ModalType.DATAPLUG_UPDATE_OK.name,
            ModalType.DATAPLUG_UPDATE_PENDING.name
        )
    }

    private val notificationsManager = NotificationsManager()

    /**
     * The modal follows after MODAL_DELAY_MILLIS; in mock mode (no dongle to wait for) at once.
     */
    fun doAction(isMockMode: Boolean = false, modal: ModalType, vehicle: UserVehiclesEntity?) {
        if (isMockMode) {
            doActionWithoutDelayedProblem(modal, vehicle)
        } else {
            Handler(Looper.getMainLooper()).postDelayed(
                { doActionWithoutDelayedProblem(modal, vehicle) },
                MODAL_DELAY_MILLIS
            )
        }
    }

    /**
     * Does nothing without a vehicle.
     */
    fun doActionWithoutDelayedProblem(modal: ModalType, vehicle: UserVehiclesEntity?) {
        vehicle ?: return

        notificationsManager.getNotifications()
            .filter { it.tripCode == vehicle.vin && it.type in DATAPLUG_NOTIFICATION_TYPES }
            .forEach { notificationsManager.removeNotification(it.id) }
        val title = ResourceManager.getInstance(context).getString(
            if (modal == ModalType.DATAPLUG_UPDATE_OK) "myseat_alarmpush_text_dataplugupdated"
            else "myseat_newci_mappingtable_newdata_title"
        )
        notificationsManager.createUniqueNotification(
            NotificationEntity(-1, title, title, System.currentTimeMillis(), false, modal.name, vehicle.vin)
        )

        if (!isInBackground) {
            context.startActivity(
                ModalParentActivity.makeIntentWithDataPlugModalFlow(context, modal, UserVehiclesEntityView(vehicle))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private val isInBackground: Boolean
        get() {
            val appProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(appProcessInfo)
            return appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
}
