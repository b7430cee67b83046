/*
 * Picks between local and remote copies of a Dynamite module, reading the local version through
 * zza and the remote one through zzb. selection is 0 when both versions are 0, 1 when remote is at
 * least local, and -1 otherwise.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.dynamite.DynamiteModule;

public final class PreferHighestOrRemoteVersionPolicy implements DynamiteModule.VersionPolicy {
  @Override
  public final DynamiteModule.VersionPolicy.SelectionResult selectModule(Context context, String moduleId, DynamiteModule.VersionPolicy.IVersions versions) throws DynamiteModule.LoadingException {
    DynamiteModule.VersionPolicy.SelectionResult result = new DynamiteModule.VersionPolicy.SelectionResult();
    result.localVersion = versions.zza(context, moduleId);
    result.remoteVersion = versions.zzb(context, moduleId, true);
    int i;
    if ((result.localVersion == 0) && (result.remoteVersion == 0)) {
      result.selection = 0;
    } else {
      // Ties go to the remote copy: local 3 and remote 3 give 1, local 4 and remote 3 give -1, and
      // local 0 with remote 2 gives 1.
      if (result.remoteVersion >= result.localVersion) {
        i = 1;
      } else {
        i = -1;
      }
      result.selection = i;
    }
    return result;
  }
}
