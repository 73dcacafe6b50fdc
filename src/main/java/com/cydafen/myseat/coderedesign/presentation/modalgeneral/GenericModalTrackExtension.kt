/*
 * Reports the outdated-notifications modal as a screen view to the host activity's analytics, and
 * does nothing when getGeneralActivity returns null.
 */
package com.cydafen.myseat.coderedesign.presentation.modalgeneral

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen

fun GenericModalFragment.trackNotificationOutdatedScreen(){
    getGeneralActivity()?.trackScreen(SeatAnalyticsScreen("Modal_NotificationOutdated_General", "Notifications"))
}
