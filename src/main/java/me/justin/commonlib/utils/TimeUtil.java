package me.justin.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the screens. Times are epoch milliseconds.
 */
public class TimeUtil {
    /**
     * Server clock minus device clock, in milliseconds. Added to the device clock wherever the
     * server's "now" is meant (request timestamps, the age of a story).
     */
    public static long sTimestampDelta = 0L;

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private TimeUtil() {
    }

    /**
     * How long ago the time was: 刚刚 under a minute (or in the future), then N分钟前, N小时前,
     * N天前 for up to a week, and the date (yyyy-MM-dd) after that.
     */
    public static String timeToString(long time) {
        long now = System.currentTimeMillis() + sTimestampDelta;
        long diff = now - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The full local date and time (yyyy-MM-dd HH:mm:ss) of an epoch (UTC) millisecond time.
     */
    public static String formatUTC(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }
}
