/*
 * Builds, at construction, a horizontal row of clickable day labels. The first date comes from the
 * current country's bookAppointmentAsOfDays; with no country it is today. days and dayViews are
 * filled in step, so one index names both a date and its label. A click passes that index to
 * setSelectedDay, which marks and bolds the label, and getDateAsFormattedString formats the
 * matching date. Nothing is selected until a click or a call.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydafen.myseat.database.entities.CountryEntity;
import com.cydafen.myseat.oldcode.controller.CountriesInformationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A row of the days an appointment can be asked for: from today plus the country's
 * bookAppointmentAsOfDays, for DAYS_SHOWN days. One day is selected at a time.
 */
public class BookAppointmentDateSelectorView extends HorizontalScrollView {

    private static final int DAYS_SHOWN = 14;
    private static final String REQUEST_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * These two lists run in parallel: index i in days is the date shown by index i in dayViews.
     */
    private final List<Calendar> days = new ArrayList<>();
    private final List<TextView> dayViews = new ArrayList<>();
    /**
     * -1 means no day is selected.
     */
    private int selectedDay = -1;

    public BookAppointmentDateSelectorView(Context context) {
        super(context);
        init();
    }

    public BookAppointmentDateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);

        // The country is read once, so a later change of country does not move the days already
        // built.
        CountryEntity country = CountriesInformationManager.getCountryInformation();
        Calendar first = Calendar.getInstance();
        if (country != null) {
            // For example, with bookAppointmentAsOfDays = 2 on a Monday, the row starts on
            // Wednesday and runs through the Tuesday 13 days later.
            first.add(Calendar.DAY_OF_YEAR, country.getBookAppointmentAsOfDays());
        }
        // The label shows the weekday abbreviation, then on a second line the day and month name,
        // in the device locale.
        SimpleDateFormat label = new SimpleDateFormat("EEE\nd MMM", Locale.getDefault());
        // Converts 12dp to pixels.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < DAYS_SHOWN; i++) {
            // Each day needs its own Calendar; adding to first directly would shift every later
            // day as well.
            Calendar day = (Calendar) first.clone();
            day.add(Calendar.DAY_OF_YEAR, i);
            days.add(day);

            TextView dayView = new TextView(getContext());
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(padding, padding, padding, padding);
            dayView.setText(label.format(day.getTime()));
            final int position = i;
            dayView.setOnClickListener(v -> setSelectedDay(position));
            dayViews.add(dayView);
            row.addView(dayView);
        }
    }

    /**
     * Selects the day at position (0 is the first bookable day).
     */
    public void setSelectedDay(int position) {
        // An out-of-range position is ignored and the previous selection kept.
        if (position < 0 || position >= days.size()) {
            return;
        }
        selectedDay = position;
        for (int i = 0; i < dayViews.size(); i++) {
            dayViews.get(i).setSelected(i == position);
            dayViews.get(i).setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    /**
     * The selected day as the booking request sends it (yyyy-MM-dd), or null with none selected.
     */
    public String getDateAsFormattedString() {
        if (selectedDay < 0) {
            return null;
        }
        // Locale.US keeps the digits ASCII whatever the device locale is; only the labels follow
        // the device locale.
        return new SimpleDateFormat(REQUEST_DATE_FORMAT, Locale.US).format(days.get(selectedDay).getTime());
    }
}
