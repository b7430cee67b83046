package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class GregorianChronology extends BasicGJChronology {
    public static final long serialVersionUID = -861407383323710522L;
    /**
     * Each zone has one array of 7, indexed by minDaysInFirstWeek - 1, so valid values are 1 to 7.
     */
    public static final ConcurrentHashMap<DateTimeZone, GregorianChronology[]> chronologyCache = new ConcurrentHashMap<>();
    /**
     * Must stay after chronologyCache: static fields initialise in order, and getInstance needs
     * the cache.
     */
    public static final GregorianChronology UTC_INSTANCE = getInstanceForZone(DateTimeZone.UTC);

    public GregorianChronology(Chronology base, Object param, int minDaysInFirstWeek) {
        super(base, param, minDaysInFirstWeek);
    }

    public static GregorianChronology getInstance(DateTimeZone dateTimeZone, int minDaysInFirstWeek) {
        if (dateTimeZone == null) {
            dateTimeZone = DateTimeZone.getDefault();
        }
        GregorianChronology[] chronos = chronologyCache.get(dateTimeZone);
        if (chronos == null) {
            chronos = new GregorianChronology[7];
            // putIfAbsent makes racing threads share one array.
            GregorianChronology[] chronos2 = chronologyCache.putIfAbsent(dateTimeZone, chronos);
            if (chronos2 != null) {
                chronos = chronos2;
            }
        }
        try {
            GregorianChronology chrono = chronos[minDaysInFirstWeek - 1];
            if (chrono == null) {
                // Rechecked under the array lock so each slot is built once.
                synchronized (chronos) {
                    chrono = chronos[minDaysInFirstWeek - 1];
                    if (chrono == null) {
                        if (dateTimeZone == DateTimeZone.UTC) {
                            chrono = new GregorianChronology(null, null, minDaysInFirstWeek);
                        } else {
                            // Zoned instances wrap the UTC instance with the same minimum days.
                            chrono = new GregorianChronology(ZonedChronology.getInstance(getInstance(DateTimeZone.UTC, minDaysInFirstWeek), dateTimeZone), null, minDaysInFirstWeek);
                        }
                        chronos[minDaysInFirstWeek - 1] = chrono;
                    }
                }
            }
            return chrono;
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid min days in first week: " + minDaysInFirstWeek);
        }
    }

    public static GregorianChronology getInstanceForZone(DateTimeZone zone) {
        return getInstance(zone, 4);
    }

    /**
     * Deserialisation returns the cached instance, and 0 minimum days is read as 4.
     */
    private Object readResolve() {
        Chronology chronology = getBase();
        int minDays = getMinimumDaysInFirstWeek();
        if (minDays == 0) {
            minDays = 4;
        }
        return chronology == null ? getInstance(DateTimeZone.UTC, minDays) : getInstance(chronology.getZone(), minDays);
    }

    @Override
    public Chronology withUTC() {
        return UTC_INSTANCE;
    }

    @Override
    public boolean isLeapYear(int year) {
        // year & 3 tests divisibility by 4, also for negative years; 1900 is not leap, but 2000
        // is.
        return (year & 3) == 0 && (year % 100 != 0 || year % 400 == 0);
    }

    @Override
    public Chronology withZone(DateTimeZone zone) {
        if (zone == null) {
            zone = DateTimeZone.getDefault();
        }
        // Other zones get 4 minimum days, whatever this instance uses.
        return zone == getZone() ? this : getInstanceForZone(zone);
    }

    @Override
    public void assemble(AssembledChronology.Fields fields) {
        if (getBase() == null) {
            super.assemble(fields);
        }
    }

    @Override
    public long calculateFirstDayOfYearMillis(int year) {
        // For example, 1970 gives 719050 + 477 - 719527 = 0 days, and 2000 gives 10957 days
        // (946684800000 ms). On 1 January a leap year's own 29 February has not passed yet, hence
        // the decrement.
        int leapYears = (year / 100);
        if (year < 0) {
            leapYears = ((((year + 3) >> 2) - leapYears) + (((leapYears + 3) >> 2) - 1));
        } else {
            leapYears = (((year >> 2) - leapYears) + (leapYears >> 2));
            if (isLeapYear(year)) {
                leapYears--;
            }
        }
        return (((((long) year) * 365) + ((long) (leapYears - 719527)))) * 86400000L;
    }

    @Override
    public long getApproximateMillisAtEpochDividedByTwo() {
        return 31083597720000L;
    }

    @Override
    public long getAverageMillisPerMonth() {
        return 2629746000L;
    }

    @Override
    public long getAverageMillisPerYear() {
        // 365.2425 days × 86400000 ms; the monthly average is one twelfth of this.
        return 31556952000L;
    }

    @Override
    public long getAverageMillisPerYearDividedByTwo() {
        return 15778476000L;
    }

    @Override
    public int getMaxYear() {
        return 292278993;
    }

    @Override
    public int getMinYear() {
        return -292275054;
    }
}
