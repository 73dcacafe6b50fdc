/*
 * Four notifications are stored through the NotificationsManager taken from Koin: three for
 * HomeTestSupport.VIN and one for another VIN. NotificationsActivity is then opened for the
 * signed-in car. The test lays the list out by hand and reads each row's title by adapter
 * position, so the order the adapter holds can be compared with the expected one. The backend is
 * started once for the class and reset before each test.
 */
package com.cydafen.myseat.coderedesign.presentation.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.notifications.NotificationsActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.database.entities.NotificationEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.NotificationsManager;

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
 * Notifications: the favourite car's notifications, unread first and newest first; others' are left out.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the whole class, before any test method.
        HomeTestSupport.startBackend();
    }


    @Before
    public void resetBackend() {
        // Runs before each test, so every test begins after StandInBackend.reset.
        StandInBackend.reset();
    }

    @Test
    public void theCarsNotificationsAreListedUnreadAndNewestFirst() throws Exception {
        UserVehiclesEntity car = HomeTestSupport.signedInWithCar(true);
        NotificationsManager notifications = KoinJavaComponent.get(NotificationsManager.class);
        // The arguments that matter here are the title, the time (1000 to 4000), the read flag and
        // the VIN; the 300 to 303 values differ for each row.
        notifications.createUniqueNotification(new NotificationEntity(1, "Old and read", "", 1000L, true, "ALERT", 300, HomeTestSupport.VIN));
        notifications.createUniqueNotification(new NotificationEntity(2, "Older unread", "", 2000L, false, "ALERT", 301, HomeTestSupport.VIN));
        notifications.createUniqueNotification(new NotificationEntity(3, "Newer unread", "", 3000L, false, "ALERT", 302, HomeTestSupport.VIN));
        // Row 4 is the newest, but it belongs to "OTHERVIN", so it must not appear; the count of 3
        // below depends on this.
        notifications.createUniqueNotification(new NotificationEntity(4, "Other car", "", 4000L, false, "ALERT", 303, "OTHERVIN"));

        // setup() takes the activity through create, start and resume, and the intent carries the
        // car whose notifications are shown.
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class,
                NotificationsActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), car)).setup().get();
        // Gives the screen time to load its rows before the list is checked.
        HomeTestSupport.settle(1000);

        RecyclerView list = screen.findViewById(R.id.activityNotificationsRv);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Measuring and laying out by hand creates the view holders; without this,
        // findViewHolderForAdapterPosition returns null and title() fails.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        assertEquals(3, list.getAdapter().getItemCount());
        // Expected order traced: the unread rows (3000 and 2000) come newest first, then the read
        // row at 1000.
        assertEquals("Newer unread", title(list, 0));
        assertEquals("Older unread", title(list, 1));
        assertEquals("Old and read", title(list, 2));
        StartFlow.assertShowsNoKeys(screen.getWindow().getDecorView());
    }

    /**
     * Reads the title TextView of the row bound at a position; it needs a completed layout, or the
     * holder is null.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.itemNotificationTitleTv)).getText().toString();
    }
}
