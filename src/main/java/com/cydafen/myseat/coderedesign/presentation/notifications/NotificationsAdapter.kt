/*
 * Lists NotificationEntity rows in the shared listData of GeneralAdapterAllModels, building each
 * row with NotificationViewHolder. It forwards taps, and the activity's swipe-delete lookups, to
 * the listener interface declared at the end.
 */
package com.cydafen.myseat.coderedesign.presentation.notifications

import android.view.ViewGroup
import com.cydafen.myseat.coderedesign.presentation.general.GeneralAdapterAllModels
import com.cydafen.myseat.coderedesign.presentation.general.GeneralViewHolderAllModels
import com.cydafen.myseat.database.entities.NotificationEntity

class NotificationsAdapter(var listener: NotificationListener?) :
    GeneralAdapterAllModels<NotificationEntity>() {

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GeneralViewHolderAllModels<NotificationEntity> {
        return NotificationViewHolder.createViewHolder(parent).apply {
            rootView.setOnClickListener {
                // getOrNull drops taps whose adapterPosition is -1 or no longer in the list, so a
                // stale click notifies no one.
                listData.getOrNull(adapterPosition)?.let { listener?.onClickNotification(it) }
            }
        }
    }

    fun getNotificationByPosition(position: Int): NotificationEntity? {
        // An empty or null list returns null instead of indexing.
        if (listData != null && !listData.isNullOrEmpty()) {
            return listData[position]
        }
        return null
    }

    interface NotificationListener {
        fun onClickNotification(notificationEntity: NotificationEntity)
    }
}
