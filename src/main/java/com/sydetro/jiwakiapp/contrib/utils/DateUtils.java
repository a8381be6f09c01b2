/*
 * Splits date strings of the form yyyy-MM-dd into localized display parts, and builds yyyy-MM-dd
 * strings for calendar ranges. The split-based getters index the '-' pieces directly, so the input
 * needs at least three pieces, or they throw ArrayIndexOutOfBoundsException. Month and weekday
 * names come from string resources through a Context. The range helpers start from the device's
 * current date and time zone, and getWeekDates drives the weekend, Monday, Sunday and next-week
 * results.
 */
package com.sydetro.jiwakiapp.contrib.utils;

import android.content.Context;

import com.sydetro.jiwakiapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String TAG = "DateUtils";

    /**
     * Transformar el formato de una fecha para poderle dar utlidad
     */
    public static String getHumanDate(Context context, String date) {
        // With month piece "03", day piece "07" and year piece Y, this gives "07 de " plus the
        // march resource, then ", Y". The day keeps its leading zero.
        return getDay(date) + " de " + getMoth(context, date) + ", " + getYear(date);
    }

    public static String getMoth(Context context, String date) {
        // The match is on the exact two-character text, so "3" without a zero falls to default and
        // gives null.
        String month = date.split("-")[1];
        switch (month) {
            case "01":
                month = context.getString(R.string.january);
                break;
            case "02":
                month = context.getString(R.string.february);
                break;
            case "03":
                month = context.getString(R.string.march);
                break;
            case "04":
                month = context.getString(R.string.april);
                break;
            case "05":
                month = context.getString(R.string.may);
                break;
            case "06":
                month = context.getString(R.string.june);
                break;
            case "07":
                month = context.getString(R.string.july);
                break;
            case "08":
                month = context.getString(R.string.august);
                break;
            case "09":
                month = context.getString(R.string.september);
                break;
            case "10":
                month = context.getString(R.string.october);
                break;
            case "11":
                month = context.getString(R.string.november);
                break;
            case "12":
                month = context.getString(R.string.december);
                break;
            default:
                month = null;
                break;
        }
        return month;
    }

    public static String getYear(String date) {
        // Returns piece [0] unchanged, with no check that it is numeric.
        return date.split("-")[0];
    }

    public static String getDay(String date) {
        // Returns piece [2] unchanged, with any leading zero.
        return date.split("-")[2];
    }

    public static String getDayOfWeek(Context context, String date) {
        String day = null;
        final Calendar calendar = Calendar.getInstance();
        // A lenient SimpleDateFormat, as is the default, rolls out-of-range fields over instead of
        // rejecting them. parse(String) also ignores text after the date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            calendar.setTime(dateFormat.parse(date));

            switch (calendar.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    day = context.getString(R.string.sunday);
                    break;
                case Calendar.MONDAY:
                    day = context.getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    day = context.getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    day = context.getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    day = context.getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    day = context.getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    day = context.getString(R.string.saturday);
                    break;
            }
        } catch (ParseException e) {
            // Unparsable input is only printed, and the method returns null.
            e.printStackTrace();
        }
        return day;
    }

    public static String stripTime(String date) {
        // For example, "18:30:00" gives "18:30". "18:30" has only two pieces, so it gives null.
        String[] sTime = date.split(":");
        if (sTime.length > 2) {
            return sTime[0] + ":" + sTime[1];
        }
        return null;
    }


    /**
     * Funciones de utilidad para calendario
     */


    public static String getCurrentDate() {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Uses the device's default time zone.
        return dateFormat.format(new Date());
    }

    /**
     * Para obtener la fecha del dia siguiente indicando +1 o anterior con -1
     */
    public static String nextDaysDate(int days) {
        final Calendar calendar = Calendar.getInstance();
        // Adding to DAY_OF_WEEK moves the date by whole days, crossing month and year limits. A
        // negative count moves back.
        calendar.add(Calendar.DAY_OF_WEEK, days);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }


    public static String[] getWeekDates(int offset) {
        final String[] dates = new String[7];
        final Calendar calendar = Calendar.getInstance();
        // Weeks start on Monday whatever the locale, and that day becomes dates[0].
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        // The week runs Monday to Sunday, so on a Sunday this lands on the Monday six days
        // earlier.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // offset counts weeks: 0 is this week, 1 is next week and -1 is last week. The time of day
        // is kept, but only the date is formatted.
        calendar.add(Calendar.DAY_OF_WEEK, offset * 7);

        // Writes seven consecutive days, Monday to Sunday, stepping one day per pass.
        for (int i = 0; i < 7; i++) {
            dates[i] = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_WEEK, 1);
        }
        return dates;
    }


    /**
     * Indices 5 and 6 of the Monday-first week are Saturday and Sunday.
     */
    public static String[] getWeekendDates() {
        String[] thisWeek = getWeekDates(0);
        String[] weekDates = new String[2];
        for (int i = 0; i < thisWeek.length; i++) {
            if (i == 5)
                weekDates[0] = thisWeek[i];

            if (i == 6)
                weekDates[1] = thisWeek[i];
        }
        return weekDates;
    }


    /**
     * dates[6] is Sunday and dates[0] Monday, as getWeekDates starts weeks on Monday.
     */
    public static String getSundayDate() {
        String[] dates = getWeekDates(0);
        return dates[6];
    }

    public static String getMondayDate() {
        String[] dates = getWeekDates(0);
        return dates[0];
    }

    /**
     * Monday through Sunday of the week after the current one.
     */
    public static String[] getNextWeekDates() {
        return getWeekDates(1);
    }


    public static String getFirstDateOfMonth() {
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        String year = String.valueOf(cal.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3, then "03".
        int month = cal.get(Calendar.MONTH) + 1;
        String monthString;
        if (month < 10)
            monthString = "0" + month;
        else
            monthString = String.valueOf(month);
        return year + "-" + monthString + "-01";
    }

    public static String getLastDateOfMonth() {
        Calendar calendar = Calendar.getInstance();

        // getActualMaximum follows the month and leap year, giving 28 to 31. For example, it gives
        // 29 for February in a leap year.
        calendar.set(Calendar.DAY_OF_MONTH,
                calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(calendar.getTime());
    }
}
