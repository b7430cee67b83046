/*
 * Keeps one lazily created PackageManagerWrapper in a static instance. getInstance delegates to
 * the synchronized getOrCreate, so concurrent first calls on that instance build only one wrapper.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;

public class ContextUtil {

    public static ContextUtil instance = new ContextUtil();

    public PackageManagerWrapper cachedClient = null;

    @RecentlyNonNull
    public static PackageManagerWrapper getInstance(@RecentlyNonNull Context context) {
        return instance.getOrCreate(context);
    }

    public final synchronized PackageManagerWrapper getOrCreate(Context context) {
        if (cachedClient == null) {
            // The wrapper is built on the application context when there is one, not on the
            // caller's context; later calls ignore whatever context they pass.
            if(context.getApplicationContext() != null) context = context.getApplicationContext();

            cachedClient = new PackageManagerWrapper(context);
        }
        return cachedClient;
    }
}
