/*
 * Holds pairs of a class and a Glide Encoder, in the order they were added. find walks them in
 * that order and returns the first encoder whose registered type is the requested class or a
 * supertype of it, or null if none matches. Both methods are synchronized on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.Encoder;

public class TypedRegistry {

    public final List<RegistryEntry<?>> entries = new ArrayList<>();

    public synchronized<T> Encoder<T> find(Class<T> clazz) {
        for (RegistryEntry<?> entry : entries) {
            // Matches supertypes too: an entry for CharSequence answers a lookup for String, so a
            // broader type added earlier shadows a narrower one added later.
            if (entry.type.isAssignableFrom(clazz)) {
                return (Encoder<T>) entry.factory;
            }
        }
        return null;
    }

    public synchronized<T> void add(Class<T> type, Encoder<T> factory) {
        entries.add(new RegistryEntry<T>(type, factory));
    }

    public static final class RegistryEntry<T> {
        public final Class<T> type;
        public final Encoder<T> factory;

        public RegistryEntry(Class<T> type, Encoder<T> factory) {
            this.type = type;
            this.factory = factory;
        }
    }
}
