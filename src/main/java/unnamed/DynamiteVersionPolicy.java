package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy implements DynamiteModule.VersionPolicy {
    public DynamiteVersionPolicy() {
    }
    @Override
    public final DynamiteModule.VersionPolicy.a zza(Context context, String str, DynamiteModule.VersionPolicy.zzb versionSource) {
        DynamiteModule.VersionPolicy.a selection = new DynamiteModule.VersionPolicy.a();
        selection.b = versionSource.zza(context, str, true);
        if (selection.b != 0) {
            selection.c = 1;
        } else {
            selection.a = versionSource.zza(context, str);
            if (selection.a != 0) {
                selection.c = -1;
            }
        }
        return selection;
    }
}
