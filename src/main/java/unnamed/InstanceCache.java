/*
 * Keeps one CachedInstance per namespace. Each one is created on first request from the shared
 * settings and provider and is reused after that.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class InstanceCache {
    public final Map<String, CachedInstance> cache = new HashMap<>();
    public final RequestOptions settings;
    public final Provider<ProvidedService> provider;

    public InstanceCache(RequestOptions settings, Provider<ProvidedService> provider) {
        this.settings = settings;
        this.provider = provider;
    }

    /**
     * Synchronized so that two threads asking for the same namespace get the same instance; a null
     * namespace is a valid HashMap key and gets its own entry.
     */
    public synchronized CachedInstance get(String namespace) {
        CachedInstance instance = cache.get(namespace);
        if (instance == null) {
            instance = new CachedInstance(namespace, settings, provider);
            cache.put(namespace, instance);
        }
        return instance;
    }
}
