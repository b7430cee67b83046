/*
 * Builds one batch of events and their row ids: add accepts an event only if it falls in the first
 * event's hour and keeps the summed zzbw sizes below a configured maximum. A false result means
 * either the event was refused or, after it was added, the configured event count was reached.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DailyVisitLimiter {
    public final EventUploader owner;
    public List<MeasurementEvent> events;
    public List<Long> rowIds;
    public long totalSize;
    public BatchMetadata metadata;

    public DailyVisitLimiter(EventUploader owner) {
        this.owner = owner;
    }

    public final boolean add(long rowId, MeasurementEvent event) {
        Checks.checkNotNull(event);
        if (this.events == null) {
            this.events = new ArrayList<>();
        }
        if (this.rowIds == null) {
            this.rowIds = new ArrayList<>();
        }
        // all events of one batch must fall into the same hour
        if (this.events.size() > 0 && this.events.get(0).getTimestamp() / 1000L / 60L / 60L != event.getTimestamp() / 1000L / 60L / 60L) {
            return false;
        }
        long newSize = this.totalSize + event.zzbw();
        this.owner.loadConfig();
        if (newSize >= Math.max(0, ConfigFlags.MAX_BATCH_SIZE.get(null).intValue())) {
            return false;
        }
        this.totalSize = newSize;
        this.events.add(event);
        this.rowIds.add(Long.valueOf(rowId));
        int size = this.events.size();
        this.owner.loadConfig();
        // Math.max(1, ...) keeps the count limit at least 1, and a refused event earlier leaves
        // totalSize and both lists untouched; with a limit of 3, the third event is stored yet add
        // returns false.
        if (size < Math.max(1, ConfigFlags.MAX_EVENTS_PER_BATCH.get(null).intValue())) {
            return true;
        }
        return false;
    }
}
