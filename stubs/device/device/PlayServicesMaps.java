// Device stand-in (test code, not the app's): the device's Google Play services map module, which the
// map fragments (nearby customers, the daily-work map) load; without it they show "won't run without
// Google Play services".
package device;

/**
 * Google Play services' maps module as a device loads it for the map fragment: a map that draws
 * nothing; the fragment's map is ready as soon as it is asked for. The test base installs it with
 * the rest of the device.
 */
public final class PlayServicesMaps {

    private PlayServicesMaps() {
    }

    public static void install() {
        java.lang.reflect.InvocationHandler module = new java.lang.reflect.InvocationHandler() {
            @Override
            public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                Class<?> type = method.getReturnType();
                if (method.getName().equals("onCreateView")) {
                    android.view.LayoutInflater inflater = com.google.android.gms.dynamic.ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0]);
                    return com.google.android.gms.dynamic.ObjectWrapper.wrap(new android.widget.FrameLayout(inflater.getContext()));
                }
                if (method.getName().equals("getMapAsync")) {
                    Object map = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[]{com.google.android.gms.maps.internal.IGoogleMapDelegate.class}, this);
                    // the map is ready once loaded, after the screen that asked for it is created
                    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                        try {
                            ((com.google.android.gms.maps.internal.zzar) args[0]).zzb((com.google.android.gms.maps.internal.IGoogleMapDelegate) map);
                        } catch (android.os.RemoteException e) {
                            throw new AssertionError(e);
                        }
                    });
                    return null;
                }
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "map module";
                }
                if (type == com.google.android.gms.dynamic.IObjectWrapper.class) {
                    return com.google.android.gms.dynamic.ObjectWrapper.wrap(null);
                }
                if (type.isInterface()) {
                    return java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, this);
                }
                return type.isPrimitive() && type != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0) : null;
            }
        };
        try {
            java.lang.reflect.Field creator = com.google.android.gms.maps.internal.zzca.class.getDeclaredField("zzc");
            creator.setAccessible(true);
            creator.set(null, java.lang.reflect.Proxy.newProxyInstance(module.getClass().getClassLoader(),
                    new Class<?>[]{com.google.android.gms.maps.internal.zzf.class}, module));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
