/*
 * Walks the positions 0 to length-1 of the wrapped string's value and hands each one out as its
 * decimal text in a new StringScriptObject, so "abc" yields "0", "1", "2".
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CharSequenceIterator implements Iterator {
    public final StringScriptObject string;
    public int index;

    @Override
    public final boolean hasNext() {
        return this.index < this.string.value.length();
    }

    @Override
    public final Object next() {
        if (this.index < this.string.value.length()) {
            // The post-increment returns the current position before advancing; past the end, next
            // throws NoSuchElementException.
            return new StringScriptObject(String.valueOf(this.index++));
        }
        throw new NoSuchElementException();
    }

    public CharSequenceIterator(StringScriptObject stringScriptObject) {
        this.string = stringScriptObject;
        this.index = 0;
    }
}
