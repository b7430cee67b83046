/*
 * Keeps ResourceEncoder registrations keyed by data class and returns the first one whose class
 * can accept a requested type. Registering and looking up both lock on the registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.load.ResourceEncoder;

public class EncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Adds an encoder for the given type of data to the registry.
     */
    public synchronized <Z> void register(Class<Z> dataClass, ResourceEncoder<Z> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
        for (Entry<?> entry : entries) {

            // Supertypes match too, and entries are scanned in registration order, so an earlier
            // encoder for a broader class wins over a later exact match; null means no encoder
            // fits.
            if (entry.type.isAssignableFrom(dataClass)) {
                @SuppressWarnings("unchecked")
                ResourceEncoder<Z> result = (ResourceEncoder<Z>) entry.encoder;
                return result;
            }
        }
        return null;
    }

    public static final class Entry<T> {

        public final Class<T> type;
        public final ResourceEncoder<T> encoder;

        public Entry(Class<T> type, ResourceEncoder<T> encoder) {
            this.type = type;
            this.encoder = encoder;
        }
    }
}
