package unnamed;

/**
 * Exposes the wrapped field's value divided by divisor, rounded toward negative infinity.
 */
public class DividedDateTimeField extends h84 {
    public final m64 durationField;
    public final m64 rangeField;
    public final int divisor;
    public final int minValue;
    public final int maxValue;

    public DividedDateTimeField(g64 field, h64 type, int divisor) {
        super(field, type);
        m64 range = field.f();
        // Below 2 the quotient would equal the value, or the floor arithmetic below would break.
        if (divisor < 2) {
            throw new IllegalArgumentException("The divisor must be at least 2");
        }
        m64 duration = field.a();
        if (duration == null) {
            this.durationField = null;
        } else {
            this.durationField = new r84(duration, type.a(), divisor);
        }
        this.rangeField = range;
        this.divisor = divisor;
        int min = field.d();
        int minQuotient;
        if (min >= 0) {
            minQuotient = min / divisor;
        } else {
            // Shifting by one before truncating gives floor division: min -10 with divisor 10
            // gives -9/10 - 1 = -1.
            min++;
            minQuotient = min / divisor - 1;
        }
        int max = field.c();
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
    public long a(long value, int amount) {
        return b.a(value, amount * this.divisor);
    }

    @Override
    public long b(long value, int amount) {
        // amount is a quotient, so it is checked against the derived bounds, not the wrapped
        // field's.
        DialogUtils.checkValueBounds(this, amount, this.minValue, this.maxValue);
        int wrapped = b.a(value);
        int remainder;
        if (wrapped >= 0) {
            remainder = wrapped % this.divisor;
        } else {
            int divisor = this.divisor;
            // Floor remainder, always 0 to divisor-1: -1 with divisor 10 gives 0 % 10 + 9 = 9.
            wrapped++;
            remainder = wrapped % divisor + (divisor - 1);
        }
        // Only the quotient changes: 1987 with divisor 100 and amount 20 becomes 2087.
        return b.b(value, amount * this.divisor + remainder);
    }

    @Override
    public int c() {
        return this.maxValue;
    }

    @Override
    public long d(long value) {
        return b(value, a(this.b.d(value)));
    }

    @Override
    public long f(long value) {
        g64 field = this.b;
        // Drops the remainder before field.f: with divisor 10, 37 becomes 30 and -7 becomes -10.
        return field.f(field.b(value, a(value) * this.divisor));
    }

    @Override
    public int a(long value) {
        int wrapped = b.a(value);
        if (wrapped >= 0) {
            return wrapped / this.divisor;
        }
        // floor division for negative values
        wrapped++;
        return wrapped / this.divisor - 1;
    }

    @Override
    public int d() {
        return this.minValue;
    }

    @Override
    public m64 f() {
        // The range read from the wrapped field at construction wins; super.f() is used only when
        // it was null.
        m64 range = this.rangeField;
        if (range != null) {
            return range;
        }
        return super.f();
    }

    @Override
    public m64 a() {
        return this.durationField;
    }
}
