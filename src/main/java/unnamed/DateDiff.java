package unnamed;

import org.joda.time.Days;
import org.joda.time.ReadableInstant;

import java.util.Date;

/**
 * Whole days from a start to an end: positive when the end is later. Dates count whole 24-hour
 * days between the two instants; calendar days count days between the dates.
 */
public class DateDiff {

    public final int days;

    public DateDiff(int days) {
        this.days = days;
    }

    public static DateDiff between(ReadableInstant start, ReadableInstant end) {
        return new DateDiff(Days.daysBetween(start, end).getDays());
    }

    public static DateDiff between(CalendarDay start, CalendarDay end) {
        return new DateDiff(Days.daysBetween(start.date, end.date).getDays());
    }

    public static DateDiff between(Date start, Date end) {
        return between(new CalendarDate(start.getTime()), new CalendarDate(end.getTime()));
    }

    public static DateDiff daysBetween(ReadableInstant start, ReadableInstant end) {
        return between(start, end);
    }

    public static DateDiff daysBetween(CalendarDay start, CalendarDay end) {
        return between(start, end);
    }

    public int getDays() {
        return days;
    }

    public int days() {
        return days;
    }
}
