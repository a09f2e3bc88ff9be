package com.meldatra.flower.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in a given pattern, and back.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    /** The date the text gives in the pattern, null when it gives none. */
    public static Date parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** A length given as seconds in text, in milliseconds; 0 when the text is no number. */
    public static long toMillis(String seconds) {
        try {
            return Long.parseLong(seconds.trim()) * 1000;
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static long toDuration(String seconds) {
        return toMillis(seconds);
    }

    /** A length in milliseconds as "mm:ss", or "H:mm:ss" from an hour on. */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return seconds >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A chat message's time: the hour today, else the day and hour, else the full date. */
    public static String formatChatTime(long millis) {
        String day = format("yyyy-MM-dd", millis);
        if (day.equals(format("yyyy-MM-dd", System.currentTimeMillis()))) {
            return format("HH:mm", millis);
        }
        return day.startsWith(format("yyyy", System.currentTimeMillis())) ? format("MM-dd HH:mm", millis)
                : format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatTime(long millis) {
        return formatChatTime(millis);
    }

    /** Seconds left as HH:mm:ss. */
    public static String formatCountdown(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
