/*
 * Drives the alert and notification paths under Robolectric. Warning lights, dongle data, alarms
 * and reminders are pushed through the app's Koin-provided utilities, interactors and view model.
 * Each test then checks what reached the notification shadow, the started activities or services,
 * the broadcasts, the alarm manager, the stored notifications or the requests StandInBackend
 * recorded. Most tests begin with signedInWithAlerts, which builds on HomeTestSupport. Background
 * work finishes on io threads and posts back to the main looper, so each assertion about it must
 * come after the matching HomeTestSupport.settle.
 */
package com.cydafen.myseat.coderedesign.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.os.Looper;

import android.app.AlertDialog;

import com.cydafen.myseat.coderedesign.domain.helpers.manager.scheduler.ISchedulerUtils;
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendOrRemoveNotificationInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.alerts.SendWarningsReceivedInteractor;
import com.cydafen.myseat.coderedesign.domain.model.AlertNotification;
import com.cydafen.myseat.coderedesign.presentation.alarm.AlarmSeatReceiver;
import com.cydafen.myseat.coderedesign.presentation.alarm.SchedulerUtils;
import com.cydafen.myseat.coderedesign.presentation.service.DataPlugService;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.database.entities.NotificationEntity;
import com.cydafen.myseat.database.entities.ReminderEntity;
import com.cydafen.myseat.oldcode.controller.AlertsNotificationManager;
import com.cydafen.myseat.oldcode.controller.NotificationsManager;
import com.cydafen.myseat.oldcode.controller.UserProfileManager;
import com.cydafen.myseat.oldcode.receiver.CostMonitorNotificationEventReceiver;
import com.cydafen.myseat.oldcode.ui.activity.BatteryNotificationMiddleActivity;
import com.cydafen.myseat.oldcode.ui.dialog.AlertsUtilityDialog;
import com.cydafen.myseat.oldcode.ui.dialog.TripBatteryDialog;
import com.mivanix.datlib.DataElement;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.flow.FlowKt;

import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.utils.WarningLightsNotificationUtils;
import com.cydafen.myseat.oldcode.controller.AlarmsManager;
import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.ui.activity.AlertsNotificationMiddleActivity;
import com.cydafen.myseat.services.model.Audit;
import com.cydafen.myseat.services.model.WarningMQB;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/**
 * Notifications and alerts beyond the list: warning lights and dongle alerts raise notifications,
 * their taps open the alert detail, old notifications go, and the alarms' receivers post theirs.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertNotificationsTest {

    /**
     * Used both as the alert code passed to AlarmsManager.getAlertByCode and as the id the push is
     * posted under, which is why getNotification(ENGINE_LIGHT) finds the posted push.
     */
    private static final int ENGINE_LIGHT = 65540;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once for the whole class; each test's own sign-in then builds its clients
        // against it.
        HomeTestSupport.startBackend();
    }

    @Before
    public void resetBackend() {
        // Runs before every test, so StandInBackend.posted and requestCount start from the reset
        // state rather than from what the previous test left.
        StandInBackend.reset();
    }

    /** Signed in with a paired car, notifications on and home's texts and dashboard alerts downloaded. */
    private static Application signedInWithAlerts() throws Exception {
        // The car is stored as paired.
        HomeTestSupport.signedInWithCar(true);
        // All four switches are set after the sign-in helper, which starts from a fresh process; a
        // test that needs one of them off must change it after calling this method.
        SharedPreferencesManager.setBooleanValue("MYSEAT_NOTIFICATIONS_ALLOWED", true);
        SharedPreferencesManager.setBooleanValue("MYSEAT_CAR_STATUS_NOTIFICATIONS_ALLOWED", true);
        SharedPreferencesManager.setBooleanValue("func_dongle", true);
        SharedPreferencesManager.setBooleanValue("func_car_status", true);
        Application app = RuntimeEnvironment.getApplication();
        // Both audits carry the current time as their timestamp, and "ES" matches the country
        // HomeTestSupport sets; the downloaded alert table is what getAlertByCode reads
        // afterwards.
        AuditsUpdateManager.updateAuditsWithList(app, "ES", AuditsUpdateManager.TYPE_HOME,
                Arrays.asList(new Audit("STRINGS", System.currentTimeMillis()), new Audit("MAPPING_TABLE_MASTER_DATA", System.currentTimeMillis())), null);
        return app;
    }

    /**
     * Replaces the process list the ActivityManager shadow reports with one entry for this app's
     * own package and pid, CACHED for background and FOREGROUND otherwise, so code that reads the
     * running processes sees the app in that state.
     */
    private static void inBackground(Application app, boolean background) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app.getPackageName();
        info.pid = android.os.Process.myPid();
        info.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    @Test
    public void aWarningLightInTheBackgroundPostsAPushWhoseTapOpensTheAlertDetail() throws Exception {
        Application app = signedInWithAlerts();
        // In the background the warning must become a system push; the foreground test below
        // expects no push at all.
        inBackground(app, true);
        WarningMQB light = new WarningMQB();
        light.setName("engineLightStatus");
        light.setStatus("on");
        ArrayList<WarningMQB> lights = new ArrayList<>();
        lights.add(light);

        // A single light named engineLightStatus with status "on" goes in, and it must map to the
        // ENGINE_LIGHT code to produce the notification checked next.
        KoinJavaComponent.get(WarningLightsNotificationUtils.class).sendNotification(lights);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one push, so the light was neither dropped nor posted twice.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification push = shadowOf(notifications).getNotification(ENGINE_LIGHT);
        // getSavedIntent unwraps the PendingIntent to the Intent that a tap would send.
        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        // The tap goes through AlertsNotificationMiddleActivity first, not straight to the detail.
        assertEquals(AlertsNotificationMiddleActivity.class.getName(), tap.getComponent().getClassName());

        // Running the middle activity's lifecycle is what starts the detail, read back on the next
        // line.
        Robolectric.buildActivity(AlertsNotificationMiddleActivity.class, tap).setup();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDetailActivity.class.getName(), detail.getComponent().getClassName());
        AlertDetailActivity screen = Robolectric.buildActivity(AlertDetailActivity.class, detail).setup().get();
        // The detail fills its title asynchronously, so the assertion waits a fixed second.
        HomeTestSupport.settle(1000);
        assertEquals(AlarmsManager.getAlertByCode(ENGINE_LIGHT).getName(),
                ((TextView) screen.findViewById(R.id.softAlertDetailTitleTV)).getText().toString());
        // The check runs over the whole decor view, not only the title.
        StartFlow.assertShowsNoKeys(screen.getWindow().getDecorView());
    }

    @Test
    public void warningLightsOnHomeAreSentToTheBackendAndStoredAsANotification() throws Exception {
        Application app = signedInWithAlerts();
        // Foreground, so the result is the popup LiveData and no system push.
        inBackground(app, false);
        HomeViewModel home = KoinJavaComponent.get(HomeViewModel.class);

        // The active codes are passed as strings, so ENGINE_LIGHT goes in as "65540".
        home.getMqbAlerts(AlarmsManager.getAllAlerts(), new ArrayList<>(Collections.singletonList(String.valueOf(ENGINE_LIGHT))));
        // Waits for both effects, because the LiveData and the backend post can complete in either
        // order.
        HomeTestSupport.settle(() -> home.getAlertNotificationLiveData().getValue() != null
                && !StandInBackend.posted("alerts").isEmpty());

        // The first request posted to "alerts" carries the car's VIN.
        assertEquals(HomeTestSupport.VIN, StandInBackend.posted("alerts").get(0).get("vin").getAsString());
        // the backend's answer names the alert by its id, and the offer it relates to is kept with it
        HomeTestSupport.settle(() -> AlarmsManager.getAlertByCode(ENGINE_LIGHT).isSent());
        assertEquals("maintenance", AlarmsManager.getAlertByCode(ENGINE_LIGHT).getTagRelatedOffer());
        AlertNotification popup = home.getAlertNotificationLiveData().getValue();
        // The popup is a MODAL for the same VIN.
        assertEquals(AlertNotification.NotificationType.MODAL, popup.getType());
        assertEquals(HomeTestSupport.VIN, popup.getVin());
        // The notification is also stored; the first one for the VIN is the engine light, stored
        // with type TYPE_DONGLE_ALERT.
        NotificationEntity stored = KoinJavaComponent.get(NotificationsManager.class).getNotificationsForVin(HomeTestSupport.VIN).get(0);
        assertEquals(ENGINE_LIGHT, stored.getCode());
        assertEquals("TYPE_DONGLE_ALERT", stored.getType());
        // in the foreground the popup stands for the push
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void anAlertThatIsOffIsNeitherStoredNorNotified() throws Exception {
        signedInWithAlerts();
        AlertEntity off = AlarmsManager.getAlertByCode(ENGINE_LIGHT);
        // With its value false the alert is treated as off.
        off.setValue(false);
        List<AlertNotification> emitted = new ArrayList<>();

        // the flow completes at once, handing back the (empty) collection
        Object collected = FlowKt.toCollection(KoinJavaComponent.get(SendOrRemoveNotificationInteractor.class).doAction(off, false), emitted,
                new kotlin.coroutines.Continuation<Object>() {
                    // An empty context is enough because the flow is expected to finish without
                    // suspending.
                    public kotlin.coroutines.CoroutineContext getContext() {
                        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                    }

                    // Left empty because resumeWith would only run if the call suspended.
                    public void resumeWith(Object result) {
                    }
                });

        // A suspending call would return Kotlin's COROUTINE_SUSPENDED marker, so getting the same
        // list back proves the flow completed synchronously.
        assertSame(emitted, collected);
        assertTrue(emitted.isEmpty());
        // Nothing was written to the notifications store for the VIN either.
        assertTrue(KoinJavaComponent.get(NotificationsManager.class).getNotificationsForVin(HomeTestSupport.VIN).isEmpty());
    }

    @Test
    public void aDongleAlertPopupOpensTheAlertDetailOnOk() throws Exception {
        Application app = signedInWithAlerts();
        // For a dongle alert the popup is an activity, AlertsUtilityDialog, not a dialog shown
        // over home.
        AlertsNotificationManager.notifyUserPopup(app, AlarmsManager.getAlertByCode(ENGINE_LIGHT), HomeTestSupport.VIN);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertsUtilityDialog.class.getName(), popup.getComponent().getClassName());

        // Setting the activity up shows its AlertDialog, whose positive button is clicked next.
        Robolectric.buildActivity(AlertsUtilityDialog.class, popup).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's follow-up work is posted to the main looper, so the looper is idled before
        // the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AlertDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void withoutCarStatusTheAlertPushOpensHome() throws Exception {
        Application app = signedInWithAlerts();
        // The helper turns func_car_status on, so it is switched off only after the helper has
        // run.
        SharedPreferencesManager.setBooleanValue("func_car_status", false);
        Robolectric.buildActivity(AlertsNotificationMiddleActivity.class, AlertsNotificationMiddleActivity.makeIntent(app,
                AlarmsManager.getAlertByCode(ENGINE_LIGHT), HomeTestSupport.VIN)).setup();
        // With car status off, the middle activity routes to HomeActivity instead of
        // AlertDetailActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void warningsReceivedAreBroadcastAndMarkTheNotificationsUnread() throws Exception {
        Application app = signedInWithAlerts();
        // The key joins the prefix, the signed-in user name and the "ES" country, so the flag is
        // per user and country.
        String viewed = "MYSEAT_NOTIFICATIONS_VIEWED" + UserProfileManager.getUserName() + "ES";
        // Set to true first, so the test can see the interactor turn it back to false.
        SharedPreferencesManager.setBooleanValue(viewed, true);

        // The DataElement's first and third arguments come back as the broadcast's "url" and
        // "value" extras asserted below.
        KoinJavaComponent.get(SendWarningsReceivedInteractor.class).doAction(new DataElement(ENGINE_LIGHT, 0, true, 0, 0, ""));

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last two broadcasts are checked: the warning second to last, then the icon
        // change last.
        assertEquals("DONGLE_WARNING_RECEIVED", sent.get(sent.size() - 2).getAction());
        assertEquals(ENGINE_LIGHT, sent.get(sent.size() - 2).getIntExtra("url", 0));
        assertTrue(sent.get(sent.size() - 2).getBooleanExtra("value", false));
        assertEquals("CHANGE_NOTIFICATIONS_ICON", sent.get(sent.size() - 1).getAction());
        // The default is true, so a missing key would also fail this assertion.
        assertFalse(SharedPreferencesManager.getBooleanValue(viewed, true));
    }

    @Test
    public void homeRemovesTheNotificationsOlderThanThirtyDays() throws Exception {
        // Only signed in; the alert setup is not needed for the cleanup.
        HomeTestSupport.signedInWithCar(true);
        NotificationsManager notifications = KoinJavaComponent.get(NotificationsManager.class);
        long now = System.currentTimeMillis();
        // 31 days old, one day past the 30-day limit, so it must go.
        notifications.createUniqueNotification(new NotificationEntity(1, "Old", "", now - TimeUnit.DAYS.toMillis(31), false, "ALERT", 300, HomeTestSupport.VIN));
        // 29 days old, one day inside the limit, so it stays.
        notifications.createUniqueNotification(new NotificationEntity(2, "Recent", "", now - TimeUnit.DAYS.toMillis(29), false, "ALERT", 301, HomeTestSupport.VIN));

        // Only obtaining the view model from Koin happens before the old notification is removed.
        KoinJavaComponent.get(HomeViewModel.class);
        // Waits until exactly one notification is left.
        HomeTestSupport.settle(() -> notifications.getNotifications().size() == 1);

        assertEquals("Recent", notifications.getNotifications().get(0).getTitle());
    }

    @Test
    public void theDongleAlarmStartsTheDataPlugServiceFromItsSecondDelivery() throws Exception {
        Application app = signedInWithAlerts();
        // Bluetooth is switched on before the alarm fires.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // setAlarm schedules a repeating alarm whose interval is checked against
        // SchedulerUtils.TOTAL_HOURS.
        KoinJavaComponent.get(ISchedulerUtils.class).setAlarm();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(SchedulerUtils.TOTAL_HOURS, alarm.getIntervalMs());

        // First delivery of the PendingIntent; the settle lets its work finish before checking
        // that no service started.
        alarm.operation.send();
        HomeTestSupport.settle(100);
        assertNull(shadowOf(app).getNextStartedService());
        // the platform makes a new manifest receiver for every broadcast (Robolectric keeps one)
        new AlarmSeatReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // The second delivery, through a new receiver instance, is the one that starts
        // DataPlugService.
        HomeTestSupport.settle(100);
        assertEquals(DataPlugService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void theDongleAlarmDeliveredToANewProcessStartsTheDataPlugService() throws Exception {
        // Unlike the previous test, no alarm is set here, yet a single delivery to a new receiver
        // still starts the service.
        Application app = signedInWithAlerts();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // the alarm was set by an earlier process, which has since been killed
        new AlarmSeatReceiver().onReceive(app, new Intent(app, AlarmSeatReceiver.class));
        // Gives the receiver's work 100 ms before the started service is read.
        HomeTestSupport.settle(100);

        assertEquals(DataPlugService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void anExpenseReminderAlarmStoresAndPostsItsNotification() throws Exception {
        Application app = signedInWithAlerts();
        // FROM_BACKGROUND is set before the alarm fires.
        SharedPreferencesManager.setBooleanValue("FROM_BACKGROUND", true);
        ReminderEntity reminder = new ReminderEntity();
        reminder.setId(7);
        reminder.setVin(HomeTestSupport.VIN);
        reminder.setDescription("Insurance renewal");
        // The reminder is one day ahead; the alarm is expected one hour before it, at now plus 23
        // hours.
        reminder.setReminderTimestamp(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        CostMonitorNotificationEventReceiver.setUpAlarm(app, reminder);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // Trigger time is the reminder timestamp minus one hour.
        assertEquals(reminder.getReminderTimestamp() - TimeUnit.HOURS.toMillis(1), alarm.getTriggerAtMs());

        // Sending the operation delivers the broadcast to CostMonitorNotificationEventReceiver,
        // which both posts and stores the notification.
        alarm.operation.send();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver works asynchronously, so the test waits until one notification is posted.
        HomeTestSupport.settle(() -> shadowOf(manager).size() == 1);

        assertEquals(1, shadowOf(manager).size());
        NotificationEntity stored = KoinJavaComponent.get(NotificationsManager.class).getNotificationsForVin(HomeTestSupport.VIN).get(0);
        // The stored entry keeps the reminder's description.
        assertEquals("Insurance renewal", stored.getDescription());
    }

    @Test
    public void theTripBatteryAlertClosesOnOk() throws Exception {
        // The dialog needs only a signed-in user with a car, not the alert setup.
        HomeTestSupport.signedInWithCar(true);
        TripBatteryDialog screen = Robolectric.buildActivity(TripBatteryDialog.class,
                TripBatteryDialog.makeIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idles the main looper so the neutral click's posted work runs before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The middle activity, started with no intent extras, finishes itself during setup.
        assertTrue(Robolectric.buildActivity(BatteryNotificationMiddleActivity.class).setup().get().isFinishing());
    }
}
