/*
 * Declares two notification kinds as plain constants with no attached data.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

enum class NotificationType {
    NOTIFICATION_DATAPLUG_NEW,
    NOTIFICATION_DATAPLUG_UPDATE_OK
}
