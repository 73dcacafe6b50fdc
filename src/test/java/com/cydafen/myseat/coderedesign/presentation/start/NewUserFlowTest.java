package com.cydafen.myseat.coderedesign.presentation.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.general.OnBoardingTypeEnum;
import com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial.TutorialActivity;
import com.cydafen.myseat.coderedesign.presentation.carregistration.tutorial.TutorialPagerEnum;
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionActivity;
import com.cydafen.myseat.coderedesign.presentation.dataprotection.DataProtectionDetailActivity;
import com.cydafen.myseat.coderedesign.presentation.login.LoginActivity;
import com.cydafen.myseat.coderedesign.presentation.onboarding.OnboardingActivity;
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.TrackingConsentsActivity;
import com.cydafen.myseat.coderedesign.presentation.trackingconsents.model.TrackingConsentsScreenType;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.services.model.AdditionalConsent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.StandInBackend;

/** After the country: tracking consents accepted and stored, the onboarding, the tutorials, the data protection agreement. */
@RunWith(RobolectricTestRunner.class)
public class NewUserFlowTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void resetBackend() throws Exception {
        // freshProcess drops the previous test's singletons and reopens the database on this
        // test's application before the backend is reset.
        StartFlow.freshProcess();
        StandInBackend.reset();
    }

    @Test
    public void acceptingAllTrackingConsentsStoresThemAndMovesOnToTheOnboarding() {
        // The screen opens in ACCEPT mode with a timestamp that the test expects to be stored
        // unchanged as the last modified value.
        TrackingConsentsActivity activity = StartFlow.start(TrackingConsentsActivity.class, TrackingConsentsActivity.Companion
                .makeIntent(RuntimeEnvironment.getApplication(), TrackingConsentsScreenType.ACCEPT, "http://127.0.0.1/", 1700000000000L));

        activity.findViewById(R.id.trackingConsentsAllowAllBtn).performClick();
        // settle runs the main looper thirty times with pauses, so the click's background work
        // finishes before preferences are read.
        StartFlow.settle();

        assertTrue(SharedPreferencesManager.getBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT"));
        assertEquals(1700000000000L, SharedPreferencesManager.getLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", 0L));
        Intent next = StartFlow.next();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        // ON_BOARDING_TYPE must be MAIN, the main onboarding variant.
        assertEquals(OnBoardingTypeEnum.MAIN, next.getSerializableExtra("ON_BOARDING_TYPE"));
    }

    @Test
    public void allowingOnlyEssentialConsentsLeavesAnalyticsOff() {
        TrackingConsentsActivity activity = StartFlow.start(TrackingConsentsActivity.class, TrackingConsentsActivity.Companion
                .makeIntent(RuntimeEnvironment.getApplication(), TrackingConsentsScreenType.ACCEPT, "http://127.0.0.1/", 1700000000000L));

        activity.findViewById(R.id.trackingConsentsAllowEssentialBtn).performClick();
        StartFlow.settle();

        // Allowing only essentials leaves analytics false, yet the timestamp is still stored, so
        // both buttons record the consent answer.
        assertFalse(SharedPreferencesManager.getBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT"));
        assertEquals(1700000000000L, SharedPreferencesManager.getLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", 0L));
    }

    @Test
    public void skippingTheOnboardingMarksItSeenAndMovesOnToLogin() throws Exception {
        // These two preferences mark the country choice and the consent answer as already done
        // before the onboarding opens.
        SharedPreferencesManager.setBooleanValue("MYSEAT_WELCOME_COUNTRY_AND_LANGUAGE_SELECTED", true);
        SharedPreferencesManager.setLongValue("TRACKING_CONSENTS_LAST_MODIFIED_DATE", 1700000000000L);
        OnboardingActivity activity = StartFlow.start(OnboardingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OnboardingActivity.class)
                        .putExtra("ON_BOARDING_TYPE", OnBoardingTypeEnum.MAIN));
        // The key check runs on the onboarding's first page, before the skip.
        StartFlow.assertShowsNoKeys(activity.getWindow().getDecorView());

        activity.findViewById(R.id.fragmentOnBoardingSkipBtn).performClick();
        StartFlow.settle();

        // Skipping must set the welcome-done flag, and the next started screen must be login.
        assertTrue(SharedPreferencesManager.getBooleanValue("MYSEAT_WELCOME_SCREEN_DONE"));
        assertEquals(LoginActivity.class.getName(), StartFlow.nextScreen());
    }

    @Test
    public void theTutorialShowsItsPages() {
        TutorialActivity activity = StartFlow.start(TutorialActivity.class,
                TutorialActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), TutorialPagerEnum.FIND_VIN));

        ViewPager pager = activity.findViewById(R.id.carRegistrationTutorialVP);
        // FIND_VIN must give a visible pager of exactly three pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, pager.getVisibility());
    }

    @Test
    public void checkingTheDataProtectionAgreementEnablesNext() {
        DataProtectionActivity activity = StartFlow.start(DataProtectionActivity.class,
                DataProtectionActivity.Companion.makeIntent(RuntimeEnvironment.getApplication()));
        View next = activity.findViewById(R.id.fragmentDataProtectionBtn);
        // Next must start disabled, so the test fails if the screen enables it before the
        // agreement is checked.
        assertFalse(next.isEnabled());

        // findViewById returns the first view with this id in the layout, so the click goes to the
        // first checkbox.
        activity.findViewById(R.id.componentSeatCheckBoxIcon).performClick();
        StartFlow.settle();

        assertTrue(next.isEnabled());
    }

    @Test
    public void theConsentDetailShowsTheConsentsTextAndNotItsKey() {
        // The consent carries only text keys, so the detail screen must resolve them; the
        // assertions compare against resolved texts, not key names.
        AdditionalConsent consent = new AdditionalConsent();
        consent.setId("PROFILING");
        consent.setTitleKey("myseat_registerdata_text_title");
        consent.setContentKey("myseat_registerdata_text_agree");
        DataProtectionDetailActivity activity = StartFlow.start(DataProtectionDetailActivity.class,
                DataProtectionDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), consent));

        assertEquals("Data protection", ((TextView) activity.findViewById(R.id.toolbarDefaultTitle)).getText().toString());
        assertEquals("I agree to receive offers",
                ((TextView) activity.findViewById(R.id.legalConditionsTextView)).getText().toString());
    }
}
