/*
 * Creates a Glide module by reflection from a class name, using its declared no-argument
 * constructor, and checks that the new object implements GlideModule.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import com.bumptech.glide.module.GlideModule;

@Deprecated
public final class GlideModuleParser {

    /**
     * Every failure becomes an unchecked exception: IllegalArgumentException for an unknown class,
     * RuntimeException wrapping the cause for a failed construction or a wrong type.
     */
    public static GlideModule instantiateModule(String className) {
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module;
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwModuleError(clazz, e);
            // throwModuleError always throws, so this line never runs; it only satisfies Java's
            // definite-assignment rule for module.
            throw null;
        } catch (IllegalAccessException e) {
            throwModuleError(clazz, e);
            throw null;
        } catch (NoSuchMethodException e) {
            throwModuleError(clazz, e);
            throw null;
        } catch (InvocationTargetException e) {
            throwModuleError(clazz, e);
            throw null;
        }

        // A class that constructs but doesn't implement GlideModule is rejected here instead of
        // failing the cast below.
        if (!(module instanceof GlideModule)) {
            throw new RuntimeException(
                    StringUtils.concatValue("Expected instanceof GlideModule, but found: ", module));
        }
        return (GlideModule) module;
    }

    public static void throwModuleError(Class<?> clazz, Exception e) {
        throw new RuntimeException(
                "Unable to instantiate GlideModule implementation for " + clazz, e);
    }

}
