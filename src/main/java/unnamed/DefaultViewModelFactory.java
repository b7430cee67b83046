/*
 * Creates CloseableStore subclasses by reflection through their no-argument constructor, and wraps
 * instantiation or access failures in an unchecked RuntimeException.
 */
package unnamed;

public class DefaultViewModelFactory implements ViewModelFactory {
    public static DefaultViewModelFactory instance;

    @Override
    public <T extends CloseableStore> T create(Class<T> clz) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; abstract types throw
            // InstantiationException.
            return clz.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + clz, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + clz, e);
        }
    }
}
