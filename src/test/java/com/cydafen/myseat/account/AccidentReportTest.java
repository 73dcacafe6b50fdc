/*
 * Runs the accident report end to end under Robolectric against StandInBackend. The first test
 * saves a report with two drivers, finds it in Help and in its summary, clicks send, and checks
 * the chooser's email text, the PDF attached to it and the JSON posted to the backend. The second
 * test types a new involved party into the form and checks that its ID is stored. Each test starts
 * from a reset backend and a logged-in account.
 */
package com.cydafen.myseat.account;

import static com.cydafen.myseat.coderedesign.presentation.start.StartFlow.assertShowsNoKeys;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.interactors.accidentreport.SaveAccidentReportBDInteractor;
import com.cydafen.myseat.coderedesign.domain.viewentity.general.AccidentReportData;
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.HelpActivity;
import com.cydafen.myseat.coderedesign.presentation.carregistration.AccidentReportFlowEnum;
import com.cydafen.myseat.coderedesign.presentation.component.SeatEditTextRedesign;
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.AccidentReportActivity;
import com.cydafen.myseat.coderedesign.presentation.myaccount.help.accidentreport.step2.AccidentReportStep2NewInvolvedActivity;
import com.cydafen.myseat.database.entities.AccidentReportEntity;
import com.cydafen.myseat.database.entities.ReportInvolvedEntity;
import com.cydafen.myseat.oldcode.controller.AccidentReportManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.StandInBackend;

/** The accident report: a report with two involved drivers stored, shown in its summary and sent to the backend by email. */
@RunWith(RobolectricTestRunner.class)
public class AccidentReportTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for the class; reset() clears it before each test.
        StandInBackend.start();
    }

    @Before
    public void reset() throws Exception {
        // Clearing the backend first means posted("accidentReports") counts only this test's
        // posts, so the size check of one holds.
        StandInBackend.reset();
        AccountSupport.forgetEarlierServers();
        AccountSupport.loggedIn();
    }

    @Test
    public void aReportWithTwoDriversIsShownAndSentToTheBackend() throws Exception {
        AccidentReportData data = new AccidentReportData();
        // initData sets up the report's entity before the setters below write into it.
        data.initData();
        data.getAccidentReportEntity().setAddress("Gran Via 1, Madrid");
        data.getAccidentReportEntity().setLatitude(40.42);
        data.getAccidentReportEntity().setLongitude(-3.70);
        // Wrapping in an ArrayList makes the list resizable, unlike the fixed-size view that
        // Arrays.asList returns.
        data.setInvolvedList(new ArrayList<>(Arrays.asList(driver("Alex Driver", "12345678Z"), driver("Ana Puig", "X1234567L"))));
        data.setReportDescription("Rear bump at a red light");
        data.setPhotosShownList(Collections.<Uri>emptyList());
        AtomicBoolean saved = new AtomicBoolean();
        // The interactor answers through a callback, so the flag records completion and settle
        // waits until it is set.
        new SaveAccidentReportBDInteractor().doAction(data, result -> saved.set(true));
        assertTrue(AccountSupport.settle(saved::get));
        List<AccidentReportEntity> reports = AccidentReportManager.getAllAccidentReports();
        // Exactly one stored report is expected, which is why reports.get(0) below can stand for
        // it.
        assertEquals(1, reports.size());

        // Help's accident report tab lists it
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        ((TabLayout) help.findViewById(R.id.activityHelpTL)).getTabAt(1).select();
        // The list item is not there right after the tab is selected, so the test waits for it
        // before reading it.
        assertTrue(AccountSupport.settle(() -> help.findViewById(R.id.itemAccidentReportDirectionTV) != null));
        assertEquals("Gran Via 1, Madrid", ((TextView) help.findViewById(R.id.itemAccidentReportDirectionTV)).getText().toString());

        AccidentReportActivity summary = Robolectric.buildActivity(AccidentReportActivity.class,
                AccidentReportActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(), reports.get(0), false)).setup().get();
        // This call passes a condition that never holds and ignores the result, so it serves only
        // to let queued work run before the views are read.
        AccountSupport.settle(() -> false);
        assertEquals("Gran Via 1, Madrid", ((TextView) summary.findViewById(R.id.accidentReportSummaryLocationAddress)).getText().toString());
        // With two drivers stored, the summary's involved detail shows the second one, Ana Puig.
        assertEquals("Ana Puig", ((TextView) summary.findViewById(R.id.accidentReportSummaryInvolvedDetail)).getText().toString());
        assertShowsNoKeys(summary.getWindow().getDecorView());

        // The permission is granted before the click, so sending goes ahead rather than waiting on
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        summary.findViewById(R.id.accidentReportSummarySendEmailButton).performClick();

        AtomicReference<Intent> email = new AtomicReference<>();
        assertTrue(AccountSupport.settle(() -> {
            // Started activities are drained one by one until a chooser is found; any other intent
            // is set to null and skipped, and settle retries while none has arrived.
            for (Intent next; email.get() == null && (next = shadowOf(summary).getNextStartedActivity()) != null; ) {
                email.set(Intent.ACTION_CHOOSER.equals(next.getAction()) ? next : null);
            }
            return email.get() != null;
        }));
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = email.get().getParcelableExtra(Intent.EXTRA_INTENT);
        // Subject and body are joined with " | " so a single regex can check both.
        String mail = send.getStringExtra(Intent.EXTRA_SUBJECT) + " | " + send.getCharSequenceExtra(Intent.EXTRA_TEXT);
        // Dates match as day and month of any digit count and a four-digit year, so the test does
        // not depend on the day it runs; the body must name the first driver, Alex Driver.
        assertTrue(mail, mail.matches("Accident report \\d+/\\d+/\\d{4} \\| Accident on \\d+/\\d+/\\d{4} at Gran Via 1, Madrid\\..* Driver: Alex Driver\\..*"));
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        try (InputStream pdf = summary.getContentResolver().openInputStream(send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0))) {
            byte[] bytes = pdf.readAllBytes();
            // ISO-8859-1 maps each byte to one character, so the first four bytes compare directly
            // with the %PDF header.
            assertEquals("%PDF", new String(bytes, 0, 4, StandardCharsets.ISO_8859_1));
            // each driver's ID under its name, and unsigned as the app posts an empty signature
            try (PDDocument doc = Loader.loadPDF(bytes)) {
                String text = new PDFTextStripper().getText(doc);
                // (?s) lets .* cross lines; \V* takes the rest of a line and \R a line break, so
                // each ID follows its driver's line, three lines come between, then "Signed: no".
                // Driver 1 must come before Driver 2.
                assertTrue(text, text.matches("(?s).*Driver 1: Alex Driver\\V*\\RID: 12345678Z\\R(\\V*\\R){3}Signed: no\\R"
                        + ".*Driver 2: Ana Puig\\V*\\RID: X1234567L\\R(\\V*\\R){3}Signed: no\\R.*"));
            }
        }
        List<JsonObject> posted = StandInBackend.posted("accidentReports");
        assertEquals(1, posted.size());
        // The single post carries both drivers, so the count is 2.
        assertEquals(2, posted.get(0).getAsJsonArray("drivers").size());
        assertEquals("Gran Via 1, Madrid", posted.get(0).get("address").getAsString());
    }

    /**
     * Builds an involved party with only a name and an ID set.
     */
    private static ReportInvolvedEntity driver(String name, String id) {
        ReportInvolvedEntity driver = new ReportInvolvedEntity();
        driver.setDriverName(name);
        driver.setDriverId(id);
        return driver;
    }

    @Test
    public void theIdTypedForANewInvolvedDriverIsKept() throws Exception {
        // The result is read through the instance Koin gives, so the final check relies on the
        // activity getting that same instance.
        AccidentReportData report = KoinJavaComponent.get(AccidentReportData.class);
        report.initData();
        AccidentReportStep2NewInvolvedActivity form = Robolectric.buildActivity(AccidentReportStep2NewInvolvedActivity.class,
                AccidentReportStep2NewInvolvedActivity.Companion.makeIntent(RuntimeEnvironment.getApplication(),
                        AccidentReportFlowEnum.FLOW_ADD_PARTY, null, -1)).setup().get();
        // The form's fields are waited for before any text is typed.
        assertTrue(AccountSupport.settle(() -> form.findViewById(R.id.accidentReportNewInvolvedDriverIdEt) != null));
        // Field ids and typed texts are paired by index, so the two arrays must keep the same
        // length and order.
        int[] fields = {R.id.accidentReportNewInvolvedCarModelEt, R.id.accidentReportNewInvolvedCarPlateEt,
                R.id.accidentReportNewInvolvedDriverNameEt, R.id.accidentReportNewInvolvedDriverIdEt};
        String[] typed = {"Compact", "1234ABC", "Ana Puig", "X1234567L"};
        for (int i = 0; i < fields.length; i++) {
            ((SeatEditTextRedesign) form.findViewById(fields[i])).setText(typed[i]);
        }
        form.findViewById(R.id.accidentReportStep2NewInvolvedSavBtn).performClick();

        // The new party is the first entry because initData left the list empty at the start.
        assertEquals("X1234567L", report.getInvolvedList().get(0).getDriverId());
    }
}
