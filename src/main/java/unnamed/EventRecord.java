/*
 * Keeps per-package filter state: two bit sets, a map of single long values and a map of long
 * lists, all keyed by an integer index. This state is turned into a RecordResult message.
 * applyRecord folds one FilterRecord into the state: flags are overwritten, single values keep the
 * largest seen, and list values are appended, cleared or deduplicated according to the record and
 * a SEQUENCE_TIMESTAMPS setting read through manager. buildProto reads the same fields to build
 * the message and sorts each stored list in place as it does so.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzkj;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class EventRecord {
    /**
     * Set only by the first constructor; buildProto writes it into the result only when it is
     * non-null.
     */
    public RecordData sessionInfo;
    public Map<Integer, Long> longValues;
    public BitSet flagValues;
    public BitSet flagSet;
    /**
     * Used by applyRecord to reach the configuration that decides list handling for packageName.
     */
    public final EventFilterManager manager;
    public Map<Integer, List<Long>> longListValues;
    public boolean enabled;
    public String packageName;

    /**
     * Rebuilds state from earlier data. The bit sets and the longValues map are stored as given,
     * not copied, and each single value in map becomes a one-element list, so {3 -> 42} gives {3
     * -> [42]}. enabled starts false on this path.
     */
    public EventRecord(EventFilterManager manager, String packageName, RecordData sessionInfo, BitSet flagValues, BitSet flagSet, Map longValues, Map map) {
        this.manager = manager;
        this.packageName = packageName;
        this.flagValues = flagValues;
        this.flagSet = flagSet;
        this.longValues = longValues;
        this.longListValues = new CompactMap<>();
        for (Integer key : (Set<Integer>) map.keySet()) {
            List<Long> list = new ArrayList<>();
            list.add((Long) map.get(key));
            this.longListValues.put(key, list);
        }
        this.enabled = false;
        this.sessionInfo = sessionInfo;
    }

    /**
     * Starts with empty containers, enabled set to true and no sessionInfo.
     */
    public EventRecord(EventFilterManager manager, String packageName) {
        this.manager = manager;
        this.packageName = packageName;
        this.enabled = true;
        this.flagValues = new BitSet();
        this.flagSet = new BitSet();
        this.longValues = new CompactMap<>();
        this.longListValues = new CompactMap<>();
    }

    /**
     * Builds the message from id, enabled and an optional sessionInfo, then adds a RecordData
     * holding both bit sets as long arrays, the single values and the lists.
     */
    public final RecordResult buildProto(int id) {
        RecordResultBuilder resultBuilder = (RecordResultBuilder) RecordResult.DEFAULT_INSTANCE.newBuilder();
        // Every write to a builder's instance is preceded by this check: if the builder has
        // already produced a message, copyOnWrite gives it a fresh instance, so the earlier
        // message is not changed.
        if (resultBuilder.isBuilt) {
            resultBuilder.copyOnWrite();
            resultBuilder.isBuilt = false;
        }
        RecordResult result = (RecordResult) resultBuilder.instance;
        // Each field that is set also sets its presence bit: 1 for id, 8 for enabled and 4 for
        // sessionInfo.
        result.bitField |= 1;
        result.id = id;
        boolean enabled = this.enabled;
        if (resultBuilder.isBuilt) {
            resultBuilder.copyOnWrite();
            resultBuilder.isBuilt = false;
        }
        RecordResult enabledResult = (RecordResult) resultBuilder.instance;
        enabledResult.bitField |= 8;
        enabledResult.enabled = enabled;
        RecordData sessionInfo = this.sessionInfo;
        if (sessionInfo != null) {
            if (resultBuilder.isBuilt) {
                resultBuilder.copyOnWrite();
                resultBuilder.isBuilt = false;
            }
            RecordResult sessionResult = (RecordResult) resultBuilder.instance;
            sessionResult.sessionInfo = sessionInfo;
            sessionResult.bitField |= 4;
        }
        RecordDataBuilder dataBuilder = (RecordDataBuilder) RecordData.DEFAULT_INSTANCE.newBuilder();
        dataBuilder.addValueBits(BitSets.toLongs(this.flagValues));
        dataBuilder.addSetBits(BitSets.toLongs(this.flagSet));
        Map<Integer, Long> longValues = this.longValues;
        ArrayList<LongEntry> entries;
        // A null map skips setLongValues entirely, while an empty map sets an empty list.
        if (longValues == null) {
            entries = null;
        } else {
            entries = new ArrayList<>(longValues.size());
            for (Integer key : this.longValues.keySet()) {
                int keyValue = key;
                Long value = this.longValues.get(keyValue);
                // Keys whose value is null are dropped rather than written with a default.
                if (value != null) {
                    LongEntryBuilder entryBuilder = (LongEntryBuilder) LongEntry.DEFAULT_INSTANCE.newBuilder();
                    if (entryBuilder.isBuilt) {
                        entryBuilder.copyOnWrite();
                        entryBuilder.isBuilt = false;
                    }
                    LongEntry keyEntry = (LongEntry) entryBuilder.instance;
                    // In each LongEntry, bit 1 marks the key and bit 2 marks the value.
                    keyEntry.bitField |= 1;
                    keyEntry.key = keyValue;
                    long longValue = value;
                    if (entryBuilder.isBuilt) {
                        entryBuilder.copyOnWrite();
                        entryBuilder.isBuilt = false;
                    }
                    LongEntry valueEntry = (LongEntry) entryBuilder.instance;
                    valueEntry.bitField |= 2;
                    valueEntry.value = longValue;
                    entries.add((LongEntry) entryBuilder.build());
                }
            }
        }
        if (entries != null) {
            if (dataBuilder.isBuilt) {
                dataBuilder.copyOnWrite();
                dataBuilder.isBuilt = false;
            }
            RecordData.setLongValues((RecordData) dataBuilder.instance, entries);
        }
        Map<Integer, List<Long>> longListValues = this.longListValues;
        List<LongListEntry> listEntries;
        if (longListValues == null) {
            // A null list map still leads to an empty list being set below, unlike the
            // single-value case.
            listEntries = Collections.emptyList();
        } else {
            ArrayList<LongListEntry> builtEntries = new ArrayList<>(longListValues.size());
            for (Integer key : this.longListValues.keySet()) {
                LongListEntryBuilder entryBuilder = (LongListEntryBuilder) LongListEntry.DEFAULT_INSTANCE.newBuilder();
                int keyValue = key;
                if (entryBuilder.isBuilt) {
                    entryBuilder.copyOnWrite();
                    entryBuilder.isBuilt = false;
                }
                LongListEntry keyEntry = (LongListEntry) entryBuilder.instance;
                keyEntry.bitField |= 1;
                keyEntry.key = keyValue;
                List<Long> timestamps = this.longListValues.get(key);
                if (timestamps != null) {
                    // Sorts the record's own stored list, not a copy, so the order inside this
                    // object changes as well.
                    Collections.sort(timestamps);
                    if (entryBuilder.isBuilt) {
                        entryBuilder.copyOnWrite();
                        entryBuilder.isBuilt = false;
                    }
                    LongListEntry valuesEntry = (LongListEntry) entryBuilder.instance;
                    zzkj values = valuesEntry.values;
                    // the stored list may be immutable, so copy it before adding
                    if (!values.zza()) {
                        valuesEntry.values = ProtoMessage.mutableCopy(values);
                    }
                    ProtoSupport.addAll(timestamps, valuesEntry.values);
                }
                // An entry is added even when its list is null, and then it carries only the key.
                builtEntries.add((LongListEntry) entryBuilder.build());
            }
            listEntries = builtEntries;
        }
        if (dataBuilder.isBuilt) {
            dataBuilder.copyOnWrite();
            dataBuilder.isBuilt = false;
        }
        RecordData.setLongListValues((RecordData) dataBuilder.instance, listEntries);
        if (resultBuilder.isBuilt) {
            resultBuilder.copyOnWrite();
            resultBuilder.isBuilt = false;
        }
        // The data message is built last so that it includes both entry lists.
        RecordResult.setData((RecordResult) resultBuilder.instance, (RecordData) dataBuilder.build());
        return (RecordResult) resultBuilder.build();
    }

    /**
     * Merges one record into the state at record.getIndex(). Each part of the record is applied
     * only when it is non-null, so a record can change one field and leave the others alone.
     */
    public final void applyRecord(FilterRecord record) {
        int index = record.getIndex();
        Boolean flagSetValue = record.flagSet;
        if (flagSetValue != null) {
            this.flagSet.set(index, flagSetValue.booleanValue());
        }
        Boolean flagValue = record.flagValue;
        if (flagValue != null) {
            this.flagValues.set(index, flagValue.booleanValue());
        }
        if (record.longValue != null) {
            // The int index is boxed to an Integer key to match the map.
            Long current = this.longValues.get(index);
            // values are kept in seconds
            long seconds = record.longValue / 1000L;
            // Integer division truncates, and only a larger value replaces the stored one. For
            // example, 5999 stores 5, then 4000 gives 4 and is ignored, then 7000 stores 7.
            if (current == null || seconds > current) {
                this.longValues.put(index, seconds);
            }
        }
        if (record.listValue != null) {
            List<Long> list = this.longListValues.get(index);
            // Creates the list on first use, so later records for the same index append to it.
            if (list == null) {
                list = new ArrayList<>();
                this.longListValues.put(index, list);
            }
            // clearsList empties the list in every case; clearsListIfEnabled does so only when
            // SEQUENCE_TIMESTAMPS is on for this package.
            if (record.clearsList()) {
                list.clear();
            }
            FlagLoader.load();
            if (this.manager.service.config.isEnabled(this.packageName, FeatureFlags.SEQUENCE_TIMESTAMPS)) {
                if (record.clearsListIfEnabled()) {
                    list.clear();
                }
            }
            FlagLoader.load();
            // With the setting on, a value already in the list is not added again, because
            // contains compares Long values with equals. So 12345 and then 12999 both give 12, and
            // the list holds [12] once. With the setting off, both values are appended, giving
            // [12, 12].
            if (this.manager.service.config.isEnabled(this.packageName, FeatureFlags.SEQUENCE_TIMESTAMPS)) {
                Long seconds = record.listValue / 1000L;
                if (!list.contains(seconds)) {
                    list.add(seconds);
                }
            } else {
                list.add(Long.valueOf(record.listValue.longValue() / 1000L));
            }
        }
    }
}
