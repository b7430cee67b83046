/*
 * Holds one executor, created once at class load, with threads named GAC_Transform.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public static final ExecutorService executor = ExecutorFactoryHolder.factory.newExecutor(new NamedThreadFactory("GAC_Transform"), 1);
}
