/*
 * Handles the OK button of an alert popup: it opens the alert detail screen for the notification's
 * alert code, then reports the tap to analytics in a background coroutine. The detail screen is
 * started first, so the tracking work never delays navigation.
 */
package com.cydafen.myseat.coderedesign.presentation.home

import androidx.fragment.app.FragmentActivity
import com.cydafen.myseat.coderedesign.domain.model.AlertNotification
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity
import com.cydafen.myseat.oldcode.controller.VehiclesManager
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.norlanex.localresmanager.ResourceManager

/**
 * Action related to the alert popup button ok
 */
internal class AlertPopupOkAction(
		private val activity: FragmentActivity,
		private val resManager: ResourceManager,
		private val notification: AlertNotification,
		private val homeFragment: HomeFragment
) : () -> Unit {
	override fun invoke() {
		homeFragment.startActivity(AlertDetailActivity.makeIntent(activity, notification.alertEntity.code))
		GlobalScope.launch {
			// The screen name is the alert's nameId with a Popup_ prefix, so a nameId of abc gives
			// Popup_abc.
			val rsName = String.format("Popup_%s", notification.alertEntity.nameId)
			AnalyticsUtils.trackButtonAction(rsName, "myseat_parkingutility_alert_button_ok")

			val vehicle = VehiclesManager.getVehicleByVin(notification.vin)
			// If no vehicle matches the VIN, the model, car code and relationship are sent as
			// empty strings.
			AnalyticsUtils.trackAlertClickAction(notification.alertEntity.criticalityForAnalytics,
					notification.alertEntity.name, notification.vin,
					if (vehicle != null) vehicle.model else "",
					if (vehicle != null) vehicle.carCode else "",
					if (vehicle != null) vehicle.carRelationship else "")
		}
	}
}
