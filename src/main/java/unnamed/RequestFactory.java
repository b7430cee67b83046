package unnamed;

public interface RequestFactory {
    /**
     * Builds a zz1 for type T from the given lz1 and n12 type reference.
     */
    public <T> zz1<T> create(lz1 jsonParser, n12<T> typeReference);
}
