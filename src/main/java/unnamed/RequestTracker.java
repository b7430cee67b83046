/*
 * Keeps a process-wide map from each executor's query path string to a weak reference to that
 * executor, with every access guarded by one lock. A later register for the same path replaces the
 * earlier entry.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RequestTracker {
    public static final RequestTracker instance = new RequestTracker();
    public final Map<String, WeakReference<TaskExecutor<?>>> requests = new HashMap<>();
    public final Object lock = new Object();

    public RequestTracker() {
    }

    public void register(TaskExecutor<?> request) {
        synchronized(this.lock) {
            this.requests.put(((QueryTaskExecutor) request).queryPath.toString(), new WeakReference<>(request));
        }
    }

    public void unregister(TaskExecutor<?> request) {
        synchronized(this.lock) {
            String key = ((QueryTaskExecutor) request).queryPath.toString();
            WeakReference<TaskExecutor<?>> current = this.requests.get(key);
            TaskExecutor<?> currentRequest = null;
            if(current != null) {
                currentRequest = current.get();
            }

            // Example: A registers path P, then B registers P. A's unregister finds B and keeps
            // it. The entry is dropped only when it holds the caller or a collected executor.
            if(currentRequest == null || currentRequest == request) {
                this.requests.remove(key);
            }

        }
    }
}
