package com.netease.nim.uikit.common.util.sys;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Clock readings and the time labels of chats and timers. */
public final class TimeUtil {
    private TimeUtil() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Two digits: 5 gives "05". */
    public static String unitFormat(int value) {
        return value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
    }

    /** A duration in ms as mm:ss, with hours in front when there are any. */
    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        long hours = seconds / 3600;
        String mmss = unitFormat((int) (seconds / 60 % 60)) + ":" + unitFormat((int) (seconds % 60));
        return hours > 0 ? unitFormat((int) hours) + ":" + mmss : mmss;
    }

    /** A duration in ms as HH:mm:ss. */
    public static String formatTime2(long ms) {
        long seconds = ms / 1000;
        return unitFormat((int) (seconds / 3600)) + ":" + unitFormat((int) (seconds / 60 % 60)) + ":"
                + unitFormat((int) (seconds % 60));
    }

    /**
     * A message time as the lists show it: the clock today, "昨天" (with the clock unless abbreviated)
     * yesterday, the weekday this week, else the date.
     */
    public static String getTimeShowString(long time, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
        Calendar today = (Calendar) now.clone();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMs = 24L * 3600 * 1000;
        if (time >= today.getTimeInMillis()) {
            return clock;
        }
        if (time >= today.getTimeInMillis() - dayMs) {
            return abbreviate ? "昨天" : "昨天 " + clock;
        }
        if (time >= today.getTimeInMillis() - 6 * dayMs) {
            String[] days = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            String day = days[then.get(Calendar.DAY_OF_WEEK) - 1];
            return abbreviate ? day : day + " " + clock;
        }
        String pattern = then.get(Calendar.YEAR) == now.get(Calendar.YEAR) ? "M月d日" : "yyyy年M月d日";
        String date = new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
        return abbreviate ? date : date + " " + clock;
    }
}
