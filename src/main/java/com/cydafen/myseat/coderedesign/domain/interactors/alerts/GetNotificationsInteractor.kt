/*
 * Reads the notifications through the injected manager. RemoveOldNotificationsInteractor calls
 * this taskToExecuteInBackground directly to get the same list.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.oldcode.controller.NotificationsManager

/**
 * Every stored notification.
 */
class GetNotificationsInteractor(private val notificationsManager: NotificationsManager) :
    GeneralStorageDBInteractor<List<NotificationEntity>>() {

    override fun taskToExecuteInBackground(): List<NotificationEntity> {
        // The list is passed on as the manager returns it, without filtering or sorting.
        return notificationsManager.getNotifications()
    }
}
