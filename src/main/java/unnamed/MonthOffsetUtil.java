package unnamed;

import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.ReadableInstant;

/**
 * Periods to move a CalendarDate by, and the period between two instants split into the fields
 * of a period type (values, largest field first: for the standard type years, months, weeks,
 * days, hours, minutes, seconds, milliseconds).
 */
public class MonthOffsetUtil {

    public final int[] values;

    public MonthOffsetUtil(ReadableInstant start, ReadableInstant end, PeriodType type) {
        values = new Period(start, end, type).getValues();
    }

    public static Period months(int months) {
        return Period.months(months);
    }

    public static Period of(int months) {
        return Period.months(months);
    }

    public static Period getMonthOffset(int months) {
        return Period.months(months);
    }

    public static Period ofDays(int days) {
        return Period.days(days);
    }
}
