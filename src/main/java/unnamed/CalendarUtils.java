package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {

    /** An empty calendar in UTC, to be set field by field. */
    public static Calendar createCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }
}
