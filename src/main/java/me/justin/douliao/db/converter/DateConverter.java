/*
 * Converts between nullable epoch-millisecond Long values and Date objects, mapping null to null
 * in both directions, so toTimestamp(toDate(1000L)) gives back 1000L.
 */
package me.justin.douliao.db.converter;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public class DateConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
