/*
 * Creates threads through the platform's default factory, wraps each task in RunnableWrapper and
 * gives every thread the name passed at construction.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final ThreadFactory delegate = Executors.defaultThreadFactory();

    public NamedThreadFactory(@RecentlyNonNull String s) {
        // A null name is rejected here, when the factory is built, rather than later when a thread
        // is made.
        Preconditions.checkNotNull((Object) s, (Object) "Name must not be null");
        this.name = s;
    }

    @Override
    @RecentlyNonNull
    public Thread newThread(@RecentlyNonNull Runnable runnable) {
        Thread newThread = this.delegate.newThread(new RunnableWrapper(runnable));
        // Replaces the name the default factory gave, so all threads from one factory share the
        // same name and cannot be told apart by it.
        newThread.setName(this.name);
        return newThread;
    }
}
