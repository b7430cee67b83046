/*
 * Read-only view of a contiguous range of another BaseImmutableList: positions 0 to length-1 here
 * map to offset to offset+length-1 in the source. Element reads and nested sublists are translated
 * into source indices rather than copied, and the backing array is the source's own.
 */
package unnamed;

public final class ImmutableSubList extends BaseImmutableList {
    public final transient int length;
    public final transient int offset;
    public final BaseImmutableList source;

    public ImmutableSubList(BaseImmutableList source, int offset, int length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final BaseImmutableList subList(int fromIndex, int toIndex) {
        // Bounds are checked against this view's length, not the source's. Then both ends are
        // shifted by offset: with offset 3, subList(1, 4) becomes source.subList(4, 7).
        Conversions.checkPositionIndexes(fromIndex, toIndex, this.length);
        BaseImmutableList source = this.source;
        int i = this.offset;
        return source.subList(fromIndex + i, i + toIndex);
    }

    @Override
    public final Object get(int index) {
        Conversions.checkElementIndex(index, this.length, "index");
        return this.source.get(index + this.offset);
    }

    @Override
    public final int arrayStart() {
        // Both ends are measured from the source's start in the shared backing array, so the range
        // is [start+offset, start+offset+length).
        return this.source.arrayStart() + this.offset;
    }

    @Override
    public final int arrayEnd() {
        return this.source.arrayStart() + this.offset + this.length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] zzb() {
        // Returns the source's backing array itself, which arrayStart and arrayEnd index into.
        return this.source.zzb();
    }
}
