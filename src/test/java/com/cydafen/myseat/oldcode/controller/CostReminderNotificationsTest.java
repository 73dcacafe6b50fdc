/*
 * Follows an expense reminder from the backend to the screen. syncReminder signs in, adds an
 * expense dated a day ahead through the vehicle API, runs the reminder sync and returns the alarm
 * that sync scheduled. The tests then either hand that alarm's saved intent to
 * CostMonitorNotificationEventReceiver themselves, or send CostAddNotificationEventReceiver an
 * intent directly. The FROM_BACKGROUND, START_FLOW and app-notification settings decide whether
 * the result is the CostMonitorUtilityDialog activity or a notification. awaitStarted and
 * TripsSupport.await poll for the result rather than checking once.
 */
package com.cydafen.myseat.oldcode.controller;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.VIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport;
import com.cydafen.myseat.coderedesign.presentation.costmonitor.CostMonitorActivity;
import com.cydafen.myseat.oldcode.receiver.CostAddNotificationEventReceiver;
import com.cydafen.myseat.oldcode.receiver.CostMonitorNotificationEventReceiver;
import com.cydafen.myseat.oldcode.ui.dialog.CostMonitorUtilityDialog;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;
import com.cydafen.myseat.oldcode.utils.TimestampUtils;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.ExpensesRequest;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import standin.backend.StandInBackend;

/** Expense reminders: synced from the backend, their alarm raises the cost monitor popup or, in the background, a notification. */
@RunWith(RobolectricTestRunner.class)
public class CostReminderNotificationsTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the whole class, and resetBackend resets it before each test.
        StandInBackend.start();
    }

    @Before
    public void resetBackend() {
        StandInBackend.reset();
    }

    @Test
    public void aSyncedReminderRaisesThePopupThatOpensTheCostMonitor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = syncReminder(app);

        // Robolectric only records the alarm, so the intent saved in its PendingIntent is
        // delivered to the receiver by hand.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new CostMonitorNotificationEventReceiver().onReceive(app, fired);
        Intent popup = awaitStarted(app);
        assertEquals(CostMonitorUtilityDialog.class.getName(), popup.getComponent().getClassName());

        // The popup activity is built from the same intent that started it.
        CostMonitorUtilityDialog dialog = Robolectric.buildActivity(CostMonitorUtilityDialog.class, popup).setup().get();
        assertShowsNoKeys(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the work the click posted, before the started screen is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CostMonitorActivity.class.getName(),
                shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // Leaving through the neutral button opens the cost monitor and finishes the popup.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void inTheBackgroundTheReminderIsANotificationAndTheAddReminderIsSilentDuringTheStartFlow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager.ScheduledAlarm alarm = syncReminder(app);
        // With both settings on, the receiver is expected to post a notification instead of
        // starting the popup.
        SharedPreferencesManager.setBooleanValue("FROM_BACKGROUND", true);
        ApplicationUtils.setAppNotification(true);

        new CostMonitorNotificationEventReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TripsSupport.await(() -> shadowOf(notifications).size() == 1, "the reminder notification");

        // With START_FLOW set, the add-reminder receiver must post no notification; the count
        // checked at the end is still 1.
        SharedPreferencesManager.setBooleanValue("START_FLOW", true);
        Intent addReminder = new Intent(app, CostAddNotificationEventReceiver.class)
                .setAction("startNotificationServiceExpensesReminder").putExtra("REMINDER_VIN", VIN);
        new CostAddNotificationEventReceiver().onReceive(app, addReminder);
        SharedPreferencesManager.setBooleanValue("START_FLOW", false);
        // Once both flags are cleared, the same intent starts the popup.
        SharedPreferencesManager.setBooleanValue("FROM_BACKGROUND", false);
        new CostAddNotificationEventReceiver().onReceive(app, addReminder);
        assertEquals(CostMonitorUtilityDialog.class.getName(), awaitStarted(app).getComponent().getClassName());
        assertEquals(1, shadowOf(notifications).size());
    }

    @Test
    public void inTheForegroundTheReminderPopupShowsTheExpenseDescription() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TripsSupport.signInWithCar();
        Intent reminder = new Intent(app, CostAddNotificationEventReceiver.class)
                .setAction("startNotificationServiceExpensesReminder")
                .putExtra("REMINDER_VIN", VIN).putExtra("REMINDER_DESCRIPTION", "Insurance");
        new CostAddNotificationEventReceiver().onReceive(app, reminder);

        Robolectric.buildActivity(CostMonitorUtilityDialog.class, awaitStarted(app)).setup();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Expense reminder: Insurance", message.getText().toString());
    }

    /** An expense dated tomorrow, then the reminders' sync: its alarm is set an hour before. */
    private static ShadowAlarmManager.ScheduledAlarm syncReminder(Application app) throws Exception {
        TripsSupport.signInWithCar();
        // Keeps whole seconds only, to match the second-precision date string. For example, 5123
        // ms gives (5 + 86400) × 1000 = 86405000 ms, one day later with the milliseconds dropped,
        // so the alarm time can be compared exactly.
        long tomorrow = (System.currentTimeMillis() / 1000 + 86_400L) * 1000;
        ExpensesRequest expense = new ExpensesRequest(30, "1",
                TimestampUtils.getStringDateUTC(new Date(tomorrow), "dd/MM/yyyy HH:mm:ss"), "insurance", "1");
        // The expense is added through the vehicle service, and the call must succeed before the
        // sync runs.
        assertTrue(ServicesManager.getVehicleAdapter().addNewExpense(VIN, expense).execute().isSuccessful());

        // The sync must report true, and the alarm checked below is expected to exist once it has
        // run.
        assertTrue(DatabaseUpdatesManager.getExpenseReminder(1L));
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertNotNull("no reminder alarm", alarm);
        // 3600000 ms is one hour before the expense time.
        assertEquals("an hour before", tomorrow - 3_600_000L, alarm.getTriggerAtMs());
        return alarm;
    }

    private static Intent awaitStarted(Application app) throws InterruptedException {
        // Polls until the application records a started activity, then takes it off that queue, so
        // each call consumes one start.
        TripsSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null, "a screen started");
        return shadowOf(app).getNextStartedActivity();
    }
}
