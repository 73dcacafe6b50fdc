/*
 * Builds an hour and minute picker: a layout holding two SimpleStringRecyclerView lists is
 * inflated, each list is filled with zero-padded number strings, and the unit labels are fetched
 * from ResourceManager. HOURS_IN_A_DAY and MINUTES_IN_AN_HOUR are shared state: the set methods
 * replace them and reload a list, while the scroll and read methods derive row numbers from them.
 * A list should therefore be set in normal (descending) or revert (ascending) order before it is
 * scrolled or read with the matching method. Selected values are parsed back from the selected
 * strings and can be combined into a millisecond offset.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.components.SeatTextView;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.SimpleStringRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.norlanex.localresmanager.ResourceManager;

/**
 * Timepicker with 2 SimpleStringRecyclerViews (one for Hours, the other for Minutes)
 */
public class SeatTimePicker extends RelativeLayout {

    /**
     * Pads values to two digits, so 7 becomes "07"; the getSelected methods parse these strings
     * back with Integer.parseInt.
     */
    public static final String TWO_DIGITS_FORMAT = "%02d";
    private SimpleStringRecyclerView hours;
    private SimpleStringRecyclerView minutes;

    private final LayoutInflater inflater;
    /**
     * Number of rows in the hour list, not fixed at 24: setHours(n) stores n + 1 so the list
     * covers 0..n.
     */
    private int HOURS_IN_A_DAY = 24;
    /**
     * Number of rows in the minute list; setMinutes(n) stores n + 1 so the list covers 0..n.
     */
    private int MINUTES_IN_AN_HOUR = 60;

    public SeatTimePicker(final Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    public SeatTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    public SeatTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Inflation with attachToRoot true must come before the findViewById calls, because the
        // recyclers and labels exist only in the inflated layout.
        inflater.inflate(R.layout.view_custom_hour_minute_picker, this, true);

        // prepare hours
        hours = (SimpleStringRecyclerView) findViewById(R.id.custom_hour_minute_picker_hour_recycler);
        hours.setStringHolder(R.id.vertical_recycler_view_text);
        hours.setStringHolderContainerFilename(R.layout.row_hour_selector);
        // With the defaults 24 and 60, the lists start as "23" down to "00" and "59" down to "00".
        hours.setAdapterList(generateHoursNumbers());

        // prepare minutes
        minutes = (SimpleStringRecyclerView) findViewById(R.id.custom_hour_minute_picker_minute_recycler);
        minutes.setStringHolder(R.id.vertical_recycler_view_text);
        minutes.setStringHolderContainerFilename(R.layout.row_hour_selector);
        minutes.setAdapterList(generateMinutesNumbers());

        // localization
        ((SeatTextView) findViewById(R.id.custom_hour_minute_picker_hour_text_view)).setText(ResourceManager.getInstance(getContext()).getText("myseat_parkingutility_text_hour"));
        ((SeatTextView) findViewById(R.id.custom_hour_minute_picker_minute_text_view)).setText(ResourceManager.getInstance(getContext()).getText("myseat_parkingutility_text_minutes"));
    }


    /**
     * For example, setHours(5) sets the count to 6 and reloads "05", "04", ..., "00", so the
     * argument becomes the highest selectable hour.
     */
    public void setHours(final int hrs) {
        this.HOURS_IN_A_DAY = hrs + 1;
        hours.setAdapterList(generateHoursNumbers());
    }

    /**
     * Uses the same count rule as setHours but lists values ascending, so setRevertHours(5) gives
     * "00" to "05"; pair it with scrollToPositionRevertHours.
     */
    public void setRevertHours(final int hrs) {
        this.HOURS_IN_A_DAY = hrs + 1;
        hours.setAdapterList(generateRevertHoursNumbers());
    }

    public void setMinutes(final int mnts) {
        this.MINUTES_IN_AN_HOUR = mnts + 1;
        minutes.setAdapterList(generateMinutesNumbers());
    }

    public void setRevertMinutes(final int mnts) {
        this.MINUTES_IN_AN_HOUR = mnts + 1;
        minutes.setAdapterList(generateRevertMinutesNumbers());
    }

    /**
     * Scrolls are posted so they run after pending layout of the recycler. A position of -1 jumps
     * to the last row, which holds "00" in descending order. Any other value is mapped to its row:
     * with a count of 24, hour 8 sits at row 24 - 8 - 1 = 15, and hours.getEndOffset() gives the
     * offset.
     */
    public void scrollToPositionHours(final int position) {
        if (position == -1) {
            hours.post(new Runnable() {
                @Override
                public void run() {
                    hours.getLayoutManager().scrollToPosition(generateHoursNumbers().size() - 1);
                }
            });
        } else {
            hours.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) hours.getLayoutManager()).scrollToPositionWithOffset(HOURS_IN_A_DAY - position - 1, hours.getEndOffset());
                }
            });
        }
    }

    /**
     * In ascending order a value equals its row index, so position is used as is, and -1 goes to
     * row 0, which is "00".
     */
    public void scrollToPositionRevertHours(final int position) {
        if (position == -1) {
            hours.post(new Runnable() {
                @Override
                public void run() {
                    hours.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            hours.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) hours.getLayoutManager()).scrollToPositionWithOffset(position, hours.getEndOffset());
                }
            });
        }
    }

    /**
     * Minute version of scrollToPositionHours: with a count of 60, minute 30 maps to row 60 - 30 -
     * 1 = 29.
     */
    public void scrollToPositionMinutes(final int position) {
        if (position == -1) {
            minutes.post(new Runnable() {
                @Override
                public void run() {
                    minutes.getLayoutManager().scrollToPosition(generateMinutesNumbers().size() - 1);
                }
            });
        } else {
            minutes.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) minutes.getLayoutManager()).scrollToPositionWithOffset(MINUTES_IN_AN_HOUR - position - 1, minutes.getEndOffset());
                }
            });
        }
    }

    /**
     * Ascending minute list, so the row equals the value and -1 means row 0.
     */
    public void scrollToPositionRevertMinutes(final int position) {
        if (position == -1) {
            minutes.post(new Runnable() {
                @Override
                public void run() {
                    minutes.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            minutes.post(new Runnable() {
                @Override
                public void run() {
                    ((LinearLayoutManager) minutes.getLayoutManager()).scrollToPositionWithOffset(position, minutes.getEndOffset());
                }
            });
        }
    }

    /**
     * Descending: a count of 3 yields ["02", "01", "00"], and the list size always equals
     * HOURS_IN_A_DAY.
     */
    private List<String> generateHoursNumbers() {
        List<String> hours = new ArrayList<>();
        for (int i = HOURS_IN_A_DAY - 1; i >= 0; i--)
            hours.add(String.format(Locale.getDefault(), TWO_DIGITS_FORMAT, i));

        return hours;
    }

    private List<String> generateRevertHoursNumbers() {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i < HOURS_IN_A_DAY; i++)
            hours.add(String.format(Locale.getDefault(), TWO_DIGITS_FORMAT, i));

        return hours;
    }

    private List<String> generateMinutesNumbers() {
        List<String> minutes = new ArrayList<>();
        for (int i = MINUTES_IN_AN_HOUR - 1; i >= 0; i--)
            minutes.add(String.format(Locale.getDefault(), TWO_DIGITS_FORMAT, i));

        return minutes;
    }

    private List<String> generateRevertMinutesNumbers() {
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < MINUTES_IN_AN_HOUR; i++)
            minutes.add(String.format(Locale.getDefault(), TWO_DIGITS_FORMAT, i));

        return minutes;
    }

    /**
     * Joins the two selected strings, for example "08" and "30" into "08:30".
     */
    public String getCurrentTimeAsString() {
        return hours.getSelectedString() + ":" + minutes.getSelectedString();
    }

    public int getSelectedHour() {
        return Integer.parseInt(hours.getSelectedString());
    }

    /**
     * Uses the descending list only for its size: with a count of 6 and "02" selected, it returns
     * 6 - 2 - 1 = 3.
     */
    public int getSelectedRevertHour() {
        return generateHoursNumbers().size() - Integer.parseInt(hours.getSelectedString()) - 1;
    }

    public int getSelectedMinute() {
        return Integer.parseInt(minutes.getSelectedString());
    }

    public int getSelectedRevertMinute() {
        return generateMinutesNumbers().size() - Integer.parseInt(minutes.getSelectedString()) - 1;
    }

    /**
     * For 08:30, getTimestampSeconds gives 8 * 3600 + 30 * 60 = 30600, and this returns 30600000.
     */
    public long getTimeStampMilliSeconds() {
        return getTimestampSeconds() * 1000;
    }

    /**
     * Reads the parsed hour and minute directly, without the revert mapping.
     */
    private int getTimestampSeconds() {
        return getSelectedHour() * 3600 + getSelectedMinute() * 60;
    }

}
