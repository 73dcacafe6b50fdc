package com.cydafen.myseat.coderedesign.presentation.home

import android.util.Log
import androidx.lifecycle.Observer
import com.cydafen.myseat.coderedesign.domain.model.AlertNotification
import com.cydafen.myseat.oldcode.controller.AlertsNotificationManager
import com.cydafen.myseat.oldcode.ui.dialog.AlertButtonModel
import net.norlanex.localresmanager.ResourceManager

class AlertNotificationObserver(
    private val homeFragment: HomeFragment
) : Observer<AlertNotification> {

    /**
     * Null notifications are ignored. NOTIFICATION raises a push notification and MODAL shows a
     * popup dialog with a single OK button.
     */
    override fun onChanged(notification: AlertNotification?) {
        notification?.let {
            val resourceManager = ResourceManager.getInstance(homeFragment.context)
            when (it.type) {
                AlertNotification.NotificationType.NOTIFICATION -> {
                    AlertsNotificationManager.notifyUserPush(
                        homeFragment.context,
                        it.alertEntity,
                        it.vin
                    )
                }

                AlertNotification.NotificationType.MODAL -> {
                    // The modal is skipped when the fragment has no activity, because the popup
                    // needs one to attach to.
                    homeFragment.activity?.let { activity ->
                        val positiveButton = AlertButtonModel(
                            text = resourceManager.getString("myseat_parkingutility_alert_button_ok"),
                            listener = AlertPopupOkAction(activity, resourceManager, it, homeFragment)
                        )
                        Log.d("Showing dialog", it.alertEntity.name)

                        val alertDialog = AlertsNotificationManager.notifyUserPopup(
                            activity,
                            it.alertEntity,
                            it.vin,
                            positiveButton
                        )

                        // The fragment keeps a reference to every popup dialog it has shown.
                        homeFragment.notificationDialogs.add(alertDialog)
                    }
                }
            }
        }
    }
}
