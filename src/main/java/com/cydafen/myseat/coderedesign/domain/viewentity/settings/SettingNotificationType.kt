/*
 * Lists six notification categories that SettingItem.idNotification may hold.
 */
package com.cydafen.myseat.coderedesign.domain.viewentity.settings

enum class SettingNotificationType {
    UPDATES,
    OFFERS,
    CAR_STATUS,
    PARKING_UTILITY,
    EXPENSES_REMINDER,
    REFUELING
}
