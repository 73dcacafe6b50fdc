/*
 * Robolectric tests of how OfferManager picks offers by their tag values. setUp rebuilds the
 * database and saves four offers tagged with model codes, an option code or a general tag. Each
 * test compares only offer titles, which are collected into a sorted set so that order and
 * duplicates are ignored.
 */
package com.cydafen.myseat.oldcode.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cydafen.myseat.database.DatabaseHelper;
import com.cydafen.myseat.database.DatabaseTestSupport;
import com.cydafen.myseat.database.entities.OfferEntity;
import com.cydafen.myseat.database.entities.OfferTagEntity;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.database.entities.VehicleManualsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfferManagerTest {

    private final OfferManager offerManager = new OfferManager();

    @Before
    public void setUp() throws Exception {
        DatabaseTestSupport.reset();
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
        // Each tag value pairs a prefix with a code: "tma/" with a model code and "PR/" with an
        // option code. The last offer carries only the general tag.
        offerManager.saveOffers(Arrays.asList(
                offer("model", "tma/5F"),
                offer("model with option", "tma/5F", "PR/ABC"),
                offer("other model", "tma/KJ"),
                offer("general", "MySEATAPPGeneral")));
    }

    @Test
    public void myOffersMatchTheModelAndAnyOptionTheOfferAsksFor() {
        // A vehicle of model 5F without options gets only the offer whose sole tag is tma/5F. The
        // offer that also asks for PR/ABC and the one for model KJ are left out.
        UserVehiclesEntity vehicle = new UserVehiclesEntity();
        vehicle.setTmaModel("5F");
        assertEquals(Collections.singleton("model"), titles(offerManager.getMyOffers(vehicle)));

        VehicleManualsEntity option = new VehicleManualsEntity();
        option.setOptionCode("ABC");
        // Once the vehicle has option ABC, the offer tagged with both tma/5F and PR/ABC matches
        // too.
        vehicle.setVehicleManualsEntity(Collections.singletonList(option));
        assertEquals(new TreeSet<>(Arrays.asList("model", "model with option")),
                titles(offerManager.getMyOffers(vehicle)));
    }

    @Test
    public void generalOffersAreThoseWithTheGeneralTagOnly() {
        // No vehicle is given here, and only the offer tagged MySEATAPPGeneral is expected.
        assertEquals(Collections.singleton("general"), titles(offerManager.getGeneralOffers()));
    }

    /**
     * Builds an offer whose tags each point back to it, one tag per given value in order; with no
     * values the tag list is empty.
     */
    private static OfferEntity offer(String title, String... tagValues) {
        OfferEntity offer = new OfferEntity();
        offer.setTitle(title);
        List<OfferTagEntity> tags = new ArrayList<>();
        for (String value : tagValues) {
            OfferTagEntity tag = new OfferTagEntity();
            tag.setTagValue(value);
            tag.setOfferEntity(offer);
            tags.add(tag);
        }
        offer.setTag(tags);
        return offer;
    }

    private static Set<String> titles(List<OfferEntity> offers) {
        // A TreeSet equals any Set holding the same titles, such as the one from
        // Collections.singleton used in the assertions.
        Set<String> titles = new TreeSet<>();
        for (OfferEntity offer : offers) {
            titles.add(offer.getTitle());
        }
        return titles;
    }
}
