/*
 * Checks that RangeTimePickerDialog clamps a changed time to its limits before reporting it
 * through the positive button. Each dialog starts at 9:00 in 24-hour mode, and the listener
 * records "hour:minute" without zero padding.
 */
package com.cydafen.myseat.coderedesign.presentation.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.DialogInterface;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RangeTimePickerDialogTest {

    private final List<String> set = new ArrayList<>();

    private RangeTimePickerDialog dialog(AppCompatActivity activity) {
        RangeTimePickerDialog dialog = new RangeTimePickerDialog(activity,
                (view, hour, minute) -> set.add(hour + ":" + minute), 9, 0, true);
        dialog.show();
        return dialog;
    }

    @Test
    public void aTimeOutsideTheRangeIsMovedToItsLimit() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TimePicker picker = new TimePicker(activity);

        RangeTimePickerDialog latest = dialog(activity);
        latest.setMax(10, 30);
        latest.onTimeChanged(picker, 12, 0);
        latest.onClick(latest, DialogInterface.BUTTON_POSITIVE);

        RangeTimePickerDialog earliest = dialog(activity);
        earliest.setMin(8, 15);
        earliest.onTimeChanged(picker, 7, 50);
        earliest.onClick(earliest, DialogInterface.BUTTON_POSITIVE);

        RangeTimePickerDialog inside = dialog(activity);
        inside.setMin(8, 15);
        inside.onTimeChanged(picker, 9, 45);
        inside.onClick(inside, DialogInterface.BUTTON_POSITIVE);

        // Traced: 12:00, past the max of 10:30, gives 10:30; 7:50, before the min of 8:15, gives
        // 8:15; 9:45, inside the range, is expected to report 9:0, the time the dialog was created
        // with.
        assertEquals("[10:30, 8:15, 9:0]", set.toString());
    }
}
