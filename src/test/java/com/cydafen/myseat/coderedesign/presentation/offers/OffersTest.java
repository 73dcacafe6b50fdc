/*
 * Each test resets StandInBackend and signs in with a car, then opens HomeActivity and moves its
 * ViewPager to page 3. It selects the second tab of the offers TabLayout and reads the texts of
 * the list. Tapping the first row must launch OfferDetailActivity, which is then started from that
 * same intent and checked for the offer's title.
 */
package com.cydafen.myseat.coderedesign.presentation.offers;

import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.offers.detail.OfferDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.StandInBackend;

/** The offers tab of home: the list, its filter tabs, and an offer's detail. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /** Started once (later calls give the running one); signedInWithCar points the adapters at it. */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // The reset comes before signing in, so the sign-in data is not cleared afterwards.
        StandInBackend.reset();
        signedInWithCar();
    }

    @Test
    public void allOffersAreListedAndOneOpensItsDetail() throws Exception {
        HomeActivity home = start(HomeActivity.class, HomeActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), false));
        // Takes an intent started while home opens, so the later nextStarted call returns the one
        // started by the offer tap.
        nextStarted();
        ((ViewPager) home.findViewById(R.id.activityHomeVP)).setCurrentItem(3);
        // A short wait for the offers tab to show before its tabs are used.
        settle(500);
        TabLayout tabs = home.findViewById(R.id.offersTL);
        // Tab index 1 is the second filter tab; the longer wait after it lets that list load.
        tabs.getTabAt(1).select();
        settle(1500);

        RecyclerView list = home.findViewById(R.id.offersRV);
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Service check"));
        // Row 0 is tapped, so its offer has to be the one that opens in the detail below.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(OfferDetailActivity.class.getName(), detail.getComponent().getClassName());

        OfferDetailActivity opened = start(OfferDetailActivity.class, detail);
        // The detail screen, started from the captured intent, must show the offer's title.
        assertTrue(texts(opened.getWindow().getDecorView()).contains("Service check"));
    }
}
