/*
 * Delivers alerts and data plug or parking events to the user, either on screen or as a system
 * notification built by NotificationUtils. On screen means a dialog activity, an in-place
 * AlertDialog or a modal activity. Every popup started from the given Context adds
 * FLAG_ACTIVITY_NEW_TASK. Every push uses the same localized title, with a body text and a tap
 * target intent chosen per event. The notification id is the alert code, the vehicle id or a fixed
 * parking id, so pushes about the same alert or vehicle share an id.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.cydafen.myseat.coderedesign.domain.viewentity.garage.UserVehiclesEntityView;
import com.cydafen.myseat.coderedesign.presentation.carregistration.ModalType;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.settings.DataPlugSettingsActivity;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.database.entities.DongleInfoEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.ui.activity.AlertsNotificationMiddleActivity;
import com.cydafen.myseat.oldcode.ui.dialog.AlertButtonModel;
import com.cydafen.myseat.oldcode.ui.dialog.AlertDialogHelper;
import com.cydafen.myseat.oldcode.ui.dialog.AlertsUtilityDialog;
import com.cydafen.myseat.oldcode.utils.AnalyticsUtils;
import com.cydafen.myseat.oldcode.utils.NotificationUtils;

import kotlin.Unit;

import net.norlanex.localresmanager.ResourceManager;

/**
 * Controller that manages how the user is notified of the alerts in the App:
 *
 * PUSH: By means of a push notification, also it creates an entry in notification bar
 * to rise an activity
 * POPUP: Opening a dialog that blocks the screen
 */

public class AlertsNotificationManager {
    /**
     * A null alert is ignored. FLAG_ACTIVITY_NEW_TASK is needed because the Context is not
     * required to be an Activity, and Android refuses to start an activity from a non-Activity
     * context without it.
     */
    public static void notifyUserPopup(Context context, AlertEntity alertEntity, String mappingTableUrl) {
        if (alertEntity != null) {
            Intent intent = AlertsUtilityDialog.makeIntent(context, alertEntity.getName(), alertEntity.getDescription(), alertEntity, mappingTableUrl);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the intent-based overload, this builds a dialog on the given context and returns it
     * so the caller can dismiss it. The positive button comes from the caller and the cancel
     * button is built here with a localized label.
     */
    public static AlertDialog notifyUserPopup(Context context, AlertEntity alertEntity, String mappingTableUrl, AlertButtonModel alertButtonModel) {
        ResourceManager r = ResourceManager.getInstance(context);

        AlertButtonModel cancelModel = new AlertButtonModel(
                r.getString("myseat_connectivity_alert_button_cancel"),
                () -> {
                    // Analytics tracking runs on a new thread so the click handler returns at
                    // once. The event label is "Popup_" plus the alert's nameId; for example,
                    // nameId "low_battery" gives "Popup_low_battery".
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            AnalyticsUtils.trackButtonAction(String.format("Popup_%s", alertEntity.getNameId()),
                                    "myseat_connectivity_alert_button_cancel");
                        }
                    }).start();
                    // The lambda implements a Kotlin function type, so it must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                }
        );

        AlertDialog alertDialog = AlertDialogHelper.Companion.showDialog(context, alertEntity.getName(), alertEntity.getDescription(), alertButtonModel, cancelModel);

        alertDialog.show();
        return alertDialog;
    }

    public static void notifyUserPopup(Context context, DongleInfoEntity dongleInfoEntity, ModalType modalType, UserVehiclesEntity userVehicleEntity) {
        // Opens the data plug modal flow for the chosen modal type, wrapping the vehicle in a view
        // entity with false as its second argument.
        Intent modalActivity = ModalParentActivity.Companion.makeIntentWithDataPlugModalFlow(
                context,
                modalType,
                new UserVehiclesEntityView(userVehicleEntity, false)
        );
        modalActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(modalActivity);
    }

    public static void notifyUserPopup(Context context, ModalFlowEnum modalFlow) {
        // Opens the modal flow for a parking notification, with the same new-task flag as the
        // other popups.
        Intent modalActivity = ModalParentActivity.Companion.makeIntentWithParkingNotif(context, modalFlow);
        modalActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(modalActivity);
    }

    /**
     * The alert code doubles as the notification id, so each alert code gets its own id. Tapping
     * the notification opens the middle activity with the alert and the mapping table URL.
     */
    public static void notifyUserPush(Context context, AlertEntity alertEntity, final String mappingTableUrl) {
        NotificationUtils.notifyUser(context,
                ResourceManager.getInstance(context).getString("myseat_alarmpush_text_title"), alertEntity.getDescription(),
                AlertsNotificationMiddleActivity.makeIntent(context, alertEntity, mappingTableUrl), alertEntity.getCode());
    }

    /**
     * Uses the vehicle id as the notification id, the same id that notifyUserPushUpdateOk uses, so
     * both messages for one vehicle share it. Tapping opens the data plug settings for that
     * vehicle.
     */
    public static void notifyUserPush(Context context, DongleInfoEntity dongleInfoEntity, UserVehiclesEntity userVehicleEntity) {
        NotificationUtils.notifyUser(context,
                ResourceManager.getInstance(context).getString("myseat_alarmpush_text_title"),
                ResourceManager.getInstance(context).getString("myseat_newci_mappingtable_newdata_title"),
                DataPlugSettingsActivity.Companion.makeIntent(context, userVehicleEntity), userVehicleEntity.getId());
    }

    public static void notifyUserPushUpdateOk(Context context, UserVehiclesEntity userVehiclesEntity) {
        NotificationUtils.notifyUser(context,
                ResourceManager.getInstance(context).getString("myseat_alarmpush_text_title"),
                ResourceManager.getInstance(context).getString("myseat_alarmpush_text_dataplugupdated"),
                DataPlugSettingsActivity.Companion.makeIntent(context, userVehiclesEntity), userVehiclesEntity.getId());
    }

    /**
     * Uses the fixed parking id from NotificationUtils and opens HomeActivity, passing true to its
     * intent factory.
     */
    public static void notifyUserPushParkingRemember(Context context) {
        NotificationUtils.notifyUser(context,
                ResourceManager.getInstance(context).getString("myseat_alarmpush_text_title"),
                ResourceManager.getInstance(context).getString("myseat_newci_parking_notification_text"),
                HomeActivity.Companion.makeIntent(context, true), NotificationUtils.SEAT_NOTIF_PARKING_UTILITY_ID);
    }
}
