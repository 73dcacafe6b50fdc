/*
 * Robolectric tests that walk the stored car manual through its screens with ManualTestSupport and
 * check what each screen shows. StandInBackend is started once for the class and reset before each
 * test, after which setUp signs in with a car and stores its manual. The helpers chain:
 * operationPart taps "Operation" on the dashboard, lightsAndVisionChapter goes on from there to
 * "Lights and vision", and a further tap on "Lights" opens the module screen. backIsTracked clicks
 * a screen's toolbar buttons and searches the log for the analytics call.
 */
package com.cydafen.myseat.oldcode.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.database.entities.UserVehiclesEntity;
import com.cydafen.myseat.oldcode.controller.SharedPreferencesManager;
import com.cydafen.myseat.oldcode.ui.view.manual_modul_components.CustomTypefaceSpan;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import standin.backend.StandInBackend;

/** The stored manual browsed from its dashboard through a chapter down to a module's content. */
@RunWith(RobolectricTestRunner.class)
public class CarManualBrowseTest {

    @BeforeClass
    public static void startBackend() {
        // This runs once before any test in the class; setUp only resets the backend.
        StandInBackend.start();
    }


    @Before
    public void setUp() throws Exception {
        StandInBackend.reset();
        // The car that signedInWithCar returns is the one the manual is stored for.
        UserVehiclesEntity car = ManualTestSupport.signedInWithCar();
        ManualTestSupport.storedManual(car);
    }

    @Test
    public void aChapterOpensDownToTheParagraphsTableAndNotesOfItsModule() throws Exception {
        ManualTestSupport.tapRow(lightsAndVisionChapter(), R.id.manual_kap_modul_recycler_view, "Lights");
        // next returns the activity that the tap started, here the module screen.
        ManualModulsActivity moduls = ManualTestSupport.next(ManualModulsActivity.class);
        // the table's grid is built off the main thread and attached after
        ManualTestSupport.waitFor(() -> ManualTestSupport.texts(moduls.getWindow().getDecorView()).contains("Automatic low beam"));
        List<String> texts = ManualTestSupport.texts(moduls.getWindow().getDecorView());
        // The failure message lists every text found, so a missing one can be spotted among them.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Switching the lights on",
                "Turn the switch 1 to the low beam position.", "Do not dazzle other road users.",
                "The switch positions:", "Parking lights", "Low beam", "Position", "Light", "AUTO", "Automatic low beam")));
        // the paragraph's symbol is drawn in its font and its step number as a circle
        Spanned paragraph = (Spanned) paragraphView(moduls.getWindow().getDecorView()).getText();
        // Each query covers one character and expects exactly one span there. Offset 16 is the "1"
        // in "Turn the switch 1".
        assertEquals(1, paragraph.getSpans(4, 5, CustomTypefaceSpan.class).length);
        assertEquals(1, paragraph.getSpans(16, 17, ImageSpan.class).length);
    }

    @Test
    public void theBackButtonOfAPartIsTrackedUnderItsScreenName() throws Exception {
        // The analytic consent flag is set before any screen is opened.
        SharedPreferencesManager.setBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT", true);
        assertTrue(backIsTracked(operationPart()));
    }

    @Test
    public void theBackButtonOfAChapterIsTrackedUnderItsScreenName() throws Exception {
        SharedPreferencesManager.setBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT", true);
        assertTrue(backIsTracked(lightsAndVisionChapter()));
    }

    @Test
    public void theBackButtonOfASectionIsTrackedUnderItsScreenName() throws Exception {
        SharedPreferencesManager.setBooleanValue("TRACKING_CONSENTS_ANALYTIC_CONSENT", true);
        ManualTestSupport.tapRow(lightsAndVisionChapter(), R.id.manual_kap_modul_recycler_view, "Lights");
        assertTrue(backIsTracked(ManualTestSupport.next(ManualModulsActivity.class)));
    }

    /** Opens the manual's "Operation" part from the dashboard. */
    private static ManualEntryActivity operationPart() throws Exception {
        ManualTestSupport.tapRow(ManualTestSupport.dashboard(), R.id.car_manual_dashboard_list, "Operation");
        return ManualTestSupport.next(ManualEntryActivity.class);
    }

    /** Opens the "Lights and vision" chapter of the "Operation" part. */
    private static ManualKapsModulsActivity lightsAndVisionChapter() throws Exception {
        ManualTestSupport.tapRow(operationPart(), R.id.manual_entry_recycler_view, "Lights and vision");
        return ManualTestSupport.next(ManualKapsModulsActivity.class);
    }

    /** Taps the toolbar's back arrow and tells whether the tap went to analytics with a screen name. */
    private static boolean backIsTracked(Activity screen) {
        // Clearing the log first keeps out any entries written while the screens were being
        // opened.
        ShadowLog.clear();
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // Every ImageButton among the toolbar's direct children is clicked, and the back arrow is
        // expected to be one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Returns true when any log line under the AdobeMobileCore tag holds "+ic_back".
        return ShadowLog.getLogsForTag("AdobeMobileCore").stream().anyMatch(l -> l.msg.contains("+ic_back"));
    }

    private static TextView paragraphView(View view) {
        // Depth-first search of the view tree for the first TextView whose text starts with "Turn
        // the switch".
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("Turn the switch")) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = paragraphView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached when neither this view nor any of its descendants holds that text.
        return null;
    }
}
