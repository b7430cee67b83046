package unnamed;

import org.joda.time.DurationFieldType;
import org.joda.time.LocalDate;

/** A calendar day without a time: one cell of the tour plan and approval calendars. */
public class CalendarDay {

    public final LocalDate date;

    public CalendarDay(LocalDate date) {
        this.date = date;
    }

    public int getYear() {
        return date.getYear();
    }

    public int yearValue() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthOfYear();
    }

    public int getMonthOfYear() {
        return date.getMonthOfYear();
    }

    public int monthValue() {
        return date.getMonthOfYear();
    }

    public int getDayOfMonth() {
        return date.getDayOfMonth();
    }

    public CalendarDay plus(DurationFieldType unit, int amount) {
        return new CalendarDay(date.withFieldAdded(unit, amount));
    }

    public CalendarDay withAdded(DurationFieldType unit, int amount) {
        return plus(unit, amount);
    }

    public CalendarDay getDayAt(DurationFieldType unit, int amount) {
        return plus(unit, amount);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CalendarDay && date.equals(((CalendarDay) other).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return date.toString();
    }
}
