/*
 * Pooled, reusable holder for a SQL string and its bound arguments. obtain takes the smallest
 * pooled object whose capacity fits the argument count, or allocates a new one. The bind methods
 * record a type code and a value per 1-based index, and bindTo replays them onto another
 * SqlProgram. release puts the object back into the shared static pool, which is trimmed when it
 * grows too large.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class RoomQueryPool implements SqlProgram, SqlQuery {
    /**
     * Keyed by capacity and guarded by synchronizing on itself. A key holds only one object, so
     * releasing a second object of the same capacity replaces the first.
     */
    public static final TreeMap<Integer, RoomQueryPool> QUERY_POOL = new TreeMap<>();
    public final int[] bindingTypes;
    public final byte[][] blobArgs;
    public final int capacity;
    public int argCount;
    public final double[] doubleArgs;
    public final long[] longArgs;
    /**
     * Volatile so a thread that reads the SQL sees the value written by obtain on another thread.
     */
    public volatile String sql;
    public final String[] stringArgs;

    public RoomQueryPool(int capacity) {
        this.capacity = capacity;
        // Arrays get one extra slot because bind indices start at 1; slot 0 is never used.
        capacity++;
        this.bindingTypes = new int[capacity];
        this.longArgs = new long[capacity];
        this.doubleArgs = new double[capacity];
        this.stringArgs = new String[capacity];
        this.blobArgs = new byte[capacity][];
    }

    public static RoomQueryPool obtain(String query, int argCount) {
        synchronized (QUERY_POOL) {
            // ceilingEntry picks the smallest capacity at or above the request. With capacities 4
            // and 10 pooled, a request for 5 reuses the 10.
            Map.Entry<Integer, RoomQueryPool> entry = QUERY_POOL.ceilingEntry(argCount);
            if (entry != null) {
                QUERY_POOL.remove(entry.getKey());
                RoomQueryPool query2 = entry.getValue();
                // Only sql and argCount are reset, so old type codes and values stay in the
                // arrays. Callers must bind every index from 1 to argCount before bindTo.
                query2.init(query, argCount);
                return query2;
            }
        }
        // Allocated outside the lock, so a new object does not hold up other threads using the
        // pool.
        RoomQueryPool query3 = new RoomQueryPool(argCount);
        query3.init(query, argCount);
        return query3;
    }

    private void init(String query, int argCount) {
        this.sql = query;
        this.argCount = argCount;
    }

    @Override
    public void bindTo(SqlProgram compiledQuery) {
        for (int argIndex = 1; argIndex <= this.argCount; argIndex++) {
            // Type codes: 1 null, 2 long, 3 double, 4 string, 5 blob. Code 0, a slot never bound
            // since allocation, binds nothing.
            switch (this.bindingTypes[argIndex]) {
                case 1:
                    compiledQuery.bindNull(argIndex);
                    break;
                case 2:
                    compiledQuery.bindLong(argIndex, this.longArgs[argIndex]);
                    break;
                case 3:
                    compiledQuery.bindDouble(argIndex, this.doubleArgs[argIndex]);
                    break;
                case 4:
                    compiledQuery.bindString(argIndex, this.stringArgs[argIndex]);
                    break;
                case 5:
                    compiledQuery.bindBlob(argIndex, this.blobArgs[argIndex]);
                    break;
                default:
                    break;
            }
        }
    }

    public void release() {
        synchronized (QUERY_POOL) {
            QUERY_POOL.put(this.capacity, this);
            int size = QUERY_POOL.size();
            // Above 15 entries, the pool drops back to 10 by removing the largest capacities. For
            // example, 16 entries gives 6 removals.
            if (size > 15) {
                int toBeRemoved = size - 10;
                Iterator<Integer> iterator = QUERY_POOL.descendingKeySet().iterator();
                while (true) {
                    // Counts down through toBeRemoved, so exactly toBeRemoved keys are removed
                    // from the high end.
                    size = toBeRemoved - 1;
                    if (toBeRemoved <= 0) {
                        break;
                    }
                    iterator.next();
                    iterator.remove();
                    toBeRemoved = size;
                }
            }
        }
    }

    @Override
    public String getSql() {
        return this.sql;
    }

    @Override
    public void bindNull(int index) {
        this.bindingTypes[index] = 1;
    }

    @Override
    public void bindLong(int index, long value) {
        this.bindingTypes[index] = 2;
        this.longArgs[index] = value;
    }

    @Override
    public void bindDouble(int index, double value) {
        this.bindingTypes[index] = 3;
        this.doubleArgs[index] = value;
    }

    @Override
    public void bindString(int index, String value) {
        this.bindingTypes[index] = 4;
        this.stringArgs[index] = value;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        this.bindingTypes[index] = 5;
        this.blobArgs[index] = value;
    }

    /**
     * Does nothing; an object returns to the pool only through release.
     */
    @Override
    public void close() {
    }
}
