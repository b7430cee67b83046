/*
 * Implements a two-valued era field over a BaseChronology: the value is 1 for instants whose year
 * is positive and 0 otherwise. Setting the era flips the sign of the year. Text goes through
 * per-locale era names and values. Rounding snaps to the one boundary at the start of year 1.
 */
package unnamed;

import java.util.Locale;

import org.joda.time.IllegalFieldValueException;

public final class DayOfMonthField extends DateTimeFieldBase {
    public final BaseChronology chronology;

    public DayOfMonthField(BaseChronology chronology) {
        super(FieldType.ERA);
        this.chronology = chronology;
    }

    @Override
    public int get(long j) {
        // Year 1 gives 1; year 0 and negative years give 0.
        return chronology.getYear(j) > 0 ? 1 : 0;
    }

    @Override
    public String getAsText(int i, Locale locale) {
        LocaleSymbols symbols = LocaleSymbols.forLocale(locale);
        return symbols.eraNames[i];
    }

    @Override
    public boolean isLenient() {
        return false;
    }

    @Override
    public int getMaximumTextLength(Locale locale) {
        return LocaleSymbols.forLocale(locale).maxEraLength;
    }

    @Override
    public long set(long j, int i) {
        BitmapUtils.verifyValueBounds(this, i, 0, 1);
        // Only a change of era moves the instant: year 5 set to era 0 becomes year -5, with the
        // rest of the date kept.
        if (get(j) != i) {
            j = chronology.setYear(j, -chronology.getYear(j));
        }
        return j;
    }

    @Override
    public long set(long j, String str, Locale locale) {
        Integer num = LocaleSymbols.forLocale(locale).eraValues.get(str);
        if (num != null) {
            return set(j, num.intValue());
        }
        // Text not found in the locale's era map is rejected.
        throw new IllegalFieldValueException(FieldType.ERA, str);
    }

    @Override
    public DurationFieldBase getDurationField() {
        return UnsupportedDuration.forType(DurationType.ERAS);
    }

    @Override
    public int getMinimumValue() {
        return 0;
    }

    @Override
    public DurationFieldBase getRangeDurationField() {
        return null;
    }

    @Override
    public long roundCeiling(long j) {
        // Instants before year 1 round up to the era boundary; later ones have no next boundary,
        // so Long.MAX_VALUE is returned.
        if (get(j) == 0) {
            return chronology.setYear(0L, 1);
        }
        return Long.MAX_VALUE;
    }

    @Override
    public long roundFloor(long j) {
        if (get(j) == 1) {
            return chronology.setYear(0L, 1);
        }
        return Long.MIN_VALUE;
    }

    @Override
    public long roundHalfCeiling(long j) {
        return roundFloor(j);
    }

    @Override
    public long roundHalfEven(long j) {
        return roundFloor(j);
    }

    @Override
    public long roundHalfFloor(long j) {
        return roundFloor(j);
    }

    @Override
    public int getMaximumValue() {
        return 1;
    }
}
