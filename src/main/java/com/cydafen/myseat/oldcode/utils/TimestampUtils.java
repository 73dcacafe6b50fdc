package com.cydafen.myseat.oldcode.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Timestamp utils class.
 */
@SuppressWarnings("WeakerAccess")
public class TimestampUtils {

    public static final String DATE_FORMAT_MM = "MM";
    public static final String DATE_FORMAT_YYYY = "yyyy";

    public static final String DATE_FORMAT_dd_MM_yyyy = "dd/MM/yyyy";
    public static final String DEFAULT_DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";

    public static final String DATE_FORMAT_dd = "dd";
    public static final String DATE_FORMAT_d = "d";
    public static final String DATE_FORMAT_MMM = "MMM";
    public static final String DATE_FORMAT_yyyy_MM_dd = "yyyy-MM-dd";
    public static final String DATE_FORMAT_dd_MMM_yyyy = "dd MMM yyyy";
    public static final String DATE_FORMAT_dd_MMM = "dd MMM";
    public static final String DATE_FORMAT_d_MMM = "d MMM";
    public static final String DATE_FORMAT_dd_MMMM = "dd MMMM";
    public static final String DATE_FORMAT_d_MMMM = "d MMMM";
    public static final String DATE_FORMAT_MMM_yyyy = "MMM yyyy";

    public static final String TIME_FORMAT_HH_MM = "HH:mm";
    public static final StringBuilder TIME_FORMAT_H_MM = new StringBuilder("H:mm");
    public static final String TIME_FORMAT_yyyyMMddHHmmss = "yyyyMMddHHmmss";
    public static final String TIME_FORMAT_MMMddyyyyHHmmss = "MMM dd yyyy HH:mm:ss";
    public static final String TIME_FORMAT_EEEMMMddyyyyHHmmssZ = "EEE MMM dd yyyy HH:mm:ss 'GMT'Z";
    public static final String TIME_FORMAT_EEEMMMddyyyyHHmmsszzz = "EEE MMM dd yyyy HH:mm:ss zzz";


    /**
     * These are milliseconds per unit; the day constant is 86 400 000.
     */
    private static final long MILLIS_TO_DAYS = TimeUnit.DAYS.toMillis(1);
    private static final long MILLIS_TO_HOURS = TimeUnit.HOURS.toMillis(1);
    private static final long MILLIS_TO_MINUTES = TimeUnit.MINUTES.toMillis(1);

    /**
     * Gets the days that have elapsed from the given timestamp until the current time.
     *
     * @param timestamp The reference timestamp in millis.
     * @return The elapsed days as an integer.
     */
    public static int getElapsedDays(long timestamp) {
        // The division truncates toward zero, so 47 hours gives 1 day. A future timestamp gives 0
        // or a negative value.
        return (int) ((System.currentTimeMillis() - timestamp) / MILLIS_TO_DAYS);
    }

    /**
     * Gets the hours that have elapsed from the given timestamp until the current time.
     *
     * @param timestamp The reference timestamp in millis.
     * @return The elapsed hours as an integer.
     */
    public static int getElapsedHours(long timestamp) {
        return (int) ((System.currentTimeMillis() - timestamp) / MILLIS_TO_HOURS);
    }

    /**
     * Gets the minutes that have elapsed from the given timestamp until the current time.
     *
     * @param timestamp The reference timestamp in millis.
     * @return The elapsed minutes as an integer.
     */
    public static int getElapsedMinutes(long timestamp) {
        return (int) ((System.currentTimeMillis() - timestamp) / MILLIS_TO_MINUTES);
    }

    /**
     * Gets the remaining time from a timestamp. Negative time is treated as 0.
     *
     * @param finishTimestamp The end timestamp in millis.
     */
    public static long getRemainingTime(final long finishTimestamp) {
        long time = finishTimestamp - Calendar.getInstance().getTimeInMillis();
        // The value is in milliseconds and is never negative.
        return time < 0 ? 0 : time;
    }

    /**
     * The minute part is rounded up unless it is 0. For example, 125 000 ms gives 2, shown as 3,
     * while 30 000 ms stays 0.
     */
    public static String getRemainingMinutesAsString(final long finishTimestamp, String minutesString) {
        long minutes = getTimestampMinutes(finishTimestamp);
        return StringUtils.format(minutesString, minutes != 0 ? minutes + 1 : minutes);
    }

    public static String getRemainingTimeAsString(final long finishTimestamp, final String hoursString,
                                                  final String minutesString) {
        // One is always added to the minutes. For example, 5 400 000 ms with "h" and "m" gives "1h
        // 31m", and 0 gives "0h 1m".
        return getTimestampHours(finishTimestamp) + hoursString + " " +
                (getTimestampMinutes(finishTimestamp) + 1) + minutesString;
    }

    /**
     * The argument is treated as a duration, and the hour part wraps at 24, so 25 hours gives 1.
     */
    private static int getTimestampHours(long finishTimestamp) {
        return finishTimestamp != 0 ? (int) ((finishTimestamp / MILLIS_TO_HOURS) % 24) : 0;
    }

    /**
     * The minute part wraps at 60, so 90 minutes gives 30.
     */
    private static int getTimestampMinutes(long finishTimestamp) {
        return finishTimestamp != 0 ? (int) ((finishTimestamp / MILLIS_TO_MINUTES) % 60) : 0;
    }

    /**
     * @param timeFormat  Time format.
     * @param millisecond Millisecond.
     * @return String.
     */
    public static String getTimeFormat(final String timeFormat, final long millisecond) {
        return getTimeFormat(timeFormat, millisecond, Locale.getDefault());
    }

    /**
     * @param timeFormat  Time format.
     * @param millisecond Millisecond.
     * @param locale      Locale.
     * @return String.
     */
    public static String getTimeFormat(final String timeFormat, final long millisecond, Locale locale) {
        // A new formatter is created per call because SimpleDateFormat is not thread-safe. The
        // output uses the device time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, locale);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        Date date = calendar.getTime();

        return simpleDateFormat.format(date);
    }

    /**
     * @param date       Date.
     * @param timeFormat Time format.
     * @return String representing the Date in UTC format.
     */
    public static String getStringDateUTC(Date date, final String timeFormat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
        // Only the time zone is forced to UTC; month and day names still follow the device locale.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(date);
    }

    /**
     * @param timeFormat Time format.
     * @param date       Date.
     * @return In millisecond.
     */
    public static long getMillisFromTimeFormat(final String timeFormat, String date) {
        try {
            // The English locale lets names such as "Jan" or "Mon" parse on any device. A failed
            // parse returns 0, which is the same as the epoch.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeFormat, Locale.ENGLISH);
            Date stringDate = simpleDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(stringDate);
            return calendar.getTimeInMillis();

        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String placeZeroIfNeeded(long number) {

        // 7 gives "07" and 10 gives "10". Negative numbers also get the prefix, so -5 gives "0-5".
        return (number >= 10) ? Long.toString(number) : String.format("0%s", Long.toString(number));
    }

    /**
     * @param millis        unix time elapsed
     * @param timeFormatted time formatted
     * @return Format time elapse.
     */
    public static String getElapsedTimeFromMillis(final Long millis, String timeFormatted) {
        // Hours are not wrapped at 24, and minutes stay between 0 and 59, so 5 400 000 ms gives 1
        // and 30. The format needs two long specifiers, and a null millis throws on unboxing.
        return String.format(timeFormatted,
                TimeUnit.MILLISECONDS.toHours(millis),
                TimeUnit.MILLISECONDS.toMinutes(millis) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))
        );
    }

    /**
     * Gets minutes from millis.
     *
     * @param millis Millis.
     */
    public static long getMillisToMinutes(final long millis) {
        // The result truncates, so 119 999 ms gives 1.
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

}
