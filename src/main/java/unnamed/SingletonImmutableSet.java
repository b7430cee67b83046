/*
 * Immutable one-element set: contains delegates to the element's equals, size is always 1,
 * toString gives "[value]", and hashCode is computed lazily and cached in cachedHash, where 0
 * means not yet computed.
 */
package unnamed;

public final class SingletonImmutableSet<E> extends ImmutableSet<E> {
    public final transient E value;
    public transient int cachedHash;

    public SingletonImmutableSet(E value) {
        if (value == null) {
            // throw null raises a NullPointerException, so a null element is refused. The
            // two-argument constructor does no check and takes the caller's hash as the cache.
            throw null;
        }
        this.value = value;
    }

    public SingletonImmutableSet(E value, int hashCode) {
        this.value = value;
        this.cachedHash = hashCode;
    }

    public final ImmutableList<E> e() {
        return ImmutableList.b(this.value);
    }

    public final boolean f() {
        return this.cachedHash != 0;
    }

    public final boolean contains(Object obj) {
        return this.value.equals(obj);
    }

    public final UnmodifiableIterator<E> iterator() {
        return new SingletonIterator(this.value);
    }

    public final int size() {
        return 1;
    }

    public final String toString() {
        String obj = this.value.toString();
        StringBuilder stringBuilder = new StringBuilder(obj.length() + 2);
        stringBuilder.append('[');
        stringBuilder.append(obj);
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    public final int hashCode() {
        int hashCode = this.cachedHash;
        // An element whose own hash is 0 is rehashed on every call, because 0 also means empty.
        if (hashCode != 0) {
            return hashCode;
        }
        hashCode = this.value.hashCode();
        this.cachedHash = hashCode;
        return hashCode;
    }

    public final int a(Object[] objArr, int i) {
        objArr[i] = this.value;
        return i + 1;
    }
}
