/*
 * Tests the country and language step. StartFlow.chooseCountry opens the country picker, feeds
 * back a SpinnerData result for Spain, settles and presses continue. The tests then check the
 * country and language stored in ApplicationUtils, the locale stored in shared preferences by the
 * text library, that the screen finishes and moves on to tracking consents, and that the welcome
 * text comes from Spanish strings. Picker lists are opened as separate SpinnerListActivity
 * instances from the intents the screen starts, to check that they show names rather than codes.
 */
package com.cydafen.myseat.coderedesign.presentation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData;
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SpinnerListActivity;
import com.cydafen.myseat.coderedesign.presentation.selectcountry.SelectCountryActivity;
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsActivity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.utils.ApplicationUtils;

import net.norlanex.localresmanager.ResourceManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.StandInBackend;

/** Country and language selection: the country's data downloaded, the choice stored, the app moves on. */
@RunWith(RobolectricTestRunner.class)
public class SelectCountryFlowTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void resetBackend() throws Exception {
        StartFlow.freshProcess();
        StandInBackend.reset();
    }

    @Test
    public void choosingACountryStoresItAndMovesOnToTrackingConsents() {
        SelectCountryActivity activity = StartFlow.start(SelectCountryActivity.class, null);

        StartFlow.chooseCountry(activity, "ES", "Spain");

        // chooseCountry keeps the first language offered, so "es" here means Spanish comes first
        // for Spain.
        assertEquals("ES", ApplicationUtils.getAppCountry());
        assertEquals("es", ApplicationUtils.getAppLanguage());
        assertEquals(TrackingConsentsActivity.class.getName(), StartFlow.nextScreen());
        assertTrue(activity.isFinishing());
        // A Spanish welcome text shows the country's strings were downloaded and loaded in its
        // language.
        assertEquals("Bienvenido", ResourceManager.getInstance(activity).getText("myseat_backend_welcome").toString());
    }

    /** Choosing again the country and language already stored keeps them and the texts' locale. */
    @Test
    public void choosingTheStoredCountryAgainKeepsTheCountryAndLocale() {
        StartFlow.chooseCountry(StartFlow.start(SelectCountryActivity.class, null), "ES", "Spain");
        // The locale stored by the first choice is checked, so the same value after choosing again
        // shows it was kept.
        assertEquals("es", SharedPreferencesManager.getStringValue("net.norlanex.localresmanager.locale"));

        SelectCountryActivity again = StartFlow.start(SelectCountryActivity.class, null);
        StartFlow.chooseCountry(again, "ES", "Spain");

        assertTrue(again.isFinishing());
        assertEquals("es", SharedPreferencesManager.getStringValue("net.norlanex.localresmanager.locale"));
        assertEquals("ES", ApplicationUtils.getAppCountry());
        // The old country also reads ES after the second choice, matching the new one.
        assertEquals("ES", ApplicationUtils.getOldCountry());
        assertEquals("es", ApplicationUtils.getAppLanguage());
    }

    /** The country and language pickers, and the language the country's choice sets, show names, not codes. */
    @Test
    public void thePickersListCountryAndLanguageNames() throws Exception {
        SelectCountryActivity activity = StartFlow.start(SelectCountryActivity.class, null);
        Intent countries = picker(activity, R.id.activitySelectCountrySp);
        StartFlow.assertShowsNoKeys(StartFlow.start(SpinnerListActivity.class, countries).getWindow().getDecorView());

        // The result the picker would return is delivered straight to the screen, as chooseCountry
        // does; settle then lets the screen update before the next check.
        shadowOf(activity).receiveResult(countries, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_INTENT_SPINNER", new SpinnerData("ES", "Spain", 0, 0)));
        StartFlow.settle();
        StartFlow.assertShowsNoKeys(activity.getWindow().getDecorView());
        // The language picker is opened only after the country result, so it lists the languages
        // set for Spain.
        Intent languages = picker(activity, R.id.activitySelectLanguageSp);
        StartFlow.assertShowsNoKeys(StartFlow.start(SpinnerListActivity.class, languages).getWindow().getDecorView());
    }

    /**
     * Clicks the inner componentSeatSpinnerL of the given spinner, which starts the picker for a
     * result. Reading the intent fails with a null pointer if nothing was started.
     */
    private static Intent picker(SelectCountryActivity activity, int spinner) {
        activity.findViewById(spinner).findViewById(R.id.componentSeatSpinnerL).performClick();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }
}
