package unnamed;

import org.joda.time.Chronology;

/**
 * A point in time in milliseconds, with the chronology that reads it; instances are comparable.
 */
public interface ReadableInstant extends Comparable<ReadableInstant> {

    long getMillis();

    Chronology getChronology();

}
