/*
 * Extension functions on NotificationsActivity that report analytics screen views and events for
 * the notifications screen. They pass fixed names ("Notifications", "My Car - Help") and derive
 * their values from the notification list or from a single notification.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

import com.cydafen.myseat.coderedesign.domain.viewentity.general.SeatAnalyticsScreen
import com.cydafen.myseat.database.entities.NotificationEntity

fun NotificationsActivity.trackNotificationScreen(numberOfNotifications: Int) {
    // A count of zero sends the plain screen name, while any other count is appended to it, so 3
    // notifications gives "Notifications3".
    if (numberOfNotifications == 0)
        trackScreen(SeatAnalyticsScreen("Notifications", "My Car - Help"))
    else
        trackScreen(SeatAnalyticsScreen("Notifications$numberOfNotifications", "My Car - Help"))
}

fun NotificationsActivity.trackNotificationEvent(listNotifications: List<NotificationEntity>?) {
    // A null list sends no event at all, whereas an empty list still sends counts of "0".
    if (listNotifications != null) {
        // Counts the notifications flagged as read, e.g. 5 notifications with 2 read give
        // notificationNumber "5" and notificationNumberViewed "2".
        val readNotificationsCount = listNotifications.count { it.isRead }
        trackEvent(
            "notification",
            hashMapOf(
                "screenName" to "Notifications",
                "notificationNumber" to listNotifications.size.toString(),
                "notificationNumberViewed" to readNotificationsCount.toString()
            ),
            true, true, false, true, false, true, false, true,
            level1 = "Notifications"
        )
    }
}

fun NotificationsActivity.trackDeleteNotificationEvent(notification: NotificationEntity) {
    // The keys match the list event, but here notificationNumber carries the notification's id and
    // notificationNumberViewed carries its read flag as "true" or "false".
    trackEvent(
        "deleteNotification",
        hashMapOf(
            "screenName" to "Notifications",
            "notificationNumber" to notification.notificationId.toString(),
            "notificationNumberViewed" to notification.isRead.toString(),
            "notificationType" to notification.type
        ),
        true, true, false, true, false, true, false, true, true,
        level1 = "Notifications"
    )
}

fun NotificationsActivity.trackDataPlugUpdateOk() {
    trackScreen(SeatAnalyticsScreen("Notifications (UpdateOK)", "My Car - Help"))
}

fun NotificationsActivity.trackDataPlugNewUpdate() {
    trackScreen(SeatAnalyticsScreen("Notifications (NewDataPlug)", "My Car - Help"))
}
