/*
 * A generic interface with no members, over a result type R.
 */
package unnamed;

public interface Result2<R> {
}
