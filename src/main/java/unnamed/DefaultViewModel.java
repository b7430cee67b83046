/*
 * Empty subclass of CloseableStore that adds no fields or behaviour.
 */
package unnamed;

public class DefaultViewModel extends CloseableStore {
}
