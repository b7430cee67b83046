/*
 * Turns any object into a LifecycleEventListener. Objects that implement the full or event
 * listener interfaces are wrapped or returned directly. Any other object goes through
 * getObserverVersion. Version 2 builds one adapter per constructor cached for its class, while
 * version 1 falls back to a reflective observer. getObserverVersion finds a generated adapter
 * class by name or inherits the adapters of lifecycle-aware supertypes, recursing into them. It
 * records results in the two static maps so each class is worked out only once.
 */
package unnamed;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifecycleObserverFactory {
    /**
     * Caches each class's version: 1 for reflection, 2 for generated adapters.
     */
    public static Map<Class<?>, Integer> observerVersions = new HashMap<>();
    /**
     * Holds entries only for classes whose version is 2; createObserver relies on that when it
     * reads the list.
     */
    public static Map<Class<?>, List<Constructor<? extends GeneratedLifecycleAdapter>>> constructorCache = new HashMap<>();

    public static LifecycleEventListener createObserver(Object o) {
        boolean isEvent = o instanceof LifecycleEventListener;
        boolean isFull = o instanceof FullLifecycleListener;
        // Both types are tested first because one object can be both; it then serves as the full
        // and the event listener.
        if (isEvent && isFull) {
            return new FullLifecycleObserverAdapter((FullLifecycleListener) o, (LifecycleEventListener) o);
        }
        if (isFull) {
            return new FullLifecycleObserverAdapter((FullLifecycleListener) o, null);
        }
        if (isEvent) {
            return (LifecycleEventListener) o;
        }
        Class<?> cls = o.getClass();

        if (getObserverVersion(cls) == 2) {
            List<Constructor<? extends GeneratedLifecycleAdapter>> constructors = constructorCache.get(cls);
            // One constructor gives a single-adapter observer. Otherwise one adapter is made per
            // constructor, in list order, and combined.
            if (constructors.size() == 1) {
                GeneratedLifecycleAdapter generatedAdapter = createGeneratedAdapter(constructors.get(0), o);
                return new SingleGeneratedAdapterObserver(generatedAdapter);
            }
            GeneratedLifecycleAdapter[] adapters = new GeneratedLifecycleAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = createGeneratedAdapter(constructors.get(i), o);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(o);
    }

    public static boolean isLifecycleAware(Class<?> klass) {
        // Returns false for null, which getSuperclass gives for interfaces and Object.
        return klass != null && LifecycleListener.class.isAssignableFrom(klass);
    }

    public static GeneratedLifecycleAdapter createGeneratedAdapter(Constructor<? extends GeneratedLifecycleAdapter> constructor, Object o) {
        // Each reflective failure is rethrown unchecked, keeping the original exception as its
        // cause.
        try {
            return constructor.newInstance(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static int getObserverVersion(Class<?> klass) {
        Integer version = observerVersions.get(klass);
        if (version != null) {
            return version;
        }
        // Anonymous and local classes have no canonical name, so no adapter name can be built and
        // they use reflection.
        if (klass.getCanonicalName() == null) {
            observerVersions.put(klass, 1);
            return 1;
        }
        version = 1;
        Constructor<? extends GeneratedLifecycleAdapter> constructor = null;
        try {
            Package aPackage = klass.getPackage();
            String fullPackage = aPackage != null ? aPackage.getName() : "";
            // The package prefix is stripped before naming. For example, Outer.Inner in package p
            // becomes p.Outer_Inner_LifecycleAdapter.
            String adapterName = getAdapterName(fullPackage.isEmpty() ? klass.getCanonicalName() :
                    klass.getCanonicalName().substring(fullPackage.length() + 1));

            @SuppressWarnings("unchecked")
            final Class<? extends GeneratedLifecycleAdapter> aClass = (Class<? extends GeneratedLifecycleAdapter>) Class.forName(
                    fullPackage.isEmpty() ? adapterName : fullPackage + "." + adapterName);
            // A generated class without a constructor taking klass is treated as an error. A
            // missing generated class is not.
            constructor = aClass.getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
                constructor.setAccessible(true);
            }

        } catch (ClassNotFoundException e) {
            // no generated adapter exists for this class
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        if (constructor != null) {
            constructorCache.put(klass, Collections.<Constructor<? extends GeneratedLifecycleAdapter>>
                    singletonList(constructor));
            version = 2;
        } else {
            final LifecycleMethodCache helper = LifecycleMethodCache.INSTANCE;
            // On a cache miss the declared methods are scanned for the annotation. Only false is
            // stored here; createInfo is called once a match is found.
            Boolean hasLifecycleMethods = helper.hasLifecycleMethodsMap.get(klass);
            if (hasLifecycleMethods == null) {
                hasLifecycleMethods = false;
                // No generated adapter, look for annotated lifecycle methods
                Method[] methods = helper.getDeclaredMethods(klass);
                for (Method method : methods) {
                    if (method.getAnnotation(LifecycleEventHandler.class) != null) {
                        helper.createInfo(klass, methods);
                        hasLifecycleMethods = true;
                        break;
                    }
                }
                if (!hasLifecycleMethods) {
                    helper.hasLifecycleMethodsMap.put(klass, false);
                }
            }

            // A class with its own annotated methods always uses the reflective path.
            if (hasLifecycleMethods) {
                version = 1;
            } else {
                // Without its own adapter or annotations, klass inherits the constructors of its
                // lifecycle-aware supertypes. If any supertype is version 1, klass is version 1
                // too.
                Class<?> superclass = klass.getSuperclass();
                List<Constructor<? extends GeneratedLifecycleAdapter>> constructors = null;
                if (isLifecycleAware(superclass)) {
                    if (getObserverVersion(superclass) == 1) {
                        observerVersions.put(klass, 1);
                        return 1;
                    }
                    // Copied because the cached list may be a singleton list, and interface
                    // constructors are added to it below.
                    constructors = new ArrayList<>(constructorCache.get(superclass));
                }

                for (Class<?> intrface : klass.getInterfaces()) {
                    if (!isLifecycleAware(intrface)) {
                        continue;
                    }
                    if (getObserverVersion(intrface) == 1) {
                        observerVersions.put(klass, 1);
                        return 1;
                    }

                    if (constructors == null) {
                        constructors = new ArrayList<>();
                    }
                    constructors.addAll(constructorCache.get(intrface));
                }

                // null means no lifecycle-aware supertype, so the class stays at version 1.
                if (constructors != null) {
                    constructorCache.put(klass, constructors);
                    version = 2;
                }
            }
        }

        observerVersions.put(klass, version);
        return version;
    }

    public static String getAdapterName(String className) {
        // For example, "Outer.Inner" becomes "Outer_Inner_LifecycleAdapter".
        return className.replace(".", "_") + "_LifecycleAdapter";
    }
}
