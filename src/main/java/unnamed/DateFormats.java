package unnamed;

import org.joda.time.format.DateTimeFormat;

/** Formatters by Joda pattern ("yyyy-MM-dd", "dd-MMM-yy", "d", ...). */
public class DateFormats {

    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(DateTimeFormat.forPattern(pattern));
    }

    public static DateFormatter ofPattern(String pattern) {
        return forPattern(pattern);
    }

    public static DateFormatter getFormatter(String pattern) {
        return forPattern(pattern);
    }

    public static DateFormatter of(String pattern) {
        return forPattern(pattern);
    }
}
