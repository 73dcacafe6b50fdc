/*
 * Checks the car status screen. A list of AlertEntity values, built by hand or taken from
 * AlarmsManager, is passed to CarStatusActivity through its intent. The screen's RecyclerView is
 * then measured and laid out so its rows exist and can be read and tapped. The second test chains
 * home's audit sync, the getMqbAlerts round trip, the alert detail and the booking screen, and
 * ends on the booking request StandInBackend records.
 */
package com.cydafen.myseat.coderedesign.presentation.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentActivity;
import com.cydafen.myseat.coderedesign.presentation.bookappointment.BookAppointmentEnum;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.AlertDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.home.carstatus.CarStatusActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.database.entities.AlertEntity;
import com.cydafen.myseat.oldcode.controller.AlarmsManager;
import com.cydafen.myseat.oldcode.controller.AuditsUpdateManager;
import com.cydafen.myseat.services.model.Audit;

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
 * Car status: the warnings home hands on are listed most urgent first; a tap opens the alert's detail,
 * which shows the alert's related offer and books it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStatusActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Started once per class; each test then signs in against it.
        HomeTestSupport.startBackend();
    }


    @Before
    public void resetBackend() {
        // Each test starts from a reset StandInBackend, which matters for the posted "bookings"
        // count in the offer test.
        StandInBackend.reset();
    }

    @Test
    public void warningsAreListedMostUrgentFirstAndOpenTheirDetail() throws Exception {
        HomeTestSupport.signedInWithCar(true);
        ArrayList<AlertEntity> alerts = new ArrayList<>();
        // Priorities 1 and 3: the expected order puts priority 3 (Oil pressure) first, so a higher
        // number is listed first.
        alerts.add(alert(300, "Engine warning", 1));
        alerts.add(alert(301, "Oil pressure", 3));

        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class,
                CarStatusActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), alerts)).setup().get();
        // Gives the screen a fixed second to bind its list.
        HomeTestSupport.settle(1000);

        RecyclerView list = status.findViewById(R.id.carStatusAlertsRV);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measure and layout with 1000x2000 bounds create the view holders; before layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Oil pressure", name(list, 0));
        assertEquals("Engine warning", name(list, 1));
        StartFlow.assertShowsNoKeys(status.getWindow().getDecorView());

        // Tapping the first row, the most urgent alert, opens its detail.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void anAlertsRelatedOfferIsShownInItsDetailAndBookedFromThere() throws Exception {
        // The dealers helper is used here because the booking path needs its signed-in state.
        DealersTestSupport.signedInWithCar();
        Application app = RuntimeEnvironment.getApplication();
        // One timestamp for all four audits of the home sync.
        long now = System.currentTimeMillis();
        // home's sync: the customer (with the favourite dealer), texts, the dashboard alert table and the country's offers
        assertTrue(AuditsUpdateManager.updateAuditsWithList(app, "ES", AuditsUpdateManager.TYPE_HOME, Arrays.asList(new Audit("CUSTOMER", now),
                new Audit("STRINGS", now), new Audit("MAPPING_TABLE_MASTER_DATA", now), new Audit("OFFERS", now)), null));
        // the engine light sent to the backend comes back with the tag of its related offer
        KoinJavaComponent.get(HomeViewModel.class).getMqbAlerts(AlarmsManager.getAllAlerts(), new ArrayList<>(Collections.singletonList("65540")));
        // The offer tag is only on the alert once it is marked sent, so the test waits for that
        // first.
        HomeTestSupport.settle(() -> AlarmsManager.getAlertByCode(65540).isSent());

        // The alert is read again from AlarmsManager so it carries the tag set by the backend's
        // answer.
        CarStatusActivity status = Robolectric.buildActivity(CarStatusActivity.class, CarStatusActivity.Companion.makeIntent(app,
                new ArrayList<>(Collections.singletonList(AlarmsManager.getAlertByCode(65540))))).setup().get();
        HomeTestSupport.settle(1000);
        RecyclerView list = status.findViewById(R.id.carStatusAlertsRV);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is built from the intent the row tap started.
        AlertDetailActivity detail = Robolectric.buildActivity(AlertDetailActivity.class, DealersTestSupport.nextStarted()).setup().get();
        HomeTestSupport.settle(1000);
        // The bottom sheet appears only when the alert's related offer was found.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.selectDealerBottomSheetContainer).getVisibility());
        assertTrue(StartFlow.texts(detail.findViewById(R.id.offerDetailHeader)).contains("Service check"));

        // Booking from the detail opens BookAppointmentActivity marked FROM_ALERT_WITH_OFFER.
        detail.findViewById(R.id.softAlertBottomSheetBookBtn).performClick();
        Intent next = DealersTestSupport.nextStarted();
        assertEquals(BookAppointmentEnum.FROM_ALERT_WITH_OFFER, next.getSerializableExtra("EXTRA_ENUM"));
        BookAppointmentActivity book = DealersTestSupport.start(BookAppointmentActivity.class, next);
        assertTrue(StartFlow.texts(book.findViewById(R.id.bookAppointmentOfferDetail)).contains("Service check"));
        ((SeatEditTextRedesign) book.findViewById(R.id.bookAppointmentPhoneNumberET)).setText("600000000");
        // The phone number is settled briefly so the form takes it before sending.
        HomeTestSupport.settle(200);
        book.findViewById(R.id.bookAppointmentSendRequestBtn).performClick();
        // Waits until exactly one booking request has been posted.
        HomeTestSupport.settle(() -> StandInBackend.posted("bookings").size() == 1);

        // The offer's title travels from the alert detail into the booking request.
        assertEquals("Service check", StandInBackend.posted("bookings").get(0).get("offerTitle").getAsString());
    }

    /**
     * Reads a row's name; the list must already be laid out, or the view holder is null.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.itemAlertNameTV)).getText().toString();
    }

    /**
     * Builds an alert with just its code, name and priority for the test VIN.
     */
    private static AlertEntity alert(int code, String name, int priority) {
        AlertEntity alert = new AlertEntity();
        alert.setCode(code);
        alert.setName(name);
        alert.setPriority(priority);
        alert.setVinCar(HomeTestSupport.VIN);
        return alert;
    }
}
