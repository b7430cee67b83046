package unnamed;

import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormatter;

/** Prints and reads dates in one pattern (see DateFormats). */
public class DateFormatter {

    public final DateTimeFormatter formatter;

    public DateFormatter(DateTimeFormatter formatter) {
        this.formatter = formatter;
    }

    public String format(ReadableInstant date) {
        return formatter.print(date);
    }

    public String format(CalendarDay day) {
        return formatter.print(day.date);
    }

    public String print(ReadableInstant date) {
        return format(date);
    }

    public String print(CalendarDay day) {
        return format(day);
    }

    /** Reads text in the pattern; throws IllegalArgumentException when it does not match. */
    public CalendarDate parse(String text) {
        return new CalendarDate(formatter.parseDateTime(text));
    }
}
