/*
 * Gives each thread its own value, which starts as a boxed Long zero.
 */
package unnamed;

public final class ZeroLongThreadLocal extends ThreadLocal {
    @Override
    public final Object initialValue() {
        return 0L;
    }
}
