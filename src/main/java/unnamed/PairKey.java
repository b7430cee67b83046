/*
 * An immutable Callback holding a ContextHolder together with two ints, code and index, set once.
 */
package unnamed;

public final class PairKey implements Callback {
    public final int code;
    public final ContextHolder holder;
    public final int index;

    public PairKey(ContextHolder holder, int code, int index) {
        this.holder = holder;
        this.code = code;
        this.index = index;
    }
}
