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

    private static final int[] ZODIAC_STARTS = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
    private static final String[] ZODIACS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座"};

    /** The star sign of a birthday, e.g. 1990-06-10 is 双子座. */
    public static String getZodiac(Date date) {
        int monthDay = Integer.parseInt(format("MMdd", date));
        for (int i = ZODIAC_STARTS.length - 1; i >= 0; i--) {
            if (monthDay >= ZODIAC_STARTS[i]) {
                return ZODIACS[i];
            }
        }
        return ZODIACS[11];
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
