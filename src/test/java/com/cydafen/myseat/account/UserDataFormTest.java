/*
 * Drives the user data form activity under Robolectric against StandInBackend, which is started
 * once for the class and reset before each test. Each test builds the form and fills it through
 * the fill and type helpers. It then checks one outcome: the next button, the activity the form
 * starts, the values held in the Koin-supplied UserRegisterData, or the title picker's list. The
 * title picker is a SpinnerListActivity started for a result, and fill answers it directly with a
 * SpinnerData.
 */
package com.cydafen.myseat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cydafen.myseat.R;
import com.cydafen.myseat.coderedesign.domain.viewentity.general.UserRegisterData;
import com.cydafen.myseat.coderedesign.domain.viewentity.spinner.SpinnerData;
import com.cydafen.myseat.coderedesign.presentation.component.spinner.SpinnerListActivity;
import com.cydafen.myseat.coderedesign.presentation.register.dealers.favorite.FavoriteDealerActivity;
import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import com.cydafen.myseat.coderedesign.presentation.userdataform.UserDataFormActivity;
import com.cydafen.myseat.oldcode.controller.DatabaseUpdatesManager;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.standalone.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.StandInBackend;

/** The registration form of the user's data: filled, checked, handed on to the dealer choice. */
@RunWith(RobolectricTestRunner.class)
public class UserDataFormTest {

    @BeforeClass
    public static void startBackend() {
        StandInBackend.start();
    }


    @Before
    public void reset() throws Exception {
        StandInBackend.reset();
        // Both resets run before every test, so no test begins with the backend or account state
        // that an earlier one left behind.
        AccountSupport.forgetEarlierServers();
    }

    @Test
    public void aFilledFormIsKeptForTheRegistrationAndMovesOnToTheDealer() throws Exception {
        UserDataFormActivity form = Robolectric.buildActivity(UserDataFormActivity.class).setup().get();
        fill(form, "Alex", "Driver", "+34612345678");
        View next = form.findViewById(R.id.activityPersonalDataBt);
        // settle is given the button's enabled check, and its result must be true before the
        // click, so a form that never enables the button fails here rather than at the click.
        assertTrue(AccountSupport.settle(next::isEnabled));

        next.performClick();

        // getNextStartedActivity takes the intent the click started off the shadow's queue.
        Intent started = shadowOf(form).getNextStartedActivity();
        assertEquals(FavoriteDealerActivity.class.getName(), started.getComponent().getClassName());
        // The entered values are checked on the UserRegisterData that Koin resolves, not on the
        // activity's fields.
        UserRegisterData registration = KoinJavaComponent.get(UserRegisterData.class);
        assertNotNull(registration.getUserDataForm());
        assertEquals("Driver", registration.getUserDataForm().getSurname1());
        assertEquals("+34612345678", registration.getUserDataForm().getPhoneNumber());
    }

    @Test
    public void anInvalidPhoneIsRefusedAndKeepsTheButtonOff() throws Exception {
        UserDataFormActivity form = Robolectric.buildActivity(UserDataFormActivity.class).setup().get();
        // A number with only three digits after the +34 prefix, which the form must mark as an
        // error while keeping the button off.
        fill(form, "Alex", "Driver", "+34123");
        // The condition never holds and its result is ignored, so the call serves only to let
        // pending work run before the checks.
        AccountSupport.settle(() -> false);

        assertFalse(form.findViewById(R.id.activityPersonalDataBt).isEnabled());
        // The phone id names a composite view, and the TextInputLayout inside it, under
        // componentSeatEditTextTIL, carries the error text.
        TextInputLayout phone = form.findViewById(R.id.activityPersonalDataPhoneEt).findViewById(R.id.componentSeatEditTextTIL);
        assertNotNull(phone.getError());
    }

    /** The title picker lists the titles the country's data gives by their texts, not their keys. */
    @Test
    public void theTitlePickerShowsTheCountrysTitles() throws Exception {
        // Loads the country information for ES, passing 0L, and requires it to succeed before the
        // form is built, since the picker's list is checked against that data.
        assertTrue(DatabaseUpdatesManager.getCountryInformation("ES", 0L));
        UserDataFormActivity form = Robolectric.buildActivity(UserDataFormActivity.class).setup().get();
        // A one-element array lets the lambda hand the intent out, because a lambda can only
        // capture effectively final locals.
        Intent[] picker = new Intent[1];
        assertTrue(AccountSupport.settle(() -> {
            form.findViewById(R.id.componentSeatSpinnerL).performClick();
            picker[0] = shadowOf(form).getNextStartedActivityForResult().intent;
            // The condition holds only once the picker intent carries exactly two entries under
            // SPINNER_LIST.
            return ((java.util.List<?>) picker[0].getSerializableExtra("SPINNER_LIST")).size() == 2;
        }));
        SpinnerListActivity titles = Robolectric.buildActivity(SpinnerListActivity.class, picker[0]).setup().get();
        AccountSupport.settle(() -> true);
        // The picker is built from the captured intent, and its whole view tree is checked for
        // keys shown in place of texts.
        StartFlow.assertShowsNoKeys(titles.getWindow().getDecorView());
    }

    /**
     * Fills the form in the order a user would: the title through the picker first, then the three
     * text fields.
     */
    private static void fill(UserDataFormActivity form, String name, String surname, String phone) {
        form.findViewById(R.id.componentSeatSpinnerL).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // Answers the picker's request with RESULT_OK and a SpinnerData under
        // RESULT_INTENT_SPINNER, as if the MR title had been chosen.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_INTENT_SPINNER", new SpinnerData("MR", "Mr", 0, 0)));
        type(form, R.id.activityPersonalDataNameEt, name);
        type(form, R.id.activityPersonalDataSurname1Et, surname);
        type(form, R.id.activityPersonalDataPhoneEt, phone);
    }

    /**
     * Each field id names a composite view, and the EditText that takes the text is its
     * componentSeatEditTextTIET child.
     */
    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field).findViewById(R.id.componentSeatEditTextTIET)).setText(text);
    }
}
