/*
 * Exercises the appointment booking screen against StandInBackend, signed in with a car and with
 * dealer ES0001 saved as the favourite before each test. The screen is opened either directly in
 * STANDARD mode or from a dealer's detail page. Each test fills the reason and phone fields and
 * presses the send button, or checks that it stays disabled. Outcomes are read from the backend's
 * record of posted bookings, the next started activity, and the stored customer and favourite
 * dealer. The start, settle, texts, nextStarted, customer and dealer helpers come from
 * DealersTestSupport through the static import.
 */
package com.cydafen.myseat.coderedesign.presentation.bookappointment;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.dealers.DealerDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.oldcode.controller.DealerManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** Booking an appointment with the favourite dealer (the one the customer's profile names) or from a dealer's page. */
@RunWith(RobolectricTestRunner.class)
public class BookAppointmentTest {

    /** Started once (later calls give the running one); signedInWithCar points the adapters at it. */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes first, so the sign-in and the favourite saved next belong to this test
        // alone.
        StandInBackend.reset();
        signedInWithCar();
        // the customer's dealer, as the login's account download stores it
        DealerManager.saveFavoriteDealer("ES0001");
    }

    private BookAppointmentActivity open() throws Exception {
        // The four trailing nulls leave the screen's optional arguments unset.
        return start(BookAppointmentActivity.class, BookAppointmentActivity.Companion.newInstance(
                RuntimeEnvironment.getApplication(), BookAppointmentEnum.STANDARD, null, null, null, null));
    }

    @Test
    public void anAppointmentBookedReachesTheDealerAndShowsItsConfirmation() throws Exception {
        BookAppointmentActivity book = open();
        // The favourite dealer's name, read through DealerManager, must appear among the screen's
        // texts.
        assertTrue(texts(book.getWindow().getDecorView()).contains(DealerManager.getFavouriteDealer().getName()));
        assertShowsNoKeys(book.getWindow().getDecorView());
        ((SeatEditTextRedesign) book.findViewById(R.id.bookAppointmentReasonET)).setText("Oil change");
        ((SeatEditTextRedesign) book.findViewById(R.id.bookAppointmentPhoneNumberET)).setText("600000000");
        settle(200);

        book.findViewById(R.id.bookAppointmentSendRequestBtn).performClick();
        Intent[] next = new Intent[1];
        // peekNextStartedActivity looks without consuming, so the condition can be checked again
        // and again, and the intent is kept through the one-element array.
        settle(() -> (next[0] = shadowOf(book).peekNextStartedActivity()) != null);

        assertEquals(ModalParentActivity.class.getName(), next[0].getComponent().getClassName());
        // Exactly one booking must have been posted.
        assertEquals(1, StandInBackend.posted("bookings").size());
        // then the phone typed is saved to the customer, which closes the screen
        settle(book::isFinishing);
        // The nine digits typed are stored with the +34 prefix: 600000000 becomes +34600000000.
        assertEquals("+34600000000", customer().getPhone().getNumber());
    }

    @Test
    public void anAppointmentBookedFromADealersPageReachesThatDealerNotTheFavourite() throws Exception {
        DealerDetailActivity detail = start(DealerDetailActivity.class,
                DealerDetailActivity.Companion.newInstance(RuntimeEnvironment.getApplication(), dealer("ES0004")));
        detail.findViewById(R.id.fragmentDetailBookAppointmentBt).performClick();
        // The detail page's button starts the booking screen, and its intent, taken through
        // nextStarted, is used to build the activity for dealer ES0004.
        BookAppointmentActivity book = start(BookAppointmentActivity.class, nextStarted());
        ((SeatEditTextRedesign) book.findViewById(R.id.bookAppointmentPhoneNumberET)).setText("600000000");
        settle(200);

        book.findViewById(R.id.bookAppointmentSendRequestBtn).performClick();
        // Waits on the backend's booking count rather than on a change in the screen.
        settle(() -> StandInBackend.posted("bookings").size() == 1);

        // The favourite stays ES0001 while the posted booking names ES0004, so booking from a
        // dealer's page neither uses nor replaces the favourite.
        assertEquals("ES0001", DealerManager.getFavouriteDealer().getPartnerId());
        assertEquals("ES0004", StandInBackend.posted("bookings").get(0).get("partnerId").getAsString());
    }

    @Test
    public void withoutAReasonTheRequestCannotBeSent() throws Exception {
        BookAppointmentActivity book = open();
        ((SeatEditTextRedesign) book.findViewById(R.id.bookAppointmentPhoneNumberET)).setText("600000000");
        ((SeatEditTextRedesign) book.findViewById(R.id.bookAppointmentReasonET)).setText("");
        settle(200);

        assertFalse(book.findViewById(R.id.bookAppointmentSendRequestBtn).isEnabled());
    }
}
