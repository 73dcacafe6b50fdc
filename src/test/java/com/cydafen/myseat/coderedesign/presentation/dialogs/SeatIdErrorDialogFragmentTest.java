/*
 * Shows SeatIdErrorDialogFragment over a bare AppCompatActivity, under a plain Application so the
 * app's own startup is not run. The test checks the dialog's title text and that its single button
 * finishes the host activity.
 */
package com.cydafen.myseat.coderedesign.presentation.dialogs;

import com.cydafen.myseat.coderedesign.presentation.start.StartFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydafen.myseat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SeatIdErrorDialogFragmentTest {

    @Test
    public void showsItsTextsAndItsButtonLeavesTheApp() throws Exception {
        StartFlow.freshProcess();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SeatIdErrorDialogFragment dialog = SeatIdErrorDialogFragment.Companion.newInstance();
        dialog.show(activity.getSupportFragmentManager(), SeatIdErrorDialogFragment.TAG);
        // DialogFragment.show commits its transaction asynchronously. Idling the main looper
        // attaches the fragment so that requireView below has a view to return.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = dialog.requireView().findViewById(R.id.dialogFragmentErrorSeatIdTitleTv);
        assertEquals("Sign-in is not available", title.getText().toString());

        dialog.requireView().findViewById(R.id.dialogFragmentErrorSeatIdBtn).performClick();
        // Leaving the app here means finishing the activity that hosts the dialog.
        assertTrue(activity.isFinishing());
    }
}
