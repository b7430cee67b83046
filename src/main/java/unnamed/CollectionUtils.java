package unnamed;

import com.google.gson.internal.Primitives;

/**
 * Gson's boxing of a class, used to cast a parsed value to the requested type.
 */
public class CollectionUtils {

    public static <T> Class<T> wrap(Class<T> type) {
        return Primitives.wrap(type);
    }
}
