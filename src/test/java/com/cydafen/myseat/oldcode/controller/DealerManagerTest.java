/*
 * Robolectric tests of how DealerManager picks a favourite dealer and lists dealers by distance.
 * setUp clears the database, initialises the helper with the test application and stores three
 * dealers. Each test then saves a favourite and checks what getFavouriteDealer or
 * getDealersByDistance return.
 */
package com.cydafen.myseat.oldcode.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.location.Location;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.DatabaseTestSupport;
import com.cydafen.myseat.database.entities.DealerEntity;
import com.cydafen.myseat.database.entities.UserEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DealerManagerTest {

    @Before
    public void setUp() throws Exception {
        // The reset comes before init, and the dealers are stored only after init, so every test
        // starts from the same three rows.
        DatabaseTestSupport.reset();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        DealerManager.storeDealers(Arrays.asList(
                dealer("near", 41.390, 2.170),
                dealer("far", 40.416, -3.703),
                dealer("fav", 39.470, -0.380)));
    }

    @Test
    public void favouriteIsTheFlaggedDealerUntilTheProfileNamesAnother() throws Exception {
        // With no favourite saved and no profile stored, no dealer is returned.
        assertNull(DealerManager.getFavouriteDealer());

        DealerManager.saveFavoriteDealer("fav");
        // An id that matches no stored dealer is saved after "fav", yet "fav" stays the favourite.
        DealerManager.saveFavoriteDealer("unknown");
        assertEquals("fav", DealerManager.getFavouriteDealer().getPartnerId());

        // A stored profile's dealer id then takes precedence over the saved favourite.
        UserEntity profile = new UserEntity();
        profile.setDealerId("near");
        DatabaseHelper.getHelper().getUserProfileDao().create(profile);
        assertEquals("near", DealerManager.getFavouriteDealer().getPartnerId());
    }

    @Test
    public void dealersByDistanceListTheFavouriteFirstWhereverItIsThenThoseInRange() {
        DealerManager.saveFavoriteDealer("fav");
        // This point has exactly the coordinates of "near", so its distance is zero. "fav" and
        // "far" both lie hundreds of kilometres away, yet only "far" is left out, so the favourite
        // is listed first whatever its distance.
        Location here = new Location("test");
        here.setLatitude(41.390);
        here.setLongitude(2.170);

        List<DealerEntity> dealers = DealerManager.getDealersByDistance(here, 5000);

        assertEquals(2, dealers.size());
        assertEquals("fav", dealers.get(0).getPartnerId());
        assertEquals("near", dealers.get(1).getPartnerId());
    }

    @Test
    public void aFavouriteInRangeIsListedOnce() {
        // Here the favourite is also the only dealer in range; the expected size of 1 rules out
        // listing it twice.
        DealerManager.saveFavoriteDealer("near");
        Location here = new Location("test");
        here.setLatitude(41.390);
        here.setLongitude(2.170);

        List<DealerEntity> dealers = DealerManager.getDealersByDistance(here, 5000);

        assertEquals(1, dealers.size());
        assertEquals("near", dealers.get(0).getPartnerId());
    }

    /**
     * Builds a dealer whose name is its partner id.
     */
    private static DealerEntity dealer(String partnerId, double latitude, double longitude) {
        DealerEntity dealer = new DealerEntity();
        dealer.setPartnerId(partnerId);
        dealer.setName(partnerId);
        dealer.setLatitude(latitude);
        dealer.setLongitude(longitude);
        return dealer;
    }
}
