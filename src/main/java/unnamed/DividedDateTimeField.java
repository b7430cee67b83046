/*
 * Presents a wrapped Joda-Time field as its value divided by a fixed divisor of at least 2. get
 * floors the wrapped value by the divisor. set replaces the quotient while keeping the wrapped
 * value's remainder, and add multiplies the amount by the divisor before delegating. The minimum
 * and maximum quotients and the scaled duration field are computed once in the constructor from
 * the wrapped field's overall bounds.
 */
package unnamed;

import org.joda.time.DateTimeField;
import org.joda.time.DateTimeFieldType;
import org.joda.time.DurationField;
import org.joda.time.field.DecoratedDateTimeField;
import org.joda.time.field.FieldUtils;
import org.joda.time.field.ScaledDurationField;

public class DividedDateTimeField extends DecoratedDateTimeField {
    public final DurationField durationField;
    public final DurationField rangeField;
    public final int divisor;
    public final int minValue;
    public final int maxValue;

    public DividedDateTimeField(DateTimeField field, DateTimeFieldType type, int divisor) {
        super(field, type);
        DurationField range = field.getRangeDurationField();
        // Divisors below 2 are rejected: 0 would divide by zero in get, and 1 would leave every
        // value unchanged.
        if (divisor < 2) {
            throw new IllegalArgumentException("The divisor must be at least 2");
        }
        DurationField duration = field.getDurationField();
        if (duration == null) {
            this.durationField = null;
        } else {
            // The unit becomes divisor wrapped units; for example, divisor 100 over a one-year
            // duration gives a 100-year unit.
            this.durationField = new ScaledDurationField(duration, type.getDurationType(), divisor);
        }
        this.rangeField = range;
        this.divisor = divisor;
        int min = field.getMinimumValue();
        int minQuotient;
        // Floor division. Java's / truncates toward zero, so a negative bound is raised by one,
        // divided, then lowered by one. With divisor 10: min -1 gives 0/10 - 1 = -1, min -10 gives
        // -9/10 - 1 = -1, and min -11 gives -10/10 - 1 = -2.
        if (min >= 0) {
            minQuotient = min / divisor;
        } else {
            min++;
            minQuotient = min / divisor - 1;
        }
        int max = field.getMaximumValue();
        int maxQuotient;
        if (max >= 0) {
            maxQuotient = max / divisor;
        } else {
            max++;
            maxQuotient = max / divisor - 1;
        }
        this.minValue = minQuotient;
        this.maxValue = maxQuotient;
    }

    @Override
    public long add(long value, int amount) {
        // The amount is scaled in int arithmetic: amount 3 with divisor 10 adds 30 wrapped units.
        return getWrappedField().add(value, amount * this.divisor);
    }

    @Override
    public long set(long value, int amount) {
        // An amount outside the quotient range fixed in the constructor is rejected by FieldUtils
        // with an IllegalFieldValueException before the wrapped field is read.
        FieldUtils.verifyValueBounds(this, amount, this.minValue, this.maxValue);
        int wrapped = getWrappedField().get(value);
        int remainder;
        // The remainder is kept non-negative to match floor division. Wrapped -7 with divisor 10
        // gives -6 % 10 + 9 = 3, since -7 = -1*10 + 3.
        if (wrapped >= 0) {
            remainder = wrapped % this.divisor;
        } else {
            int divisor = this.divisor;
            wrapped++;
            remainder = wrapped % divisor + (divisor - 1);
        }
        // Worked case: wrapped value 1987, divisor 100, amount 20 gives remainder 87 and a new
        // wrapped value of 2087.
        return getWrappedField().set(value, amount * this.divisor + remainder);
    }

    @Override
    public int getMaximumValue() {
        return this.maxValue;
    }

    @Override
    public long remainder(long value) {
        return set(value, get(getWrappedField().remainder(value)));
    }

    @Override
    public long roundFloor(long value) {
        DateTimeField field = getWrappedField();
        // Drops the remainder before rounding down: with divisor 10, 37 becomes 30 and -7 becomes -10.
        return field.roundFloor(field.set(value, get(value) * this.divisor));
    }

    @Override
    public int get(long value) {
        int wrapped = getWrappedField().get(value);
        // With divisor 10, wrapped 37 gives 3, and wrapped -7 gives -6/10 - 1 = -1.
        if (wrapped >= 0) {
            return wrapped / this.divisor;
        }
        // floor division for negative values
        wrapped++;
        return wrapped / this.divisor - 1;
    }

    @Override
    public int getMinimumValue() {
        return this.minValue;
    }

    @Override
    public DurationField getRangeDurationField() {
        // The range read from the wrapped field at construction wins; the wrapped one is used only when
        // it was null.
        DurationField range = this.rangeField;
        if (range != null) {
            return range;
        }
        return super.getRangeDurationField();
    }

    @Override
    public DurationField getDurationField() {
        // Null when the wrapped field had no duration field at construction.
        return this.durationField;
    }
}
