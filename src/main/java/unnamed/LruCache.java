package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A general purpose LRU cache.
 *
 * @param <T> The type of the keys that will be used to retrieve items from the cache.
 * @param <Y> The type of the items that will be stored in the cache.
 */
public class LruCache<T, Y> {
    /**
     * Access order (the true argument) moves each read entry to the end, so the iterator's first
     * entry is the least recently used.
     */
    public final Map<T, Y> cache = new LinkedHashMap<>(100, 0.75f, true);
    public long maxSize;
    public long currentSize;

    /**
     * Constructor for LruCache.
     *
     * @param size The maximum size of the cache, the units used here must match the units used
     *             when returning the size of individual values from {@link #getSize(Object)}
     */
    public LruCache(long size) {
        this.maxSize = size;
    }

    /**
     * Returns the maximum size of the cache.
     */
    public synchronized long getMaxSize() {
        return maxSize;
    }

    /**
     * Returns the size of a given value.
     *
     * @param item The item to calculate the size of.
     */
    public int getSize(Y item) {
        // With this default, maxSize counts entries. A cache of size 1 stores nothing, since 1 >=
        // 1.
        return 1;
    }

    /**
     * Returns the item in the cache for the given key or null if no such item exists.
     *
     * @param key The key to check.
     */
    public synchronized Y get(T key) {
        return cache.get(key);
    }

    /**
     * Adds the item at the given key to the cache and returns any item previously in the cache
     * at the given key if it existed or null.
     *
     * <p> If the size of the item at the given key is greater than or equal to the total cache size,
     * the value will not be cached and null will be returned. If adding this item causes the total
     * size of the cache to grow larger than the total cache size, enough items will be evicted to
     * reduce the total cache size to the total cache size.
     *
     * @param key  The key to add the item at.
     * @param item The item to add.
     */
    public synchronized Y put(T key, Y item) {
        final long itemSize = getSize(item);
        // A rejected item goes straight to onItemEvicted and is never stored. Any existing entry
        // under the key stays.
        if (itemSize >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }

        // A null item is stored but adds nothing to currentSize.
        if (item != null) {
            currentSize += itemSize;
        }

        // getSize must return the same value for an item every time, or currentSize stops matching
        // the stored items.
        final Y old = cache.put(key, item);
        if (old != null) {
            currentSize -= getSize(old);
            // Putting an equal value again replaces it without an eviction callback.
            if (!old.equals(item)) {
                onItemEvicted(key, old);
            }
        }
        // Eviction happens only after the new item is in, so it is the most recent and is removed
        // last.
        trimToSize(maxSize);

        return old;
    }


    /**
     * Removes the item at the given key from the cache and returns the removed item if it exists or
     * null if no item is present in the cache for the given key.
     *
     * @param key The key to remove the item at.
     */
    public synchronized Y remove(T key) {
        // Removal does not call onItemEvicted.
        final Y value = cache.remove(key);
        if (value != null) {
            currentSize -= getSize(value);
        }
        return value;
    }

    /**
     * Removes all items from the cache.
     */
    public void clearMemory() {
        // Not synchronized itself, but trimToSize takes the lock. Size 0 evicts every entry that
        // has a nonzero size.
        trimToSize(0);
    }

    /**
     * A callback method that will be called when an item is removed from the cache.
     *
     * <p>Subclasses can override this method for any cleanup they wish to do on the item after it is
     * removed, the default implementation is a no op.
     *
     * @param key    The key of the removed item.
     * @param object The item being removed.
     */
    public void onItemEvicted(T key, Y object) {
        // optional override
    }

    /**
     * Trims the size of the cache by removing items, starting with the least recently used items,
     * until the size of the cache is equal to or under the given size.
     *
     * @param size The size to trim the cache to.
     */
    public synchronized void trimToSize(long size) {
        Map.Entry<T, Y> last;
        while (currentSize > size) {
            Iterator<Map.Entry<T, Y>> iterator = cache.entrySet().iterator();
            // This relies on currentSize matching the stored items. If entries run out while
            // currentSize is still above size, next() throws.
            last = iterator.next();
            final Y toRemove = last.getValue();
            currentSize -= getSize(toRemove);
            final T key = last.getKey();
            iterator.remove();
            onItemEvicted(key, toRemove);
        }
    }
}
