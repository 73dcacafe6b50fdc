/*
 * Builds a low-priority notification that signals a running service, makes sure its channel exists
 * on Android 8 and later, posts it, and returns it to the caller. The builder and the channel
 * share the id "MySeatNotificationId", and the two must stay equal or the notification is not
 * shown on newer systems.
 */
package com.cydafen.myseat.coderedesign.presentation.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.cydafen.myseat.MySeatApplication
import com.cydafen.myseat.R
import net.norlanex.localresmanager.ResourceManager

class ServiceUtils {

    /**
     * Posting again under this id replaces the notification already shown.
     */
    val NOTIFICATION_SERVICE_ID = 51

    fun createNotificationWhenServiceIsRunning(): Notification {
        val resourceManager = ResourceManager.getInstance(MySeatApplication.getContext())

        val notificationBuilder = NotificationCompat.Builder(MySeatApplication.getContext(), "MySeatNotificationId")

        notificationBuilder.setSmallIcon(R.drawable.ic_notification_negative)

        notificationBuilder.setColor(ContextCompat.getColor(MySeatApplication.getContext(), R.color.msa_seat_orange))
        // Only affects systems below Android 8. On newer systems the channel's IMPORTANCE_LOW
        // decides.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MIN)
        notificationBuilder.setContentTitle(resourceManager.getString("myseat_alarmpush_text_title"))
        notificationBuilder.setContentText(resourceManager.getString("myseat_androidpush_text_oreoversion"))
        // The same text in BigTextStyle lets long text expand instead of being cut to one line.
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(resourceManager.getString("myseat_androidpush_text_oreoversion")))

        val notification = notificationBuilder.build()
        // DEFAULT_ALL sets every default bit (sound, vibration, lights). On Android 8 and later the
        // channel's settings govern instead.
        notification.defaults = Notification.DEFAULT_ALL

        val notificationManager = MySeatApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel must exist before notify on Android 8 and later. Creating it again with the
        // same id keeps the existing channel's settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("MySeatNotificationId", "SEAT Plus Notification", NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)
        }

        notificationManager.notify(NOTIFICATION_SERVICE_ID, notification)

        return notification
    }


}
