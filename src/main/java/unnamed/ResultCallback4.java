/*
 * Result callback base: onStart is an optional no-op hook, and onResult is required.
 */
package unnamed;

public abstract class ResultCallback4<S extends Object> {

    public void onStart() { }

    public abstract void onResult(S result);

}
