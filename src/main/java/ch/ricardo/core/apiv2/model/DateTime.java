/*
 * Holds a millisecond timestamp and converts it to and from the wrapped Date string form.
 */
package ch.ricardo.core.apiv2.model;

import java.util.Calendar;

/*
 Timestamp serialized as "/Date(millis+0200)/"
 */

public class DateTime {
    private final long date;

    public DateTime(long date) {
        this.date = date;
    }

    public static DateTime valueOf(String date) {
        // The regex keeps only the signed digits after /Date(, so /Date(1300000000000+0100)/ gives
        // 1300000000000 and the offset is dropped. A non-matching string reaches parseLong
        // unchanged, which throws NumberFormatException unless the string is all digits.
        return new DateTime(Long.parseLong(date.replaceAll("^/Date\\((-?\\d+).*$", "$1")));
    }
    public static DateTime lastYear() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return new DateTime(calendar.getTimeInMillis());
    }
    public static DateTime lastMonth() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return new DateTime(calendar.getTimeInMillis());
    }
    /**
     * Adding -1 to WEEK_OF_MONTH moves the current local time back seven days.
     */
    public static DateTime lastWeek() {
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.WEEK_OF_MONTH, -1);
        return new DateTime(calendar.getTimeInMillis());
    }

    @Override
    public String toString() {
        return String.format("/Date(%s+0200)/", this.date);
    }

    public long getDate() {
        return this.date;
    }
}
