package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class DynamiteVersionPolicy2 implements DynamiteModule.VersionPolicy {
  @Override
  public final DynamiteModule.VersionPolicy.a zza(Context context, String moduleId, DynamiteModule.VersionPolicy.zzb versions) {
    DynamiteModule.VersionPolicy.a result = new DynamiteModule.VersionPolicy.a();
    result.a = versions.zza(context, moduleId);
    result.b = versions.zza(context, moduleId, true);
    int i;
    // Both counts zero gives result 0; otherwise 1 when the second lookup is at least the first
    // (ties included), else -1.
    if ((result.a == 0) && (result.b == 0)) {
      result.c = 0;
    } else {
      if (result.b >= result.a) {
        i = 1;
      } else {
        i = -1;
      }
      result.c = i;
    }
    return result;
  }
}
