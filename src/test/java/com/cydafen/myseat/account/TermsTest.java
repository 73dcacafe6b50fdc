/*
 * Takes a user who has no backend record through sign-in to the terms screen and its two steps:
 * the required checkboxes of the acceptance fragment, then the consents list. Each test starts
 * from a reset StandInBackend and the stored country and onboarding flags, and termsAfterSignIn
 * builds the terms activity from the intent the login screen started. The first test finishes
 * registration at the favourite dealer screen and reads the customer settings back from the
 * backend; the second checks that unticked boxes or unanswered consents keep the user on the
 * current step. The helpers find views by walking the checkbox container and the consents list's
 * present rows.
 */
package com.cydafen.myseat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.presentation.GenericErrorDialog;
import com.cydafen.myseat.coderedesign.presentation.consents.ConsentsFragment;
import com.cydafen.myseat.coderedesign.presentation.home.HomeActivity;
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.AcceptTermsOfUseFragment;
import com.cydafen.myseat.coderedesign.presentation.termsandconditions.TermsOfUseActivity;
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormActivity;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.cydafen.myseat.oldcode.controller.DealerManager;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.services.ServicesManager;
import com.cydafen.myseat.services.model.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** The terms a new user meets after signing in: shown, accepted, the consents answered, sent with the registration. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    /**
     * Runs once for the class; reset wipes the backend before each test.
     */
    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }

    /**
     * No customer is registered, so each sign-in leads to the terms screen rather than home.
     */
    @Before
    public void reset() throws Exception {
        StandInBackend.reset();
        AccountSupport.forgetEarlierServers();
        AccountSupport.countryChosenAndOnboardingSeen();
    }

    @Test
    public void aNewUserAcceptsTheTermsDeclinesTheOffersAcceptsTheSurveysAndTheAnswersReachTheBackend() throws Exception {
        TermsOfUseActivity terms = termsAfterSignIn();
        StartFlow.assertShowsNoKeys(terms.getWindow().getDecorView());
        // One click per box ticks them all, as long as each starts unticked.
        acceptAll(terms);
        terms.findViewById(R.id.sboNext).performClick();
        // The consents list is filled asynchronously after next; consent returns null until the
        // row is laid out, so this waits for the last row clicked below.
        assertTrue(AccountSupport.settle(() -> consent(terms, "Surveys") != null));
        consent(terms, "Offers and news").findViewById(R.id.consentsListItemNoRb).performClick();
        consent(terms, "Surveys").findViewById(R.id.consentsListItemYesRb).performClick();
        terms.findViewById(R.id.fragmentConsentsNextBtn).performClick();

        // Answering every consent starts the user data form and stores the data protection flag.
        assertEquals(UserDataFormActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesManager.getBooleanValue("MYSEAT_DATA_PROTECTION"));

        // the registration ends at the favourite dealer, which creates the customer with the answers
        DatabaseUpdatesManager.getDealersInformation("ES", 1L);
        // ES0003 is saved as favourite after the ES dealers are loaded, so the dealer screen opens
        // with a choice already made and its save button can become enabled.
        DealerManager.saveFavoriteDealer("ES0003");
        FavoriteDealerActivity dealer = Robolectric.buildActivity(FavoriteDealerActivity.class).setup().get();
        // The button is enabled asynchronously once the screen has its data.
        assertTrue(AccountSupport.settle(() -> dealer.findViewById(R.id.activityFinishSaveFavoriteDealerButton).isEnabled()));
        dealer.findViewById(R.id.activityFinishSaveFavoriteDealerButton).performClick();
        // Each round takes the next started intent off the queue, so intents for other screens are
        // used up until one for home appears; the component null check covers intents with no
        // explicit component.
        assertTrue(AccountSupport.settle(() -> {
            Intent started = shadowOf(dealer).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && HomeActivity.class.getName().equals(started.getComponent().getClassName());
        }));
        // Read synchronously through the app's own account adapter, so the checks see what the
        // backend stored rather than local state.
        Settings settings = ServicesManager.getAccountAdapter().getCustomerSettings().execute().body().getData();
        assertNotNull(settings.getTermsAndConditionsAcceptedTimestamp());
        // The declined consent is expected absent from the map rather than false, while the
        // accepted one is Boolean.TRUE.
        assertNull(settings.getAdditionalConsentList().get("SEAT-MA"));
        assertEquals(Boolean.TRUE, settings.getAdditionalConsentList().get("SURVEYS"));
    }

    @Test
    public void unansweredRequiredChecksAndConsentsKeepTheUserWhereTheyAre() throws Exception {
        TermsOfUseActivity terms = termsAfterSignIn();
        // Next is pressed with no box ticked.
        terms.findViewById(R.id.sboNext).performClick();
        // A condition that never holds makes settle idle the main looper every 50 ms for the full
        // 20 seconds, giving any pending navigation time to happen before the negative checks.
        AccountSupport.settle(() -> false);

        assertTrue(current(terms) instanceof AcceptTermsOfUseFragment);
        // The required label is shown in the error colour when next is pressed without the
        // required ticks.
        assertEquals(terms.getColor(R.color.error), ((TextView) terms.findViewById(R.id.tvRequired)).getCurrentTextColor());

        acceptAll(terms);
        terms.findViewById(R.id.sboNext).performClick();
        // Waits for both the consents fragment and its next button before clicking.
        assertTrue(AccountSupport.settle(() -> current(terms) instanceof ConsentsFragment
                && terms.findViewById(R.id.fragmentConsentsNextBtn) != null));
        // Next is pressed with no consent answered.
        terms.findViewById(R.id.fragmentConsentsNextBtn).performClick();
        AccountSupport.settle(() -> false);

        // No screen is started and the data protection flag stays unset.
        assertNull(shadowOf(terms).getNextStartedActivity());
        assertFalse(SharedPreferencesManager.getBooleanValue("MYSEAT_DATA_PROTECTION"));
    }


    /**
     * The sign-in helper returns the intent the login screen started, so the activity gets its
     * extras; the wait ends once the acceptance fragment is shown and its checkbox container has
     * at least one row.
     */
    private static TermsOfUseActivity termsAfterSignIn() throws Exception {
        Intent next = AccountSupport.signInThroughTheLoginScreen("");
        TermsOfUseActivity terms = Robolectric.buildActivity(TermsOfUseActivity.class, next).setup().get();
        assertTrue(AccountSupport.settle(() -> current(terms) instanceof AcceptTermsOfUseFragment
                && ((ViewGroup) terms.findViewById(R.id.acAcceptance)).getChildCount() > 0));
        return terms;
    }

    /**
     * Each child of the acceptance container holds one checkbox, clicked once.
     */
    private static void acceptAll(TermsOfUseActivity terms) {
        ViewGroup boxes = terms.findViewById(R.id.acAcceptance);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            boxes.getChildAt(i).findViewById(R.id.cbAcceptance).performClick();
        }
    }

    /** The consents screen's row with this title; null while the list doesn't show it. */
    private static View consent(TermsOfUseActivity terms, String title) {
        // The list is null before the consents fragment is shown, and only its present child views
        // are searched, so a row not yet laid out is not found.
        ViewGroup rows = terms.findViewById(R.id.componentConsentsListRv);
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.consentsListItemTitleTv)).getText().toString())) {
                return row;
            }
        }
        return null;
    }

    /**
     * The fragment now in the terms container, or null when none has been added yet.
     */
    private static Fragment current(TermsOfUseActivity terms) {
        return terms.getSupportFragmentManager().findFragmentById(R.id.activityTermsOfUseFragmentContainer);
    }

}
