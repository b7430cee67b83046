package unnamed;

/**
 * Formats an object into a string.
 */
public interface Formatter<T> {
    /**
     * Returns the text form of item.
     */
    String format(T item);
}
