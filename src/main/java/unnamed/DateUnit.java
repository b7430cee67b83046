package unnamed;

import org.joda.time.DurationFieldType;

/** The day as a unit to add to a CalendarDate or CalendarDay. */
public class DateUnit {

    public static final DurationFieldType DAYS = DurationFieldType.days();
    public static final DurationFieldType DAY = DAYS;
}
