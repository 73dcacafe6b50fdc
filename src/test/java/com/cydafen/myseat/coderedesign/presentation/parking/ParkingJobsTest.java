/*
 * Loads a parking through the Koin-provided ParkingViewModel and changes its location, photo and
 * notes. It then polls ParkingManager until the notes and a photo list are stored, and checks the
 * coordinates of that stored entity. Next it switches the reminder on and confirms the time
 * picker, which must schedule an alarm in the future. Finally it delivers the alarm's saved intent
 * to ParkingAlarmReceiver by hand and checks that the alert flag was cleared and one notification
 * with the expected text was posted. The backend is started once and reset before the test.
 */
package com.cydafen.myseat.coderedesign.presentation.parking;

import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport;
import com.cydafen.myseat.database.entities.ParkingEntity;
import com.cydafen.myseat.oldcode.controller.ParkingManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.StandInBackend;

/** Parking: where the car stands, kept with its note and photo, and its reminder. */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void resetBackend() {
        StandInBackend.reset();
    }

    @Test
    public void aParkingSavedIsKeptAndItsReminderFiresANotification() throws Exception {
        TripsSupport.signInWithCar();
        Application app = RuntimeEnvironment.getApplication();
        ParkingViewModel parking = KoinJavaComponent.get(ParkingViewModel.class);

        parking.getParkingInfo();
        // Waits until getParkingInfo has filled the entity, so the updates that follow have a
        // parking to change.
        await(() -> parking.getParkingEntity().getValue() != null, "the parking");
        parking.updateLocation(new LatLng(41.38, 2.17));
        parking.updatePhotos(Uri.parse("content://photos/1"));
        parking.updateNotes("level -2");
        // A one-element array lets the polling lambda hand out the last entity it read, because a
        // lambda cannot assign a local variable.
        ParkingEntity[] stored = new ParkingEntity[1];
        await(() -> {
            ParkingEntity read = stored[0] = new ParkingManager().getParking();
            // Both notes and photos have to be present. The latitude and longitude checks then run
            // on that same stored entity.
            return read != null && "level -2".equals(read.getNotes()) && read.getPhotosList() != null;
        }, "the parking stored");
        ParkingEntity saved = stored[0];
        // The tolerance of 1e-9 expects the coordinates back as given, 41.38 and 2.17.
        assertEquals(41.38, saved.getLatitude(), 1e-9);
        assertEquals(2.17, saved.getLongitude(), 1e-9);

        parking.alertSwitched(true);
        parking.showTimePicker(app, true);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull("no reminder scheduled", alarm);
        // The trigger has to be strictly later than now.
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());

        // Calls the receiver directly with the intent held in the alarm's PendingIntent, which is
        // what the alarm would deliver when it fires.
        new ParkingAlarmReceiver().onReceive(app, shadowOf(alarm.operation).getSavedIntent());
        // After the receiver runs, the flag reads -1.
        assertEquals(-1L, SharedPreferencesManager.getLongValue("PARKING_ALERT_ENABLED"));
        // Exactly one notification was posted.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        assertEquals("Your parking time is about to end.", shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
