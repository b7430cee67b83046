// Stand-in web service (test code, not the app's): reads the date texts the app sends.
package standin;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.Locale;

/** Dates in the forms the app sends (yyyy-MM-dd, dd/MM/yyyy, dd-MMM-yyyy, MMM-yyyy, yyyy-MM, with or without a time). */
public final class Dates {

    private static final String[] DAY_FORMS = {"yyyy-MM-dd", "yyyy/MM/dd", "dd/MM/yyyy", "dd-MM-yyyy", "dd-MMM-yyyy",
            "dd MMM yyyy", "MM/dd/yyyy", "d-M-yyyy", "d/M/yyyy"};
    private static final String[] MONTH_FORMS = {"yyyy-MM", "MMM-yyyy", "MMMM-yyyy", "MM-yyyy", "MM/yyyy", "MMM yyyy", "MMMM yyyy", "yyyyMM"};

    private Dates() {
    }

    private static DateTimeFormatter f(String p) {
        return new DateTimeFormatterBuilder().parseCaseInsensitive().appendPattern(p).toFormatter(Locale.ENGLISH);
    }

    /** The day a text names, or null. A month alone gives its first day. */
    public static LocalDate parse(String text) {
        if (text == null) return null;
        String t = text.trim();
        if (t.isEmpty()) return null;
        int sp = t.indexOf(' ');
        int tee = t.indexOf('T');
        String day = t;
        if (tee == 10) day = t.substring(0, 10);
        else if (sp > 0 && t.indexOf(':') > sp) day = t.substring(0, sp);
        for (String p : DAY_FORMS) {
            try {
                return LocalDate.parse(day, f(p));
            } catch (DateTimeParseException ignored) {
            }
        }
        for (String p : MONTH_FORMS) {
            try {
                return YearMonth.parse(t, f(p)).atDay(1);
            } catch (DateTimeParseException ignored) {
            }
        }
        return null;
    }

    /** The month a text names (first day), or null. */
    public static LocalDate month(String text) {
        LocalDate d = parse(text);
        return d == null ? null : d.withDayOfMonth(1);
    }

    public static boolean sameDay(String a, String b) {
        LocalDate x = parse(a), y = parse(b);
        return x != null && x.equals(y);
    }

    public static boolean sameMonth(String a, String b) {
        LocalDate x = month(a), y = month(b);
        return x != null && x.equals(y);
    }

    public static boolean between(String day, LocalDate from, LocalDate to) {
        LocalDate d = parse(day);
        return d != null && (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    public static String ymd(LocalDate d) {
        return d == null ? "" : d.format(Store.YMD);
    }

    public static String show(LocalDate d) {
        return d == null ? "" : d.format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH));
    }

    public static String monthName(LocalDate d) {
        return d == null ? "" : d.format(DateTimeFormatter.ofPattern("MMM-yyyy", Locale.ENGLISH));
    }
}
