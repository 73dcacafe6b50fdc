/*
 * Builds and posts high-priority notifications on one shared channel. Each public method sets up a
 * NotificationCompat builder with the same icon, color, big-text style and auto-cancel, adds an
 * optional tap action from getOnNotificationClickIntent, registers the channel on Android O and
 * later, and posts under an ID from the NotificationId set. notifyUser first checks the
 * notification setting or mock mode, while notifyUserFromParking posts without that check. The ID
 * is also the PendingIntent request code, so a second post with the same ID replaces both the
 * shown notification and its tap intent.
 */
package com.cydafen.myseat.oldcode.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.IntDef;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.helpers.mock.MockConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Notification utils class.
 */
public class NotificationUtils {

    public static final String SEAT_PUSH_NOTIFICATION_DEVICE_TYPE = "ANDROID";
    /**
     * The system keys the channel on this ID, so changing it creates a new channel and leaves the
     * user's settings on the old one.
     */
    public static final String CHANNEL_ID = "MySeatNotificationId";
    public static final String CHANNEL_NAME = "SEAT Plus Notification";

    /**
     * IDs run 42 to 49, one per notification kind; posting again with the same ID replaces the
     * earlier notification instead of adding a second.
     */
    public static final int SEAT_NOTIF_ALERT_ID = 42;
    public static final int SEAT_NOTIF_COST_MONITOR_ID = 43;
    public static final int SEAT_NOTIF_PARKING_UTILITY_ID = 44;
    public static final int SEAT_NOTIF_TRIP_SAVED_ID = 45;
    public static final int SEAT_NOTIF_BATTERY_ID = 46;
    public static final int SEAT_NOTIF_EXPENSE_REMINDER = 47;
    public static final int SEAT_NOTIF_DATAPLUG_ID = 48;
    public static final int SEAT_NOTIF_PARKING_ALERT = 49;

    public static void notifyUser(Context context, String tittle, String content, Intent onClickIntent,
                                  @NotificationId int notificationId) {

        // Returns early only when notifications are switched off and mock mode is off; either flag
        // being true lets the post go ahead.
        if (!ApplicationUtils.isNotificationActive() && !MockConstants.Companion.isMockEnabled()) {
            return;
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification_negative);
        builder.setColor(ContextCompat.getColor(context, R.color.msa_seat_orange));
        // Priority only matters before Android O; from O onward the channel's IMPORTANCE_HIGH
        // decides how the notification is shown.
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVibrate(new long[0]);

        builder.setContentTitle(tittle)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true);

        // A null intent leaves the notification with no tap action.
        if (onClickIntent != null) {
            builder.setContentIntent(getOnNotificationClickIntent(context, onClickIntent, notificationId));
        }

        Notification notification = builder.build();
        // Set on the built object, so it is applied after the builder settings; DEFAULT_ALL
        // requests the system default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; creating one with an existing ID does not reset
        // importance the user changed, so doing it on every post is harmless.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Same construction as notifyUser but without the notification-active and mock checks; keep
     * the builder settings of both methods in step when changing one.
     */
    public static void notifyUserFromParking(Context context, String title, String content, Intent onClickIntent,
            @NotificationId int notificationId) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_notification_negative);
        builder.setColor(ContextCompat.getColor(context, R.color.msa_seat_orange));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVibrate(new long[0]);

        builder.setContentTitle(title)
                .setContentText(content)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setAutoCancel(true);

        if (onClickIntent != null) {
            builder.setContentIntent(getOnNotificationClickIntent(context, onClickIntent, notificationId));
        }

        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_ALL;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID,
                    CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId, notification);
    }

    /**
     * Creates a pending intent which launches a new activity based in the parameters
     *
     * @param context    Current context
     * @param outbounded Intent related to the activity to execute on the notificationClick
     * @return PendingIntent
     */
    private static PendingIntent getOnNotificationClickIntent(Context context, Intent outbounded, int notificationId) {
        // Using notificationId as the request code gives each notification kind its own
        // PendingIntent. FLAG_UPDATE_CURRENT swaps in the new intent's extras for that ID, and
        // FLAG_IMMUTABLE supplies the mutability flag Android 12 and later require.
        return PendingIntent.getActivity(context,
                notificationId,
                outbounded,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Lint limits notificationId arguments to these eight constants; with SOURCE retention nothing
     * is checked at runtime, and a new ID constant must be added here as well.
     */
    @IntDef({SEAT_NOTIF_ALERT_ID, SEAT_NOTIF_COST_MONITOR_ID, SEAT_NOTIF_PARKING_UTILITY_ID, SEAT_NOTIF_TRIP_SAVED_ID,
            SEAT_NOTIF_BATTERY_ID, SEAT_NOTIF_EXPENSE_REMINDER, SEAT_NOTIF_DATAPLUG_ID, SEAT_NOTIF_PARKING_ALERT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NotificationId {

    }

}
