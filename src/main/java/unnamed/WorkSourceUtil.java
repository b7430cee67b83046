/*
 * Reads the names attached to a WorkSource through reflection. A static initializer resolves the
 * WorkSource methods once, and each handle stays null when its lookup fails. getNames asks for the
 * size, then for the name at each index, skipping blank names and logging reflection failures.
 * hasWorkSourcePermission reports whether the calling package holds UPDATE_DEVICE_STATS.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.WorkSource;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.PackageManagerWrapper;

/**
 * The worksource utils class
 */
public class WorkSourceUtil {

    /**
     * Each handle is null when the platform's WorkSource lacks that method, so callers must check
     * before invoking.
     */
    public static final Method addUidMethod;
    public static final Method addUidAndNameMethod;
    public static final Method sizeMethod;
    public static final Method getNameMethod;

    static {
        android.os.Process.myUid();

        Method addInt = null;
        try {
            addInt = WorkSource.class.getMethod("add", Integer.TYPE);
        } catch (Exception ignored) {
        }
        addUidMethod = addInt;

        int sdkLevel = Build.VERSION.SDK_INT;

        Method addNamed = null;
        try {
            addNamed = WorkSource.class.getMethod("add", Integer.TYPE, String.class);
        } catch (Exception ignored) {
        }
        addUidAndNameMethod = addNamed;

        Method size = null;
        try {
            size = WorkSource.class.getMethod("size");
        } catch (Exception ignored) {
        }
        sizeMethod = size;

        Method nameLookup = null;
        try {
            nameLookup = WorkSource.class.getMethod("get", Integer.TYPE);
        } catch (Exception ignored) {
        }

        sdkLevel = Build.VERSION.SDK_INT;

        // The "get" lookup above is thrown away here; getNameMethod holds getName or null.
        nameLookup = null;
        try {
            nameLookup = WorkSource.class.getMethod("getName", Integer.TYPE);
        } catch (Exception ignored) {
        }
        getNameMethod = nameLookup;

        if (PlatformVersion.isAtLeastP()) {
            try {
                WorkSource.class.getMethod("createWorkChain");
            } catch (Exception ignored) {
            }
        }

        if (PlatformVersion.isAtLeastP()) {
            Class<?> workChainClass = null;
            try {
                workChainClass = Class.forName("android.os.WorkSource$WorkChain");
                workChainClass.getMethod("addNode", Integer.TYPE, String.class);
            } catch (Exception ignored) {
            }
        }
    }

    @RecentlyNonNull
    public static List<String> getNames(WorkSource workSource) {

        ArrayList<String> list = new ArrayList<>();


        // A null WorkSource or a missing size method gives an empty list.
        if (workSource == null || sizeMethod == null) {
            return list;
        }
        int size = 0;
        // A failed size call is logged, size stays 0, and the empty list is returned below.
        try {
            Object sizeResult = sizeMethod.invoke(workSource);
            Preconditions.checkNotNull(sizeResult);
            size = (Integer) sizeResult;
        } catch (Exception e) {
            Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e);
        }
        if (size == 0) {
            return list;
        }

        for (int i = 0; i < size; i++) {
            String name = null;
            // Without getName every name stays null and is skipped, so the result is empty.
            if (getNameMethod != null) {
                try {
                    name = (String) getNameMethod.invoke(workSource, Integer.valueOf(i));
                } catch (Exception e2) {
                    Log.wtf("WorkSourceUtil", "Unable to assign blame through WorkSource", e2);
                }
            }
            // Names that StringUtils.isBlank rejects are skipped, so the list can be shorter than
            // size.
            if (!StringUtils.isBlank(name)) {
                Preconditions.checkNotNull((Object) name);
                list.add(name);
            }
        }

        return list;
    }

    public static boolean hasWorkSourcePermission(@RecentlyNonNull Context context) {
        // A null context or a missing package manager reports false without checking the
        // permission.
        if (context == null) {
            return false;
        }
        if (context.getPackageManager() == null) {
            return false;
        }
        // The wrapper from ContextUtil checks the permission against this context's own package
        // name.
        PackageManagerWrapper holder = ContextUtil.getInstance(context);
        String packageName = context.getPackageName();
        return holder.checkPermission("android.permission.UPDATE_DEVICE_STATS", packageName) == PackageManager.PERMISSION_GRANTED;
    }

}
