/*
 * Turns a Date into display strings. dateTime, date and time render the instant in UTC, using a
 * weekday-day-month pattern in the default locale and the locale's short time style. localDateTime
 * uses the default zone and short date and time styles. Every method returns null for a null date.
 */
package com.evlelia.backstage.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class Formatter {
    private Formatter() {
    }

    public static String dateTime(Date date) {
        // The pattern ends in " - " so the short time can be appended directly. Both halves are
        // set to UTC so they describe the same instant.
        final DateFormat localDate = new SimpleDateFormat("EEEE d MMMM - ", Locale.getDefault());
        localDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        final DateFormat localTime = DateFormat.getTimeInstance(DateFormat.SHORT);
        localTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        return date != null ? localDate.format(date) + localTime.format(date) : null;
    }

    public static String date(Date date) {
        final DateFormat localDate = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault());
        localDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        return date != null ? localDate.format(date) : null;
    }

    public static String time(Date date) {
        final DateFormat localTime = DateFormat.getTimeInstance(DateFormat.SHORT);
        localTime.setTimeZone(TimeZone.getTimeZone("UTC"));
        return date != null ? localTime.format(date) : null;
    }

    public static String localDateTime(Date date) {
        // No zone is set here, so this prints the device's wall-clock time.
        final DateFormat localFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
        return date != null ? localFormat.format(date) : null;
    }
}
