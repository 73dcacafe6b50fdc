/*
 * CostMonitorDetailActivity is opened twice, first with the analytics consent preference set to
 * true and then set to false. After each opening the test checks the log for the "AdobeMobileCore"
 * tag. A track call is detected only as a log line with that tag containing "track state
 * AddExpense".
 */
package com.cydafen.myseat.coderedesign.presentation.kpis;

import static com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport.await;

import com.cydafen.myseat.coderedesign.presentation.carmetrics.TripsSupport;
import com.cydafen.myseat.coderedesign.presentation.oldcostmonitor.addandeditexpense.CostMonitorDetailActivity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.backend.StandInBackend;

/** A screen's track call goes through KpiManager to the analytics service, with the user's consent only. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTrackingTest {

    @BeforeClass
    public static void startBackend() {
        // Runs once for the whole class.
        StandInBackend.start();
    }

    @Test
    public void aScreenShownIsTrackedWithConsentAndNotWithout() throws Exception {
        TripsSupport.signInWithCar();
        // The consent is read from this preference key, so setting it before the activity is built
        // decides whether the screen view is sent.
        SharedPreferencesManager.setBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT", true);
        Robolectric.buildActivity(CostMonitorDetailActivity.class,
                CostMonitorDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication())).setup();
        // await keeps polling until the log line shows up or it gives up with the given message.
        await(() -> tracked("track state AddExpense"), "the AddExpense screen view");

        // Clearing the log drops the first run's line, which would otherwise satisfy the second
        // check.
        ShadowLog.clear();
        SharedPreferencesManager.setBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT", false);
        Robolectric.buildActivity(CostMonitorDetailActivity.class,
                CostMonitorDetailActivity.Companion.makeIntent(RuntimeEnvironment.getApplication())).setup();
        // Waits for any late track call, so the negative check that follows is not passed only
        // because nothing has been logged yet.
        Thread.sleep(500);
        await(() -> !tracked("track state AddExpense"), "no screen view without consent");
    }

    /**
     * Scans every log entry under the "AdobeMobileCore" tag for the given text.
     */
    private static boolean tracked(String what) {
        return ShadowLog.getLogsForTag("AdobeMobileCore").stream().anyMatch(l -> l.msg.contains(what));
    }
}
