/*
 * Keeps ResourceDecoder registrations in buckets named by string keys, with keys giving the search
 * order. register files a decoder under a key and appends new keys last; prioritizeKeys reorders
 * them; getTransforms and getRegisteredTypes walk keys in order and collect matching
 * registrations. Every method synchronizes on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.bumptech.glide.load.ResourceDecoder;

public class TransformRegistry {
    public final List<String> keys = new ArrayList();
    public final Map<String, List<Registration<?, ?>>> registrations = new HashMap();

    /**
     * Listed keys come first in the given order, then earlier keys not listed, in their old order:
     * [a, b, c] with [c, x] becomes [c, x, a, b]. Listed keys are added even if never registered.
     */
    public synchronized void prioritizeKeys(List<String> keys) {
        List<String> start = new ArrayList<>(this.keys);
        this.keys.clear();
        this.keys.addAll(keys);
        for (String str : start) {
            if (!keys.contains(str)) {
                this.keys.add(str);
            }
        }
    }

    public synchronized <T, R> List<Class<R>> getRegisteredTypes(Class<T> fromType, Class<R> toType) {
        List<Class<R>> result;
        result = new ArrayList<>();
        for (String key : this.keys) {
            List<Registration<?, ?>> registrations = this.registrations.get(key);
            // Keys without a bucket, such as those added only by prioritizeKeys, are skipped.
            if (registrations == null) {
                continue;
            } else {
                for (Registration<?, ?> registration : registrations) {
                    // Duplicate target types are dropped, so two matching decoders to the same
                    // class yield one entry.
                    if (registration.matches(fromType, toType) && !result.contains(registration.toType)) {
                        result.add((Class<R>) registration.toType);
                    }
                }
            }
        }
        return result;
    }

    public synchronized <T, R> List<ResourceDecoder<T, R>> getTransforms(Class<T> fromType, Class<R> toType) {
        List<ResourceDecoder<T, R>> result;
        result = new ArrayList<>();
        for (String key : this.keys) {
            List<Registration<?, ?>> registrations = this.registrations.get(key);
            if (registrations == null) {
                continue;
            } else {
                for (Registration<?, ?> registration : registrations) {
                    // Every matching decoder is returned, in key order and then registration
                    // order.
                    if (registration.matches(fromType, toType)) {
                        result.add((ResourceDecoder<T, R>) registration.transform);
                    }
                }
            }
        }
        return result;
    }

    public synchronized <T, R> void register(String key, ResourceDecoder<T, R> transformer, Class<T> fromType, Class<R> toType) {
        getOrCreateRegistrations(key).add(new Registration<>(fromType, toType, transformer));
    }

    public final synchronized List<Registration<?, ?>> getOrCreateRegistrations(String key) {
        List<Registration<?, ?>> registrations;
        // A new key goes last, so its decoders are tried after all existing keys until
        // prioritizeKeys moves it.
        if (!this.keys.contains(key)) {
            this.keys.add(key);
        }
        registrations = this.registrations.get(key);
        if (registrations == null) {
            registrations = new ArrayList<>();
            this.registrations.put(key, registrations);
        }
        return registrations;
    }

    public static class Registration<T, R> {
        public final Class<T> fromType;
        public final Class<R> toType;
        public final ResourceDecoder<T, R> transform;

        public Registration(Class<T> fromType, Class<R> toType, ResourceDecoder<T, R> transform) {
            this.fromType = fromType;
            this.toType = toType;
            this.transform = transform;
        }

        public boolean matches(Class<?> fromType, Class<?> toType) {
            // The registration's source must be a supertype of the query's and its target a
            // subtype of the query's: InputStream to String matches a query for FileInputStream to
            // Object, but not one for Object to String.
            return this.fromType.isAssignableFrom(fromType) && toType.isAssignableFrom(this.toType);
        }
    }
}
