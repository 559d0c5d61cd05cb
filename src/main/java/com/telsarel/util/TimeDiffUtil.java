/*
 * Each method divides the gap by one unit in milliseconds and truncates: a 90-minute gap gives 90
 * minutes, 1 hour and 0 days.
 */
package com.telsarel.util;

/**
 * Whole days, hours and minutes from offect to now, both in milliseconds.
 */
public class TimeDiffUtil {

    public static int getOffectDay(long offect, long now) {
        return (int) ((now - offect) / (24 * 60 * 60 * 1000L));
    }

    public static int getOffectHour(long offect, long now) {
        return (int) ((now - offect) / (60 * 60 * 1000L));
    }

    public static int getOffectMinutes(long offect, long now) {
        return (int) ((now - offect) / (60 * 1000L));
    }
}
