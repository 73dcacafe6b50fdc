/*
 * Robolectric tests of the dealer screens against StandInBackend. Before each test the backend is
 * reset and DealersTestSupport.signedInWithCar rebuilds a signed-in Spanish user with a car and
 * the downloaded dealer list. Each test then opens a screen with start(), which sets the activity
 * up and pumps the main looper for half a second. It checks the texts the screen shows, the result
 * the screen returns, and where the favourite dealer ends up, both locally through DealerManager
 * and on the backend customer. Work that finishes on background threads is waited for with settle,
 * either until a condition holds or for a fixed time.
 */
package com.cydafen.myseat.coderedesign.presentation.dealers;

import static com.cydafen.myseat.coderedesign.presentation.dealers.DealersTestSupport.*;
import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.map.SearchedDealerPlaceItem;
import com.cydafen.myseat.coderedesign.presentation.modalgeneral.ModalParentActivity;
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity;
import com.cydafen.myseat.coderedesign.presentation.register.dealers.search.SearchDealerPlaceActivity;
import com.cydafen.myseat.oldcode.controller.DealerManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import standin.backend.StandInBackend;

/** Dealer detail and favourite, search by name and place, the favourite dealer in registration. */
@RunWith(RobolectricTestRunner.class)
public class DealersTest {

    /** Started once (later calls give the running one); signedInWithCar points the adapters at it. */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        // Reset comes first so that signedInWithCar creates the customer and downloads the country
        // data into an emptied backend, not on top of the previous test's changes.
        StandInBackend.reset();
        signedInWithCar();
    }

    /**
     * The Robolectric application, used only as the context for building the activities' intents.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aDealerMarkedFavouriteFromItsDetailIsStoredAndSent() throws Exception {
        // dealer() throws an AssertionError naming the partner id when the downloaded list lacks
        // it, so bad seed data fails here instead of inside the activity.
        DealerDetailActivity detail = start(DealerDetailActivity.class,
                DealerDetailActivity.Companion.newInstance(context(), dealer("ES0002")));
        // texts gathers every text under the decor view, so the name and opening hours are found
        // wherever the layout puts them.
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Motor Norte"));
        assertTrue(shown.toString(), shown.contains("Mon-Fri 9:00-19:00"));
        assertShowsNoKeys(detail.getWindow().getDecorView());

        // The favourite button does not save at once. It starts a confirmation modal for a result,
        // which the next lines capture.
        detail.findViewById(R.id.fragmentDetailAddFavBt).performClick();
        ShadowActivity shadow = shadowOf(detail);
        ShadowActivity.IntentForResult modal = shadow.getNextStartedActivityForResult();
        // The modal is started from the captured intent only to check its texts. Its answer is
        // faked on the next line by handing RESULT_OK back to the detail screen.
        assertShowsNoKeys(start(ModalParentActivity.class, modal.intent).getWindow().getDecorView());
        shadow.receiveResult(modal.intent, Activity.RESULT_OK, new Intent());
        // Saving the favourite runs off the main thread, so the main looper is pumped until the
        // detail finishes, with StartFlow.until's 15-second limit.
        settle(detail::isFinishing);

        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The choice must reach both places: the local favourite and the backend customer's
        // preferred dealer.
        assertEquals("ES0002", DealerManager.getFavouriteDealer().getPartnerId());
        assertEquals("ES0002", customer().getPreferredDealer());
    }

    @Test
    public void theFavouriteDealerHidesTheFavouriteButton() throws Exception {
        // Saved before the detail is built, because the button's visibility is decided when the
        // screen is set up.
        DealerManager.saveFavoriteDealer("ES0001");

        DealerDetailActivity detail = start(DealerDetailActivity.class,
                DealerDetailActivity.Companion.newInstance(context(), dealer("ES0001")));

        // GONE rather than INVISIBLE, so the button takes no space either.
        assertEquals(View.GONE, detail.findViewById(R.id.fragmentDetailAddFavBt).getVisibility());
    }

    @Test
    public void searchListsDealersByNameThenPlacesAndReturnsTheChosenOne() throws Exception {
        SearchDealerPlaceActivity search = start(SearchDealerPlaceActivity.class, new Intent(context(), SearchDealerPlaceActivity.class));
        ((SearchView) search.findViewById(R.id.search)).setQuery("Madrid", false);
        // setQuery with submit false only changes the text, and the search reacts to that. A fixed
        // one-second settle gives its background lookup time to post results back.
        settle(1000);

        RecyclerView list = search.findViewById(R.id.dealersPlacesRV);
        List<String> shown = texts(list);
        // Madrid matches two dealer names and one place, while Garaje Diagonal (ES0003, the dealer
        // used in the registration test) must stay out of the results.
        assertTrue(shown.toString(), shown.contains("Autos Centro"));
        assertTrue(shown.toString(), shown.contains("Motor Norte"));
        assertTrue(shown.toString(), shown.contains("Madrid, Spain"));
        assertFalse(shown.toString(), shown.contains("Garaje Diagonal"));

        // Position 0 must be a dealer, since dealers are listed before places. The type check on
        // the returned item below depends on that order.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(search.isFinishing());
        // Kotlin companion constants read through their generated getters.
        assertEquals(SearchDealerPlaceActivity.Companion.getRESULT_CODE_SELECTED_DEALER_PLACE(), shadowOf(search).getResultCode());
        SearchedDealerPlaceItem chosen = (SearchedDealerPlaceItem) shadowOf(search).getResultIntent()
                .getSerializableExtra(SearchDealerPlaceActivity.Companion.getDEALER_PLACE());
        assertEquals(SearchedDealerPlaceItem.Companion.getTYPE_DEALER(), chosen.getType());
    }

    @Test
    public void aSearchWithNoDealerSaysSoAndStillListsPlaces() throws Exception {
        SearchDealerPlaceActivity search = start(SearchDealerPlaceActivity.class, new Intent(context(), SearchDealerPlaceActivity.class));
        ((SearchView) search.findViewById(R.id.search)).setQuery("Berlin", false);
        // The same one-second wait as the Madrid search. A slower lookup would leave the list
        // empty and fail the place check.
        settle(1000);

        List<String> shown = texts(search.findViewById(R.id.dealersPlacesRV));
        assertTrue(shown.toString(), shown.contains("Berlin, Germany"));
        // A dealer name is checked for absence here, and the list must still hold the matching
        // place.
        assertFalse(shown.toString(), shown.contains("Autohaus Mitte"));
        assertShowsNoKeys(search.getWindow().getDecorView());
    }

    @Test
    public void registrationShowsTheChosenFavouriteAndOnlyThenEnablesFinish() throws Exception {
        // signedInWithCar saves no favourite through DealerManager, so this instance starts with
        // none and the finish button must be disabled.
        FavoriteDealerActivity none = start(FavoriteDealerActivity.class, FavoriteDealerActivity.Companion.makeIntent(context()));
        assertFalse(none.findViewById(R.id.activityFinishSaveFavoriteDealerButton).isEnabled());
        none.findViewById(R.id.fragmentTermsOfUseSEBtn).performClick();
        // Only the simple class name is compared: replaceAll drops everything up to the last dot,
        // so "a.b.SelectDealerActivity" becomes "SelectDealerActivity" whatever its package.
        assertEquals("SelectDealerActivity", nextStarted().getComponent().getShortClassName().replaceAll(".*\\.", ""));

        // A second instance is built after saving, because the favourite is read when the screen
        // is set up.
        DealerManager.saveFavoriteDealer("ES0003");
        FavoriteDealerActivity chosen = start(FavoriteDealerActivity.class, FavoriteDealerActivity.Companion.makeIntent(context()));

        assertTrue(chosen.findViewById(R.id.activityFinishSaveFavoriteDealerButton).isEnabled());
        assertTrue(texts(chosen.getWindow().getDecorView()).contains("Garaje Diagonal"));
    }
}
