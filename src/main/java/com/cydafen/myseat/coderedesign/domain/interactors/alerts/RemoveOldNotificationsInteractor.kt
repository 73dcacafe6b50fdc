/*
 * Prunes notifications by age. It reads them through GetNotificationsInteractor on the same
 * thread, deletes the old ones one by one through the manager, and returns the rest.
 */
package com.cydafen.myseat.coderedesign.domain.interactors.alerts

import com.cydafen.myseat.coderedesign.domain.interactors.general.GeneralStorageDBInteractor
import com.cydafen.myseat.database.entities.NotificationEntity
import com.cydafen.myseat.oldcode.controller.NotificationsManager
import java.util.concurrent.TimeUnit

/**
 * Removes the stored notifications older than MAX_AGE_DAYS and hands on the ones kept.
 */
class RemoveOldNotificationsInteractor(
    private val getNotificationsInteractor: GetNotificationsInteractor,
    private val notificationsManager: NotificationsManager
) : GeneralStorageDBInteractor<List<NotificationEntity>>() {

    companion object {
        const val MAX_AGE_DAYS = 30L
    }

    override fun taskToExecuteInBackground(): List<NotificationEntity> {
        // With MAX_AGE_DAYS at 30, the cutoff is now minus 2,592,000,000 ms.
        val oldestKept = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(MAX_AGE_DAYS)
        // Only timestamps strictly before the cutoff count as old, so a notification exactly at
        // the cutoff is kept.
        val (old, kept) = getNotificationsInteractor.taskToExecuteInBackground()
            .partition { it.timestamp < oldestKept }
        old.forEach { notificationsManager.removeNotification(it.id) }
        // Kept notifications stay in the order the read returned them.
        return kept
    }
}
