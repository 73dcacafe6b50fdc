/*
 * Drives the car-metrics screens end to end under Robolectric, against the backend that
 * StandInBackend runs. Trips are posted through the connected-car adapter. CarMetricsActivity,
 * CarTripDetailActivity and CarMetricsDownloadActivity are then built from the intents each screen
 * starts, and their views are polled with TripsSupport.await until the backend's answers reach
 * them. TripsSupport.signInWithCar runs first in each test and registers the car whose VIN the
 * uploads carry. A third test writes a trip through TripsDatabaseManager directly and checks that
 * one field keeps its value after an update.
 */
package com.cydafen.myseat.coderedesign.presentation.carmetrics;

import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.VIN;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;
import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.dbmanager.TripsDatabaseManager;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.database.entities.TripEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.endpoints.request.TripsRequest;
import com.cydafen.myseat.services.model.TripPositions;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import standin.backend.StandInBackend;

/** Car metrics: trips the connected car uploaded show in the month's list and cards, a trip opens with its route, and the trips report downloads. */
@RunWith(RobolectricTestRunner.class)
public class CarTripsTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    /**
     * Reset before each test; the first test's check for exactly two trips relies on starting with
     * no trips uploaded by another test.
     */
    @Before
    public void resetBackend() {
        StandInBackend.reset();
    }

    @Test
    public void uploadedTripsShowInTheMonthAndATripOpensWithItsRoute() throws Exception {
        UserVehiclesEntity car = TripsSupport.signInWithCar();
        long now = System.currentTimeMillis();
        // Two trips are uploaded, started one and two hours ago, each lasting 1_800_000 ms (30
        // minutes, added in upload). 1000→1012 km is 12 km and 1012→1030 km is 18 km, so the month
        // totals 30 km, the figure the distance card is awaited for below.
        upload(now - 3_600_000, 1000, 1012);
        upload(now - 7_200_000, 1012, 1030);

        CarMetricsActivity metrics = Robolectric.buildActivity(CarMetricsActivity.class,
                CarMetricsActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), car)).setup().get();
        RecyclerView list = metrics.findViewById(R.id.carStatisticsInfoDataBottomListComponent)
                .findViewById(R.id.componentInfoDataBottomListRv);
        // The adapter may still be null before the data arrives, so it is checked before its count
        // is read.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2, "the month's two trips");
        await(() -> String.join("|", texts(metrics.findViewById(R.id.carStatisticsMetricsComponent))).contains("30km"),
                "the month's distance card");
        StartFlow.assertShowsNoKeys(metrics.getWindow().getDecorView());

        // RecyclerView creates no child views until it is measured and laid out, so without these
        // two calls getChildAt(0) could be null; measure(0, 0) passes unspecified specs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        // The row click starts the detail screen for a result, and the shadow hands back that
        // intent so the detail activity is built from exactly what the list sent.
        Intent detail = shadowOf(metrics).getNextStartedActivityForResult().intent;
        assertEquals(CarTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        CarTripDetailActivity trip = Robolectric.buildActivity(CarTripDetailActivity.class, detail).setup().get();
        // The wait looks for "12", the distance of the 1000→1012 trip, among the detail
        // component's texts.
        await(() -> String.join("|", texts(trip.findViewById(R.id.tripDetailComponent))).contains("12"), "the trip's detail");
        // The three-point route uploaded with the trip makes the screen hide the no-map text and
        // show the map fragment.
        assertEquals(View.GONE, trip.findViewById(R.id.llNoMapTextContainer).getVisibility());
        assertEquals(View.VISIBLE, trip.getSupportFragmentManager().findFragmentById(R.id.fTripMap).getView().getVisibility());
    }

    @Test
    public void theTripsReportOfTheChosenDaysOpensAsAPdf() throws Exception {
        UserVehiclesEntity car = TripsSupport.signInWithCar();
        car.setCarName("My Compact");
        long now = System.currentTimeMillis();
        upload(now - 3_600_000, 1000, 1012);
        CarMetricsActivity metrics = Robolectric.buildActivity(CarMetricsActivity.class,
                CarMetricsActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), car)).setup().get();
        // The download button starts CarMetricsDownloadActivity, which is built from the next
        // intent the metrics screen started.
        metrics.findViewById(R.id.carStatisticsDownloadStatisticsBtn).performClick();
        CarMetricsDownloadActivity download = Robolectric.buildActivity(CarMetricsDownloadActivity.class,
                shadowOf(metrics).getNextStartedActivity()).setup().get();

        // the range picker hands the screen the days chosen: yesterday and today
        download.onRangeDateSelected(now - 86_400_000, now);
        View button = download.findViewById(R.id.carMetricsDownloadBtn);
        assertTrue(button.isEnabled());
        button.performClick();
        Intent[] viewer = new Intent[1];
        // The report action may start more than one activity. The loop drains the started intents,
        // dropping any whose action is not ACTION_VIEW, until a viewer intent is found or none are
        // left. await repeats this until one arrives.
        await(() -> {
            for (Intent next; viewer[0] == null && (next = shadowOf(download).getNextStartedActivity()) != null; ) {
                viewer[0] = Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
            }
            return viewer[0] != null;
        }, "the report opened");
        // The viewer gets the PDF MIME type, and the first four bytes read through the content
        // resolver must be the signature "%PDF"; ISO_8859_1 maps each byte to one character, so
        // the comparison is byte for byte.
        assertEquals("application/pdf", viewer[0].getType());
        try (InputStream pdf = download.getContentResolver().openInputStream(viewer[0].getData())) {
            assertEquals("%PDF", new String(pdf.readNBytes(4), StandardCharsets.ISO_8859_1));
        }
    }

    @Test
    public void aClosedTripKeepsItsOwnWhenFuelCostValue() throws Exception {
        TripsSupport.signInWithCar();
        TripEntity trip = new TripEntity();
        trip.setVin(VIN);
        trip.setDistanceStart(1000);
        trip.setDistanceEnd(1012);
        trip.setFuelStart(40);
        trip.setFuelEnd(38);
        trip.setFuelCost(1.5);
        trip.setWhenFuelCostValue(1_700_000_000_000L);
        trip.setStartTimeMillis(System.currentTimeMillis());
        TripsDatabaseManager trips = new TripsDatabaseManager();
        // The trip is inserted and then passed to update; the fixed whenFuelCostValue set above
        // must come back unchanged on the entity that update returns.
        trips.create(trip);
        assertEquals(Long.valueOf(1_700_000_000_000L), trips.update(trip).getWhenFuelCostValue());
    }

    /**
     * Posts one trip for VIN through the connected-car adapter and fails the test unless the call
     * succeeds; execute runs the request on the calling thread. The trip ends 1_800_000 ms after
     * start.
     */
    private static void upload(long start, double kmStart, double kmEnd) throws Exception {
        List<TripPositions> route = new ArrayList<>();
        // Three route points, each 0.01 degrees further in latitude and longitude than the last,
        // give the trip a route for the detail map.
        for (int i = 0; i < 3; i++) {
            TripPositions p = new TripPositions();
            p.setLatitude(41.38 + i * 0.01);
            p.setLongitude(2.17 + i * 0.01);
            route.add(p);
        }
        TripsRequest trip = new TripsRequest(VIN, "trip", "PRIVATE", start, start + 1_800_000, kmStart, kmEnd,
                1.5, 40, 38, route);
        assertTrue(ServicesManager.getConnectedCarAdapter().sendTrip(trip).execute().isSuccessful());
    }
}
