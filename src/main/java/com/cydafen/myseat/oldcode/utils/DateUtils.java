/*
 * Date and time helpers for the UI: they turn timestamps and date strings into localised month
 * labels, "dd/MM/yyyy" or "MM/dd/yyyy" text, HH:mm times and "last updated" messages. Month names
 * come from the Months enum, whose labels are read from ResourceManager once, when the enum class
 * is first used. generateMonthWithYearLinked builds parallel month and year lists for ranges of
 * months. The messages methods read format templates from ResourceManager and fill them with
 * String.format. Calendar-based methods use the device's default time zone.
 */
package com.cydafen.myseat.oldcode.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cydafen.myseat.MySeatApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.norlanex.localresmanager.ResourceManager;

public class DateUtils {

    private static final int MONTHS_PER_YEAR = 12;

    /**
     * A single shared formatter that both getStringFormatddMMyyyy and getCalendarFromddMMyyyy use.
     * Its locale is the default one at class load time.
     */
    private static final SimpleDateFormat formatddMMyyyy;

    static {
        formatddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }

    /**
     * Each constant pairs a localised month label with its 1-based position. The labels are
     * resolved through MySeatApplication's context during enum initialisation, so that context
     * must exist before any Months constant is touched.
     */
    public enum Months {
        JANUARY(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_1"), 1),
        FEBRUARY(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_2"), 2),
        MARCH(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_3"), 3),
        APRIL(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_4"), 4),
        MAY(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_5"), 5),
        JUNE(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_6"), 6),
        JULY(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_7"), 7),
        AUGUST(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_8"), 8),
        SEPTEMBER(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_9"), 9),
        OCTOBER(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_10"), 10),
        NOVEMBER(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_11"), 11),
        DECEMBER(ResourceManager.getInstance(MySeatApplication.getContext()).getString("myseat_mycar_graph_month_12"), 12);

        public final String month;
        public final int position;

        Months(String month, final int position) {
            this.month = month;
            this.position = position;
        }

        /**
         * Matches the label ignoring case, for example "march" against a stored "March". It
         * returns null when no label matches, including when value is null.
         */
        public static Months from(String value) {
            for(Months v : values()){
                if(v.month.equalsIgnoreCase(value)) return v;
            }
            return null;
        }
    }

    /**
     * Returns two parallel lists: index 0 holds month labels and index 1 holds the year of each
     * label as a string. Months are 1-based on input and become 0-based indices here, so values
     * outside 1–12 make months.get throw. Example: (11, 2020, 2, 2021) yields Nov 2020, Dec 2020,
     * Jan 2021 and Feb 2021.
     */
    public static List<List<String>> generateMonthWithYearLinked(int monthIni, int yearIni, int monthFin, int yearFin) {
        monthIni--;
        monthFin--;
        List<String> months = new ArrayList<>();
        for (Months month : Months.values()) {
            months.add(month.month);
        }
        List<List<String>> results = new ArrayList<>();
        results.add(new ArrayList<String>());
        results.add(new ArrayList<String>());
        int difference = yearFin - yearIni;
        // For a single year, the range always runs upward from the smaller month to the larger
        // one, whichever was passed first.
        if(difference == 0){
            difference = monthFin - monthIni;
            if(difference == 0){
                results.get(0).add(months.get(monthIni));
                results.get(1).add(Integer.toString(yearIni));
            }else if(difference > 0){
                for(int i=monthIni; i <= monthFin; i++){
                    results.get(0).add(months.get(i));
                    results.get(1).add(Integer.toString(yearIni));
                }
            }else{
                for(int i=monthFin; i <= monthIni; i++){
                    results.get(0).add(months.get(i));
                    results.get(1).add(Integer.toString(yearIni));
                }
            }
        }else if(difference > 0){
            // There are three passes. The first covers the rest of the start year, the second
            // covers every full year in between, and the third runs from January of the end year
            // up to the end month.
            for(int i=monthIni; i < MONTHS_PER_YEAR; i++){
                results.get(0).add(months.get(i));
                results.get(1).add(Integer.toString(yearIni));
            }
            for(int j=yearIni+1; j < yearFin; j++){
                for(int i=0; i < MONTHS_PER_YEAR; i++){
                    results.get(0).add(months.get(i));
                    results.get(1).add(Integer.toString(j));
                }
            }
            for(int i=0; i <= monthFin; i++){
                results.get(0).add(months.get(i));
                results.get(1).add(Integer.toString(yearFin));
            }
        }else{
            // When yearIni is after yearFin, the loops run backwards. The first loop goes from the
            // start month down to January and labels those months with yearFin. The middle loop
            // covers full years from yearIni-1 down to yearFin+1. The last loop goes from December
            // down to the end month and labels those months with yearIni.
            for(int i=monthIni; i >= 0; i--){
                results.get(0).add(months.get(i));
                results.get(1).add(Integer.toString(yearFin));
            }
            for(int j=yearIni-1; j > yearFin; j--){
                for(int i=MONTHS_PER_YEAR-1; i >= 0; i--){
                    results.get(0).add(months.get(i));
                    results.get(1).add(Integer.toString(j));
                }
            }
            for(int i=MONTHS_PER_YEAR-1; i >= monthFin; i--){
                results.get(0).add(months.get(i));
                results.get(1).add(Integer.toString(yearIni));
            }
        }
        return results;
    }

    public static String getStringFormatddMMyyyy(@NonNull Long time) {
        // The Long is auto-unboxed and formatted as epoch milliseconds, so a null argument throws.
        return formatddMMyyyy.format(time);
    }

    public static Date getCalendarFromddMMyyyy(@NonNull String time) throws ParseException {
        return formatddMMyyyy.parse(time);
    }

    /**
     * Position is 1-based (1 = January). It returns null for any value outside 1–12.
     */
    public static String getMonthFromPosition(int position) {
        String month = null;
        for (Months value : Months.values()) {
            if (value.position == position) {
                month = value.month;
                break;
            }
        }
        return month;
    }

	/**
	 * Parses the input with the "MM/dd/yyyy" pattern and returns the lower-cased month label plus
	 * the year. For example, "03/15/2021" gives the month-3 label in lower case followed by "
	 * 2021". Null input or text that does not parse gives "".
	 */
	public static String getMonthYear(String yyyymmdd) {
		if (yyyymmdd == null) {
			return "";
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
		try {
			Date date = sdf.parse(yyyymmdd);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// Calendar.MONTH is 0-based, so 1 is added to match Months.position.
			String month = getMonthFromPosition(calendar.get(Calendar.MONTH) + 1).toLowerCase();
			int year = calendar.get(Calendar.YEAR);
			return month + " " + year;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}


    /**
     * Returns the current month 0-based, so January gives 0. This is the same scale as
     * getMonthNumberFromTimestamp, not Months.position.
     */
    public static int getMonthNumber() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.MONTH);
    }

    public static int getYearNumber() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    public static int getDayNumberFromTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the hour and minute of the timestamp as zero-padded "HH:mm" text in 24-hour form.
     * For example, 9:05 pm gives "21:05". currTime is not used in building the result.
     */
    public static String getMonthNameFromTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        Date currTime = calendar.getTime();
        int hr = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        return String.format("%02d:%02d", hr, min);
    }

    /**
     * Only the day-of-month fields of now and of the timestamp are compared. On a match it fills
     * the "today" template with the HH:mm time. Otherwise it fills the "days ago" template with
     * the number 1.
     */
    public static String getTextLessOneDay(Context context, Long statusUpdateResponse) {
        Calendar calendarStatus = Calendar.getInstance();
        calendarStatus.setTimeInMillis(statusUpdateResponse);

        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == calendarStatus.get(Calendar.DAY_OF_MONTH)) {
            return String.format(getStringToday(context), getMonthNameFromTimestamp(statusUpdateResponse));
        } else {
            return String.format(getStringXDaysAgo(context), 1);
        }
    }

    private static String getStringToday(@NonNull Context context) {
        // Turns the template's %h placeholder into %s so that String.format can insert the time
        // text.
        return getResourceManager(context).getString("myseat_newci_home_text_updated_less24h")
                .replace("%h", "%s");
    }

    private static String getStringXDaysAgo(@NonNull Context context) {
        // Turns %d into %s. String.format then prints the integer argument through its toString.
        return getResourceManager(context).getString("myseat_newci_home_text_updated_more24h")
                .replace("%d", "%s");
    }

    public static int getMonthNumberFromTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MONTH);
    }

    public static int getYearNumberFromTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Returns the length of the timestamp's month, for example 29 for any moment in February 2024.
     */
    public static int getNumberDays(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the Months label for the timestamp's month, or null if none matches.
     */
    public static String getHourFromTimestamp(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return getMonthFromPosition(calendar.get(Calendar.MONTH) + 1);
    }

    /**
     * Formats the timestamp with the "MM/dd/yyyy" pattern. It returns "noDate" if formatting
     * throws.
     */
    public static String getDayFormatted(long time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date d = new Date(time);
            return sdf.format(d);
        } catch (Exception e) {
            return "noDate";
        }
    }

    /**
     * Elapsed time under 24 hours, including a timestamp in the future (a negative difference),
     * returns the "updated today" text. Otherwise the whole days are truncated, so 50 hours gives
     * 2, and that number is passed to the "last update" template.
     */
    public static String getLastUpdated(final Context context, final long time) {
        final long diffTime = System.currentTimeMillis() - time;
        final long lastUpdated = diffTime;
        if (diffTime < TimeUnit.DAYS.toMillis(1)) {
            return getResourceManager(context).getString("myseat_mycar_alert_text_updatedtoday");
        } else {
            final String message = getResourceManager(context).getString("myseat_mycar_alert_text_lastupdate");
            return String.format(message, TimeUnit.MILLISECONDS.toDays(lastUpdated));
        }
    }

    @NonNull
    private static ResourceManager getResourceManager(@NonNull Context context) {
        return ResourceManager.getInstance(context);
    }
}
