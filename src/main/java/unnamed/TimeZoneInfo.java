/*
 * Immutable pair of an optional millisecond value and a time zone; EMPTY holds null for both.
 */
package unnamed;

import java.util.TimeZone;

public class TimeZoneInfo {
    public final static TimeZoneInfo EMPTY = new TimeZoneInfo(null, null);

    public final Long millis;
    public final TimeZone timeZone;

    public TimeZoneInfo(Long millis, TimeZone timeZone){
        this.millis = millis;
        this.timeZone = timeZone;
    }
}
