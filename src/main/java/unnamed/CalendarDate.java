package unnamed;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePeriod;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.Date;

/**
 * A date and time in the default zone, the app's Joda DateTime. Months run 1 to 12 and weekdays 1
 * (Monday) to 7 (Sunday). Every change returns a new value. The screens reach the same operations
 * under several names; those are listed beside each other below.
 */
public class CalendarDate extends BaseDateTime {

    /** Milliseconds since the epoch. */
    public final long millis;
    public final long timestamp;
    public final long timeMillis;
    public final long timeInMillis;

    public CalendarDate() {
        this(System.currentTimeMillis());
    }

    public CalendarDate(long millis) {
        super(millis);
        this.millis = millis;
        timestamp = millis;
        timeMillis = millis;
        timeInMillis = millis;
    }

    public CalendarDate(ReadableInstant instant) {
        this(instant.getMillis());
    }

    public CalendarDate(int year, int month, int day, int hour, int minute) {
        this(year, month, day, hour, minute, 0, 0);
    }

    public CalendarDate(int year, int month, int day, int hour, int minute, int second, int millis) {
        this(new DateTime(year, month, day, hour, minute, second, millis));
    }

    public static CalendarDate parse(String text, DateFormatter formatter) {
        return formatter.parse(text);
    }

    public static CalendarDate fromString(String text, DateFormatter formatter) {
        return formatter.parse(text);
    }

    // Fields

    public int getMonth() {
        return getMonthOfYear();
    }

    public int monthValue() {
        return getMonthOfYear();
    }

    public int yearValue() {
        return getYear();
    }

    public int getDay() {
        return getDayOfMonth();
    }

    /** For today: the first day of this month that may still be chosen. */
    public int getMinDay() {
        return getDayOfMonth();
    }

    /** The weekday, 1 for Monday to 7 for Sunday. */
    public int getWeekday() {
        return getDayOfWeek();
    }

    public int getWeekDay() {
        return getDayOfWeek();
    }

    public int getFirstWeekday() {
        return getDayOfWeek();
    }

    public int getStartWeekday() {
        return getDayOfWeek();
    }

    public int getFirstWeekdayOffset() {
        return getDayOfWeek();
    }

    /** The day of the month, which the screens append to a "yyyy-MM-" prefix. */
    public int getSuffixCode() {
        return getDayOfMonth();
    }

    public int getCycleDay() {
        return getDayOfMonth();
    }

    /** The day of the month, the key of the per-day maps. */
    public int toInt() {
        return getDayOfMonth();
    }

    public String getYearMonth() {
        return format("yyyy-MM");
    }

    public String getMonthString() {
        return getYearMonth();
    }

    public int getWeekIndex() {
        return getWeekOfWeekyear();
    }

    public int getDaysInMonth() {
        return toDateTime().dayOfMonth().getMaximumValue();
    }

    public int getDayCount() {
        return getDaysInMonth();
    }

    /** This date, to ask the length of its month. */
    public CalendarDate getMonthInfo() {
        return this;
    }

    public CalendarDate getEndOfMonth() {
        return withDayOfMonth(getDaysInMonth());
    }

    public DateTime.Property dayOfMonth() {
        return toDateTime().dayOfMonth();
    }

    public Date getDate() {
        return toDate();
    }

    // Changes

    public CalendarDate plusDays(int days) {
        return new CalendarDate(toDateTime().plusDays(days));
    }

    public CalendarDate addDays(int days) {
        return plusDays(days);
    }

    public CalendarDate minusDays(int days) {
        return new CalendarDate(toDateTime().minusDays(days));
    }

    public CalendarDate minus(int days) {
        return minusDays(days);
    }

    public CalendarDate toOffset(int days) {
        return minusDays(days);
    }

    public CalendarDate spanDays(int days) {
        return minusDays(days);
    }

    public CalendarDate withDaysSubtracted(int days) {
        return minusDays(days);
    }

    public CalendarDate startOfWeek(int days) {
        return minusDays(days);
    }

    public CalendarDate plusWeeks(int weeks) {
        return new CalendarDate(toDateTime().plusWeeks(weeks));
    }

    public CalendarDate minusWeeks(int weeks) {
        return new CalendarDate(toDateTime().minusWeeks(weeks));
    }

    public CalendarDate plusMonths(int months) {
        return new CalendarDate(toDateTime().plusMonths(months));
    }

    public CalendarDate addMonths(int months) {
        return plusMonths(months);
    }

    public CalendarDate spanTo(int months) {
        return plusMonths(months);
    }

    public CalendarDate minusMonths(int months) {
        return new CalendarDate(toDateTime().minusMonths(months));
    }

    /** Adds a period (see MonthOffsetUtil). */
    public CalendarDate plus(ReadablePeriod period) {
        return new CalendarDate(toDateTime().plus(period));
    }

    public CalendarDate addDays(ReadablePeriod period) {
        return plus(period);
    }

    public CalendarDate minus(ReadablePeriod period) {
        return new CalendarDate(toDateTime().minus(period));
    }

    public CalendarDate minusDays(ReadablePeriod period) {
        return minus(period);
    }

    public CalendarDate plus(DurationFieldType unit, int amount) {
        return new CalendarDate(toDateTime().withFieldAdded(unit, amount));
    }

    public CalendarDate withYear(int year) {
        return new CalendarDate(toDateTime().withYear(year));
    }

    public CalendarDate setYear(int year) {
        return withYear(year);
    }

    public CalendarDate withMonthOfYear(int month) {
        return new CalendarDate(toDateTime().withMonthOfYear(month));
    }

    public CalendarDate withMonth(int month) {
        return withMonthOfYear(month);
    }

    public CalendarDate setMonth(int month) {
        return withMonthOfYear(month);
    }

    public CalendarDate withDayOfMonth(int day) {
        return new CalendarDate(toDateTime().withDayOfMonth(day));
    }

    public CalendarDate withDay(int day) {
        return withDayOfMonth(day);
    }

    public CalendarDate setDay(int day) {
        return withDayOfMonth(day);
    }

    public CalendarDate withDayOfWeek(int day) {
        return new CalendarDate(toDateTime().withDayOfWeek(day));
    }

    public CalendarDate withWeekIndex(int week) {
        return new CalendarDate(toDateTime().withWeekOfWeekyear(week));
    }

    public CalendarDate withTimeAtStartOfDay() {
        return new CalendarDate(toDateTime().withTimeAtStartOfDay());
    }

    public CalendarDate atStartOfDay() {
        return withTimeAtStartOfDay();
    }

    public CalendarDate normalize() {
        return withTimeAtStartOfDay();
    }

    public CalendarDate normalized() {
        return withTimeAtStartOfDay();
    }

    public CalendarDate build() {
        return withTimeAtStartOfDay();
    }

    // The calendar day of this date

    public CalendarDay toCalendarDay() {
        return new CalendarDay(toDateTime().toLocalDate());
    }

    public CalendarDay calendar() {
        return toCalendarDay();
    }

    public CalendarDay getCalendar() {
        return toCalendarDay();
    }

    public CalendarDay toLocalDate() {
        return toCalendarDay();
    }

    public CalendarDay toDayNumber() {
        return toCalendarDay();
    }

    public CalendarDay toTotalDays() {
        return toCalendarDay();
    }

    // Comparisons

    public boolean isSameDay(ReadableInstant other) {
        return toDateTime().toLocalDate().equals(new DateTime(other).toLocalDate());
    }

    public boolean isSameDay(long instant) {
        return isSameDay(new DateTime(instant));
    }

    public boolean isSame(long instant) {
        return isEqual(instant);
    }

    public boolean equalsDate(ReadableInstant other) {
        return isEqual(other);
    }

    public boolean isOnOrAfter(ReadableInstant other) {
        return !isBefore(other);
    }

    public boolean isOnOrBefore(ReadableInstant other) {
        return !isAfter(other);
    }

    // Text

    public String format(String pattern) {
        return DateTimeFormat.forPattern(pattern).print(this);
    }

    public String formatAs(String pattern) {
        return format(pattern);
    }
}
