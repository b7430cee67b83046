/*
 * Combines ItemCallback and StateCallback2 into one type and adds no members of its own.
 */
package unnamed;

public interface CompositeCallbacks extends ItemCallback, StateCallback2 {
}
