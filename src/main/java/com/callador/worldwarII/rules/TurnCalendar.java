package com.callador.worldwarII.rules;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turn dates, stored as "yyyy-MM-dd" text; each turn is one day.
 */
public class TurnCalendar {
    /**
     * SimpleDateFormat keeps state while parsing and formatting, so one TurnCalendar must not be
     * used from several threads at once.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public Date parseDate(String day) {
        try {
            return format.parse(day);
        } catch (ParseException e) {
            // Bad text fails unchecked, so callers need no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public Date nextDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding one day rolls over month and year ends.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * The save keeps the current turn's day, without a time of day.
     */
    public Date toSaveDate(Date date) {
        return parseDate(formatDate(date));
    }

    public String formatDate(Date date) {
        return format.format(date);
    }
}
