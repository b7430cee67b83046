package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Adds an encoder for the given type of data to the registry.
     */
    public synchronized <Z> void register(Class<Z> dataClass, Encoder2<Z> encoder) {
        // Entries keep registration order. Registering a type again adds another entry and does
        // not replace the first.
        entries.add(new Entry<>(dataClass, encoder));
    }

    /**
     * Returns the first encoder whose type equals dataClass or is a supertype of it. A broad type
     * registered earlier wins over a narrower one registered later. Returns null if none match.
     */
    public synchronized <Z> Encoder2<Z> getEncoder(Class<Z> dataClass) {
        for (Entry<?> entry : entries) {

            if (entry.type.isAssignableFrom(dataClass)) {
                @SuppressWarnings("unchecked")
                Encoder2<Z> result = (Encoder2<Z>) entry.encoder;
                return result;
            }
        }
        return null;
    }

    public static final class Entry<T> {

        public final Class<T> type;
        public final Encoder2<T> encoder;

        public Entry(Class<T> type, Encoder2<T> encoder) {
            this.type = type;
            this.encoder = encoder;
        }
    }
}
