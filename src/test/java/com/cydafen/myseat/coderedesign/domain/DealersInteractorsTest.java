/*
 * Tests the database-backed dealer interactors against two dealers stored before each test, one in
 * Barcelona and one in Madrid. setUp resets the database through DatabaseTestSupport, initialises
 * DatabaseHelper with the Robolectric application and stores both dealers through DealerManager.
 * tearDown resets again, so no favourite or dealer carries over between tests. Each check uses a
 * fresh interactor and calls its background task or doAction directly on the test thread.
 */
package com.cydafen.myseat.coderedesign.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.location.Location;

import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetDealesByNameDBInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetFavoriteDealerDBInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.GetNearestDealerDBInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.IsFavDealerDBInteractor;
import com.cydafen.myseat.coderedesign.domain.interactors.dealers.SaveFavoriteDealerDBInteractor;
import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.DatabaseTestSupport;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.oldcode.controller.DealerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The dealer interactors against the dealers stored in the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DealersInteractorsTest {

    private DealerEntity barcelona;
    private DealerEntity madrid;

    @Before
    public void setUp() throws Exception {
        // The reset runs before init, so each test starts from the two dealers stored below and no
        // favourite.
        DatabaseTestSupport.reset();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        barcelona = dealer("P1", "Auto Diagonal", "Barcelona", 41.39, 2.17);
        madrid = dealer("P2", "Motor Castellana", "Madrid", 40.41, -3.70);
        DealerManager.storeDealers(Arrays.asList(barcelona, madrid));
    }

    @After
    public void tearDown() throws Exception {
        DatabaseTestSupport.reset();
    }

    @Test
    public void theFavouriteDealerIsSavedAndReadBack() {
        // With no favourite saved yet, reading it gives null.
        assertNull(new GetFavoriteDealerDBInteractor().taskToExecuteInBackground());

        assertTrue(new SaveFavoriteDealerDBInteractor().taskToExecuteInBackground(madrid));

        assertEquals("P2", new GetFavoriteDealerDBInteractor().taskToExecuteInBackground().getPartnerId());
        assertTrue(new IsFavDealerDBInteractor().doAction(madrid));
        assertFalse(new IsFavDealerDBInteractor().doAction(barcelona));
    }

    @Test
    public void aNewFavouriteReplacesTheOldOne() {
        // Saving twice keeps only the last favourite: Barcelona replaces Madrid, and Madrid is
        // then no longer reported as the favourite.
        new SaveFavoriteDealerDBInteractor().taskToExecuteInBackground(madrid);
        new SaveFavoriteDealerDBInteractor().taskToExecuteInBackground(barcelona);

        assertEquals("P1", new GetFavoriteDealerDBInteractor().taskToExecuteInBackground().getPartnerId());
        assertFalse(new IsFavDealerDBInteractor().doAction(madrid));
    }

    @Test
    public void theNearestDealerIsTheClosestToTheLocation() {
        // The point 40.0, -3.5 lies 0.41 degrees of latitude and 0.2 of longitude from Madrid, but
        // 1.39 and 5.67 from Barcelona, so the nearest dealer must be P2.
        Location nearMadrid = new Location("");
        nearMadrid.setLatitude(40.0);
        nearMadrid.setLongitude(-3.5);

        assertEquals("P2", new GetNearestDealerDBInteractor().taskToExecuteInBackground(nearMadrid).getPartnerId());
    }

    @Test
    public void dealersAreFoundByCity() {
        // Barcel matches Barcelona's city and nothing in the Madrid dealer's name or city, so
        // exactly one dealer, P1, is found.
        List<DealerEntity> found = new GetDealesByNameDBInteractor().taskToExecuteInBackground("Barcel");

        assertEquals(1, found.size());
        assertEquals("P1", found.get(0).getPartnerId());
    }

    private static DealerEntity dealer(String partnerId, String name, String city, double latitude, double longitude) {
        DealerEntity dealer = new DealerEntity();
        dealer.setPartnerId(partnerId);
        dealer.setName(name);
        dealer.setCity(city);
        // Address and zip code are the same for both dealers; only the id, name, city and position
        // differ.
        dealer.setAddress("Main street 1");
        dealer.setZipCode("00000");
        dealer.setLatitude(latitude);
        dealer.setLongitude(longitude);
        return dealer;
    }
}
