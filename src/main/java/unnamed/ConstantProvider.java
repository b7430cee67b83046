/*
 * Supplies one shared handler: the nested factory ignores both create arguments and returns the
 * same singleton, cast unchecked to the caller's result type.
 */
package unnamed;

public class ConstantProvider<R> implements ResultHandler2<R> {

    public static final ConstantProvider<?> instance = new ConstantProvider<>();

    public static class ConstantProviderFactory<R> implements Result2<R> {

        @Override
        public ResultHandler2<R> create(cr dataSource, boolean isFirstResource) {
            //noinspection unchecked
            return (ResultHandler2<R>) instance;
        }
    }

    public static final Result2<?> factory = new ConstantProviderFactory<>();
}
