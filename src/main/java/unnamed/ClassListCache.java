/*
 * Caches class lists under a key of three classes, with map access synchronized on the map.
 * Lookups reuse one spare key object: a caller takes it atomically, builds a new one if another
 * thread holds it, and puts it back afterwards.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

/** Caches class lists keyed by three classes. */
public class ClassListCache {
    public final AtomicReference<MultiClassKey> pendingKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> lookup(Class<?> key, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey pair = pendingKey.getAndSet(null);
        if (pair == null) {
            pair = new MultiClassKey(key, resourceClass, transcodeClass);
        } else {
            pair.set(key, resourceClass, transcodeClass);
        }

        List<Class<?>> result;
        synchronized (cache) {
            result = cache.getOrDefault(pair, null);
        }

        pendingKey.set(pair);

        return result;
    }

    public void store(Class<?> key, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> result) {
        synchronized (cache) {
            // Stores under a new key because the map keeps that key object, while the spare key is
            // reset on every lookup.
            cache.put(new MultiClassKey(key, resourceClass, transcodeClass), result);
        }
    }
}
