package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps values by key and closes the {@link Closeable} ones once the store is closed.
 */
public abstract class CloseableStore {

    public final Map<String, Object> store;
    public volatile boolean closed = false;

    public CloseableStore() {
        this.store = new HashMap<>();
    }

    /**
     * Marks the store as closed, closes every {@link Closeable} value and then calls {@link #onCleared()}.
     */
    public final void close2() {
        // The store is marked closed before the values are closed, so that a later putIfAbsent
        // closes what it returns.
        closed = true;
        if (store != null) {
            synchronized (store) {
                for (Object value : store.values()) {
                    if (value instanceof Closeable) {
                        try {
                            ((Closeable) value).close();
                        } catch (IOException e) {
                            // An IOException from any value stops the loop. Later values are not
                            // closed, and onCleared is not called.
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        }
        onCleared();
    }

    public <T> T putIfAbsent(String key, T viewModel) {
        T ret;
        synchronized (store) {
            ret = (T) store.get(key);
            if (ret == null) {
                store.put(key, viewModel);
            }
        }
        // The value already stored wins. The new value is returned only if it was actually stored.
        ret = ret != null ? ret : viewModel;
        // After close, even a newly added value is closed before it is returned to the caller.
        if (closed && ret instanceof Closeable) {
            // A closeable value returned after the store was closed is closed right away
            try {
                ((Closeable) ret).close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return ret;
    }

    public <T> T get(String key) {
        if (store == null) {
            return null;
        }
        synchronized (store) {
            return (T) store.get(key);
        }
    }

    /**
     * Called at the end of {@link #close2()}.
     * <p>
     * The default implementation is empty.
     */
    public void onCleared() {
    }
}
