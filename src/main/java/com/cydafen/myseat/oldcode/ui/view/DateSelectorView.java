/*
 * Builds three linked scroll wheels (day, month, year) that only offer dates between a start and
 * an end calendar date. populateAdaptersList first builds lookup tables: month names per year, and
 * day lists per month name plus year. It then loads the wheels with the end date's lists. When a
 * wheel settles, whenSelected reloads the dependent wheels from those tables.
 * whenScrollStateChanged locks the other two wheels while one of them moves. The settled wheels
 * are read back as a timestamp or as a dd/MM/yyyy string.
 */
package com.cydafen.myseat.oldcode.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydafen.myseat.R;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.AbstractGradientRecyclerView;
import com.cydafen.myseat.oldcode.ui.recyclerview.custom.SimpleStringRecyclerView;
import com.cydafen.myseat.oldcode.utils.TimestampUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DateSelectorView extends RelativeLayout implements AbstractGradientRecyclerView.AbstractGradientRecyclerCommunicator {

    /**
     * Extra month key whose day list has 29 entries. It supplies the leap-year February list and
     * sits at position 12 of indexes, past the twelve real months.
     */
    private static final String AUXILIARY_FEBRUARY_NAME = "FEBB";
    private static final int MONTHS_PER_YEAR = 12;

    private final LayoutInflater inflater;

    private SimpleStringRecyclerView days;
    private SimpleStringRecyclerView months;
    private SimpleStringRecyclerView years;


    /**
     * Month names in Calendar.MONTH order at positions 0 to 11, followed by the auxiliary February
     * key, so a Calendar month number indexes straight into it.
     */
    private List<String> indexes;
    private  List<String> yearsData;
    /**
     * Keyed by month name followed by the year digits, for example the March name plus the year.
     * Values are the day strings that the day wheel may show for that month.
     */
    private Map<String,ArrayList<String>> daysDataMap;
    /**
     * Keyed by year string. Values are the month names offered in that year: a partial list for
     * the start and end years, and all twelve names for the years between.
     */
    private Map<String,ArrayList<String>> monthsDataMap;


    public DateSelectorView(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        init();
    }

    public DateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        init();
    }

    public DateSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Sets only the year on a calendar for the current moment and checks whether that year has
     * more than 365 days. A 366-day year gives true.
     */
    public static boolean isLeapYear(int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        return cal.getActualMaximum(Calendar.DAY_OF_YEAR) > 365;
    }

    private void init() {
        inflater.inflate(R.layout.view_date_selector, this, true);

        days = (SimpleStringRecyclerView) findViewById(R.id.date_selector_view_days_recycler);
        months = (SimpleStringRecyclerView) findViewById(R.id.date_selector_view_months_recycler);
        years = (SimpleStringRecyclerView) findViewById(R.id.date_selector_view_years_recycler);

        days.setStringHolder(R.id.vertical_recycler_view_text);
        months.setStringHolder(R.id.vertical_recycler_view_text);
        years.setStringHolder(R.id.vertical_recycler_view_text);

        days.setStringHolderContainerFilename(R.layout.row_hour_selector);
        months.setStringHolderContainerFilename(R.layout.row_hour_selector);
        years.setStringHolderContainerFilename(R.layout.row_hour_selector);

        days.setCommunicator(this);
        months.setCommunicator(this);
        years.setCommunicator(this);
    }

    /**
     * monthsData is read as twelve distinct names in Calendar order. A thirteenth name makes
     * monthsIndex.get throw, and a repeated name merges keys in the LinkedHashMap, which shifts
     * every later position in indexes. startCal is expected to be no later than endCal.
     */
    private void generateTablesAndValues(List<String> monthsData, Calendar startCal, Calendar endCal) {

        int startYear = startCal.get(Calendar.YEAR);
        int startMonth = startCal.get(Calendar.MONTH);
        int startDay = startCal.get(Calendar.DAY_OF_MONTH);

        int endYear = endCal.get(Calendar.YEAR);
        int endMonth = endCal.get(Calendar.MONTH);
        int endDay = endCal.get(Calendar.DAY_OF_MONTH);

        // valueMonth counts whole calendar months between the two dates. Example: start month 10
        // and end month 1 of the following year give valueYear 1 and valueMonth 12 + 1 - 10 = 3.
        int valueYear = endYear - startYear;
        int valueMonth = (valueYear * MONTHS_PER_YEAR + endMonth) - startMonth;

        // The entries are positions in numberOfDaysPerMonth, not day counts: 0 means 28, 2 means
        // 30, 3 means 31. February gets 28 here, and leap years are corrected after the tables are
        // built.
        List<Integer> monthsIndex = new ArrayList<>();
        monthsIndex.add(3);//JANUARY
        monthsIndex.add(0);//FEBRUARY
        monthsIndex.add(3);//MARCH
        monthsIndex.add(2);//APRIL
        monthsIndex.add(3);//MAY
        monthsIndex.add(2);//JUNE
        monthsIndex.add(3);//JULY
        monthsIndex.add(3);//AUGUST
        monthsIndex.add(2);//SEPTEMBER
        monthsIndex.add(3);//OCTOBER
        monthsIndex.add(2);//NOVEMBER
        monthsIndex.add(3);//DECEMBER

        Map<String, Integer> monthsDaysIndex = new LinkedHashMap<>();
        for (int i = 0; i < monthsData.size(); i++) {
            monthsDaysIndex.put(monthsData.get(i),monthsIndex.get(i));
        }
        // Position 1 means 29 days, so monthsDaysValues maps this key to the leap-February list.
        monthsDaysIndex.put(AUXILIARY_FEBRUARY_NAME,1);

        // The LinkedHashMap keeps insertion order, so the twelve names stay at positions 0 to 11
        // and the auxiliary key is last.
        indexes = new ArrayList<>(monthsDaysIndex.keySet());

        List<Integer> numberOfDaysPerMonth = new ArrayList<>();
        numberOfDaysPerMonth.add(28);
        numberOfDaysPerMonth.add(29);
        numberOfDaysPerMonth.add(30);
        numberOfDaysPerMonth.add(31);

        List<ArrayList<String>> daysPerMonth = new ArrayList<>();
        for (int i = 0; i < numberOfDaysPerMonth.size(); i++) {
            ArrayList<String> days = new ArrayList<>();
            for (int j = 1; j <= numberOfDaysPerMonth.get(i); j++) {
                days.add(Integer.toString(j));
            }
            daysPerMonth.add(days);
        }

        // Each value is one of the four lists in daysPerMonth, so every 31-day month key points to
        // the same ArrayList instance. A change made through one key would appear under all the
        // others.
        Map<String, ArrayList<String>> monthsDaysValues = new HashMap<>();

        for (String s : monthsDaysIndex.keySet()) {
            monthsDaysValues.put(s, daysPerMonth.get(monthsDaysIndex.get(s)));
        }

        daysDataMap = new HashMap<>();
        monthsDataMap = new HashMap<>();
        // Start and end fall in the same month of the same year. Only days startDay to endDay are
        // offered, and that year has one month. Example: days 5 to 20 give the sixteen strings 5
        // to 20.
        if (valueMonth == 0) {
            ArrayList<String> row = new ArrayList<>();
            for (int i = startDay; i <= endDay; i++) {
                row.add(Integer.toString(i));
            }
            daysDataMap.put(indexes.get(startMonth) + Integer.toString(startYear), row);
            ArrayList<String> months = new ArrayList<>();
            months.add(indexes.get(startMonth));
            monthsDataMap.put(Integer.toString(startYear), months);

        } else if (valueYear == 0) {

            //DAYS TABLE
            ArrayList<String> startRow = new ArrayList<>();
            // The start month runs from startDay to the month's length. For February this is still
            // 28 at this point, and the leap-year step below rebuilds it.
            for (int i = startDay; i <= numberOfDaysPerMonth.get(monthsIndex.get(startMonth)); i++) {
                startRow.add(Integer.toString(i));
            }
            daysDataMap.put(indexes.get(startMonth) + Integer.toString(startYear), startRow);

            // Only the months strictly between start and end get full lists. The end month is cut
            // at endDay just below.
            for (int i = startMonth + 1; i < endMonth; i++) {
                daysDataMap.put(indexes.get(i) + Integer.toString(startYear), monthsDaysValues.get(indexes.get(i)));
            }

            ArrayList<String> endRows = new ArrayList<>();
            for (int i = 1; i <= endDay; i++) {
                endRows.add(Integer.toString(i));
            }
            daysDataMap.put(indexes.get(endMonth) + Integer.toString(startYear), endRows);

            //MONTHS TABLE
            ArrayList<String> monthSameYear = new ArrayList<>();
            // The same-year month list runs from startMonth to endMonth inclusive.
            for (int i = startMonth; i <= endMonth; i++) {
                monthSameYear.add(indexes.get(i));
            }
            monthsDataMap.put(Integer.toString(startYear), monthSameYear);

        } else {

            //DAYS TABLE
            ArrayList<String> startPartialDatesRows = new ArrayList<>();
            for (int i = startDay; i <= numberOfDaysPerMonth.get(monthsIndex.get(startMonth)); i++) {
                startPartialDatesRows.add(Integer.toString(i));
            }
            daysDataMap.put(indexes.get(startMonth) + Integer.toString(startYear), startPartialDatesRows);

            // Multi-year case. The start year's remaining months are full, every month of each
            // year in between is full, and the end year's months before endMonth are full. The
            // start and end months themselves are partial.
            for (int i = startMonth + 1; i < MONTHS_PER_YEAR; i++) {
                daysDataMap.put(indexes.get(i) + Integer.toString(startYear), monthsDaysValues.get(indexes.get(i)));
            }

            for (int i = startYear + 1; i < endYear; i++) {
                for (int j = 0; j < MONTHS_PER_YEAR; j++) {
                    daysDataMap.put(indexes.get(j) + Integer.toString(i), monthsDaysValues.get(indexes.get(j)));
                }
            }
            for (int i = 0; i < endMonth; i++) {
                daysDataMap.put(indexes.get(i) + Integer.toString(endYear), monthsDaysValues.get(indexes.get(i)));
            }

            ArrayList<String> endPartialDatesRows = new ArrayList<>();
            for (int i = 1; i <= endDay; i++) {
                endPartialDatesRows.add(Integer.toString(i));
            }
            daysDataMap.put(indexes.get(endMonth) + Integer.toString(endYear), endPartialDatesRows);

            //MONTHS TABLE
            ArrayList<String> allTheYear = new ArrayList<>();
            // All years in between receive this one list instance as their month list.
            for (int i = 0; i < MONTHS_PER_YEAR; i++) {
                allTheYear.add(indexes.get(i));
            }
            for (int i = startYear + 1; i < endYear; i++) {
                monthsDataMap.put(Integer.toString(i), allTheYear);
            }

            ArrayList<String> partialStartYear = new ArrayList<>();
            for (int i = startMonth; i < MONTHS_PER_YEAR; i++) {
                partialStartYear.add(indexes.get(i));
            }
            monthsDataMap.put(Integer.toString(startYear), partialStartYear);

            ArrayList<String> partialEndYear = new ArrayList<>();
            for (int i = 0; i <= endMonth; i++) {
                partialEndYear.add(indexes.get(i));
            }
            monthsDataMap.put(Integer.toString(endYear), partialEndYear);
        }

        yearsData = new ArrayList<>();
        for (int i = startYear; i <= endYear; i++) {
            yearsData.add(Integer.toString(i));
        }

        for (ArrayList<String> days : monthsDaysValues.values()) {
            int numberOfDays = days.size();
        }
        // Every leap year in the range gets its February key pointed at the 29-day list. This also
        // covers years whose month list does not include February; such keys are never looked up.
        for (int i = startYear; i <= endYear; i++) {
            if (isLeapYear(i)) {
                daysDataMap.put(monthsData.get(1) + Integer.toString(i), monthsDaysValues.get(AUXILIARY_FEBRUARY_NAME));
            }
        }

        // If the range starts in a leap February, the full 29-day list set above is replaced by
        // startDay to 29.
        if (isLeapYear(startYear) && startMonth == Calendar.FEBRUARY) {
            ArrayList<String> months = new ArrayList<>();
            for (int i = startDay; i <= 29; i++) {
                months.add(Integer.toString(i));
            }
            daysDataMap.put(monthsData.get(1) + Integer.toString(startYear), months);
        }
        if (isLeapYear(endYear) && endMonth == Calendar.FEBRUARY) {
            ArrayList<String> months = new ArrayList<>();
            // If start and end fall in the same leap February, the list starts at startDay.
            // Otherwise the end February starts at day 1 and stops at endDay.
            for (int i = (valueMonth == 0 ? startDay : 1); i <= endDay; i++) {
                months.add(Integer.toString(i));
            }
            daysDataMap.put(monthsData.get(1) + Integer.toString(endYear), months);
        }
    }

    public void whenScrolled(AbstractGradientRecyclerView recyclerView, View item, int index) {

    }

    /**
     * Any wheel settling lifts the scroll lock that whenScrollStateChanged placed on the other
     * two.
     */
    public void whenSelected(AbstractGradientRecyclerView recyclerView, View item, int index) {

        AbstractGradientRecyclerView.AbstractGradientLayoutManager daysManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) days.getLayoutManager();
        daysManager.setCanScroll(true);
        AbstractGradientRecyclerView.AbstractGradientLayoutManager monthsManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) months.getLayoutManager();
        monthsManager.setCanScroll(true);
        AbstractGradientRecyclerView.AbstractGradientLayoutManager yearsManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) years.getLayoutManager();
        yearsManager.setCanScroll(true);

        SimpleStringRecyclerView.StringAdapter adapterDays = (SimpleStringRecyclerView.StringAdapter) days.getAdapter();
        SimpleStringRecyclerView.StringAdapter adapterMonth = (SimpleStringRecyclerView.StringAdapter) months.getAdapter();
        // A settled day wheel changes no other list.
        if (days == recyclerView) {
        } else if (months == recyclerView) {
            // The month that settled and the current year select the day list. The zero-distance
            // onScrolled call is posted so that the wheel's scroll listener re-checks which item
            // sits in the selection once the new list is in place.
            adapterDays.setList(daysDataMap.get(months.getSelectedString() + years.getSelectedString()));
            adapterDays.notifyDataSetChanged();
            days.post(new Runnable() {
                @Override
                public void run() {
                    days.getOnScrollListener().onScrolled(days, 0, 0);
                }
            });
        } else if (years == recyclerView) {

            // A new year loads that year's month list.
            adapterMonth.setList(monthsDataMap.get(years.getSelectedString()));
            adapterMonth.notifyDataSetChanged();
            months.post(new Runnable() {
                @Override
                public void run() {
                    months.getOnScrollListener().onScrolled(months, 0, 0);
                }
            });

            // The day list then comes from the year's second month when it has more than one,
            // otherwise from its first. Example: a start year offering only the last two months
            // loads the day list of the last month.
            if (daysDataMap.get(monthsDataMap.get(years.getSelectedString()).get(0) + years.getSelectedString()).size() > 0) {
                if (monthsDataMap.get(years.getSelectedString()).size() > 1)
                    adapterDays.setList(daysDataMap.get(monthsDataMap.get(years.getSelectedString()).get(1) + years.getSelectedString()));
                else
                    adapterDays.setList(daysDataMap.get(monthsDataMap.get(years.getSelectedString()).get(0) + years.getSelectedString()));
                adapterDays.notifyDataSetChanged();

            }
            days.post(new Runnable() {
                @Override
                public void run() {
                    days.getOnScrollListener().onScrolled(days, 0, 0);
                }
            });
        }
    }

    /**
     * While one wheel moves, that is in any state other than idle, the other two are stopped with
     * setCanScroll(false). Only one wheel changes at a time, so the month and year used to look up
     * lists stay fixed during a scroll.
     */
    public void whenScrollStateChanged(int newState, AbstractGradientRecyclerView recyclerView, View item, int index) {

        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            if (days == recyclerView) {
                AbstractGradientRecyclerView.AbstractGradientLayoutManager monthsManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) months.getLayoutManager();
                monthsManager.setCanScroll(false);
                AbstractGradientRecyclerView.AbstractGradientLayoutManager yearsManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) years.getLayoutManager();
                yearsManager.setCanScroll(false);
            } else if (months == recyclerView) {
                AbstractGradientRecyclerView.AbstractGradientLayoutManager daysManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) days.getLayoutManager();
                daysManager.setCanScroll(false);
                AbstractGradientRecyclerView.AbstractGradientLayoutManager yearsManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) years.getLayoutManager();
                yearsManager.setCanScroll(false);

            } else if (years == recyclerView) {
                AbstractGradientRecyclerView.AbstractGradientLayoutManager daysManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) days.getLayoutManager();
                daysManager.setCanScroll(false);
                AbstractGradientRecyclerView.AbstractGradientLayoutManager monthsManager = (AbstractGradientRecyclerView.AbstractGradientLayoutManager) months.getLayoutManager();
                monthsManager.setCanScroll(false);
            }
        }
    }

    public String getDateAsFormattedString() {
        long dateAsTimestamp = getDateAsTimestampMilliseconds();
        // The pattern gives two-digit day and month and a four-digit year, taken from the
        // timestamp of the settled wheels.
        return TimestampUtils.getTimeFormat("dd/MM/yyyy", dateAsTimestamp);
    }

    /**
     * The month number is the selected name's position in indexes, which equals the Calendar month
     * (0 to 11). Hours, minutes, seconds and milliseconds are set to zero.
     */
    public long getDateAsTimestampMilliseconds() {
        // Calendar.getInstance uses the default time zone, so the result is local midnight. If the
        // month name is not found, indexOf gives -1, and the default lenient Calendar reads that
        // as December of the previous year.
        Calendar calendar = Calendar.getInstance();

        calendar.set(Integer.parseInt(years.getSelectedString()), indexes.indexOf(months.getSelectedString()),
                Integer.parseInt(days.getSelectedString()), 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Date date = calendar.getTime();

        return date.getTime();
    }

    public void setSelectedDay(final int index) {
        // -1 scrolls the day wheel back to its first item. Any other index is scrolled to with the
        // wheel's end offset. Both run through post, so they happen later on the UI thread and not
        // during this call.
        if (index == -1) {
            days.post(new Runnable() {
                @Override
                public void run() {
                    days.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            days.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager lllayout = ((LinearLayoutManager) days.getLayoutManager());
                    lllayout.scrollToPositionWithOffset(index, days.getEndOffset());
                }
            });
        }
    }

    /**
     * Same handling as setSelectedDay, applied to the month wheel.
     */
    public void setSelectedMonth(final int index) {
        if (index == -1) {
            months.post(new Runnable() {
                @Override
                public void run() {
                    months.getLayoutManager().scrollToPosition(0);
                }
            });
        } else {
            months.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager lllayout = ((LinearLayoutManager) months.getLayoutManager());
                    lllayout.scrollToPositionWithOffset(index, months.getEndOffset());
                }
            });
        }
    }

    public void setSelectedYear() {
        years.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager lllayout = ((LinearLayoutManager) years.getLayoutManager());
                // The last year in yearsData is the end year, which matches the lists that
                // populateAdaptersList loads at the start.
                lllayout.scrollToPositionWithOffset(yearsData.size() - 1, years.getEndOffset());
            }
        });
    }

    /**
     * With the year at index 0, the month list begins at startMonth and its day list begins at
     * startDay. All three indexes at 0 therefore means the range's start date is selected.
     */
    public boolean isFirstDaySelected() {
        return (months.getSelectedViewIndex() == 0 && days.getSelectedViewIndex() == 0 && years.getSelectedViewIndex() == 0);
    }

    /**
     * Builds the tables first, since the wheel lists are read from them. The day and month wheels
     * get the end date's month and year lists, and the year wheel gets every year from start to
     * end.
     */
    public void populateAdaptersList(List<String> monthsData, Calendar startCal, Calendar endCal) {
        generateTablesAndValues(monthsData, startCal, endCal);
        days.setAdapterList(daysDataMap.get(indexes.get(endCal.get(Calendar.MONTH)) + Integer.toString(endCal.get(Calendar.YEAR))));
        months.setAdapterList(monthsDataMap.get(Integer.toString(endCal.get(Calendar.YEAR))));
        years.setAdapterList(yearsData);
    }
}
